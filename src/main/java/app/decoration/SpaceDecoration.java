/*
 * Adds a fixed gap of spacing pixels below every RecyclerView item and draws nothing into it.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为每个item底部添加固定间距的Decoration
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the bottom inset is set, so every item gets the gap, the last one included, and the
        // left, top and right insets stay 0.
        outRect.set(0, 0, 0, spacing);
    }
}
