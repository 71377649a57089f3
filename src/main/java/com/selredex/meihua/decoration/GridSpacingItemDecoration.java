/*
 * Spreads a fixed horizontal gap evenly across the columns of a RecyclerView grid and adds a top
 * gap to every row after the first.
 */
package com.selredex.meihua.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;//span数量
    private int topSpacing;//上间距
    private int spacing;//间距

    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    /**
     * Each item's left offset plus its left neighbour's right offset equals spacing: with 3
     * columns and spacing 30, the columns get left/right offsets of 0/20, 10/10 and 20/0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //获取当前位置
        int position = parent.getChildAdapterPosition(view);
        //第几列
        int column = position % spanCount;
        //左边间距：列*间距/列数量
        outRect.left = column * spacing / spanCount;
        //右边间距
        outRect.right = spacing -  (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            //第一排没有上间距
            outRect.top = topSpacing;
        }
    }
}
