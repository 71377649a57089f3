/*
 * Lists MubanEntityVo rows inflated from item_download. The constructor passes no items, so data
 * is supplied later through the adapter's data methods.
 */
package com.selredex.meihua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.meihua.R;
import com.selredex.meihua.entity.MubanEntityVo;

/**
 * Downloaded templates: title, size and saved path.
 */
public class DownloadAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public DownloadAdapter() {
        super(R.layout.item_download);
    }

    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo entity) {
        holder.setText(R.id.title, entity.getTitle());
        holder.setText(R.id.size, entity.getFileSize());
        holder.setText(R.id.path, entity.getLocalFilePath());
    }
}
