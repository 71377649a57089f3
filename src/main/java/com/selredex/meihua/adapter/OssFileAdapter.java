/*
 * Binds each OssFile to an item_oss_file row showing its file name, and marks the row at
 * selectedPosition as selected. A caller moves the mark with setSelectedPosition, which redraws
 * the whole list so the old row loses its mark too.
 */
package com.selredex.meihua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.meihua.R;
import com.selredex.meihua.util.oss.OssFile;

import java.util.List;

/**
 * Video names; the playing one is shown selected.
 */
public class OssFileAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is marked until a position is set.
     */
    private int selectedPosition;

    public OssFileAdapter() {
        super(R.layout.item_oss_file);
    }

    public OssFileAdapter(List<OssFile> files) {
        super(R.layout.item_oss_file, files);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, OssFile file) {
        holder.setText(R.id.name, file.getFileName());
        holder.itemView.setSelected(getItemPosition(file) == selectedPosition);
    }
}
