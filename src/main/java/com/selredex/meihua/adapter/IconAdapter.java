/*
 * Shows item_icon rows for a given list of Integers. Each value is used as a drawable resource id
 * for the row's icon image.
 */
package com.selredex.meihua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.meihua.R;

import java.util.List;

/**
 * Template category icons.
 */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IconAdapter(List<Integer> icons) {
        super(R.layout.item_icon, icons);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        holder.setImageResource(R.id.icon, icon);
    }
}
