/*
 * Reserves a fixed gap beside each RecyclerView item and paints a divider into it: a strip right
 * of each item in horizontal mode, or a strip below each item in vertical mode. The constructor
 * fixes the size, color and orientation. getItemOffsets makes the room during layout, and onDraw
 * uses the same orientation test to choose drawHorizontal or drawVertical. Each strip is painted
 * twice: first the theme's listDivider drawable, then a filled rectangle in the given color on top
 * of it.
 */
package app.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义的Decoration，按方向在item之间绘制分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerSize;
    /**
     * Only the value 1 selects vertical mode; 0 and every other value take the horizontal branches
     * in both getItemOffsets and onDraw.
     */
    private int orientation = 0; // 1:垂直,0:水平

    private Paint dividerPaint = null;
    private Drawable divider = null;

    /**
     * Defaults orientation to 0, the horizontal mode.
     */
    public DividerDecoration(Context context, int dividerSize, int dividerColor) {
        this(context, dividerSize, dividerColor, 0);
    }

    public DividerDecoration(Context context, int dividerSize, int dividerColor, int orientation) {
        this.dividerSize = dividerSize;
        this.orientation = orientation;
        this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);

        //get a drawable
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // Returns the TypedArray to the framework once the drawable has been read from it.
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Horizontal reserves dividerSize pixels right of every item, where drawHorizontal paints.
        // Vertical reserves them above every item, the first one included, which holds the strip
        // drawn under the item before.
        if (orientation != 1) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, dividerSize, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Same test as in getItemOffsets, so painting follows the side that was reserved.
        if (orientation != 1) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        // The strip spans the list's inner width with padding excluded, however wide the child
        // itself is.
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();

        // Only attached children are visited, so items off screen get no strip, and the last
        // visible item still gets one below it.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts under the child's bottom margin. For example, bottom 200, margin 8
            // and dividerSize 2 give a strip from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

            // The rectangle is drawn after the drawable, so an opaque color covers it.
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getMeasuredHeight() - recyclerView.getPaddingBottom();

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the strip starts past the child's right margin and spans the
            // padded height. For example, right 300, margin 0 and size 4 give 300 to 304.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
