/*
 * Binds each LessonModel in the given list to an item_lesson row, showing its title and
 * description text.
 */
package com.selredex.meihua.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selredex.meihua.R;
import com.selredex.meihua.entity.LessonModel;

import java.util.List;

public class LessonAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {
    public LessonAdapter(List<LessonModel> lessons) {
        super(R.layout.item_lesson, lessons);
    }

    @Override
    protected void convert(BaseViewHolder holder, LessonModel lesson) {
        holder.setText(R.id.title, lesson.getTitle());
        holder.setText(R.id.des, lesson.getDes());
    }
}
