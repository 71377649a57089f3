/*
 * Shows template cards from item_moban. Each card has a title, and Glide loads the cover image
 * into the cover view from the entity's image address.
 */
package com.selredex.meihua.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.meihua.R;
import com.selredex.meihua.entity.MubanEntityVo;

/**
 * Template cards: cover and title.
 */
public class MobanAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public MobanAdapter() {
        super(R.layout.item_moban);
    }

    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo entity) {
        holder.setText(R.id.title, entity.getTitle());
        // The into call replaces any earlier Glide request on a recycled row's cover view.
        Glide.with(getContext()).load(entity.getImgUrl()).into((ImageView) holder.getView(R.id.cover));
    }
}
