/*
 * Lays out a horizontal RecyclerView of two 10 by 10 items inside a 100 by 20 frame, with a
 * DividerDecoration built with 4 and red, and checks the offsets it reserves.
 */
package app.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DividerDecorationTest {

    @Test
    public void theDefaultDividerGetsRoomRightOfEachItemAndNoneAbove() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(new DividerDecoration(context, 4, Color.RED));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 20);

        // No offset is reserved above the first item, so it sits at the very top of the list.
        assertEquals(0, list.getChildAt(0).getTop());
        // 14 is the first item's width of 10 plus a gap of 4. If the decoration also reserved 4 on
        // the left of each item, the second item would start at 4 + 10 + 4 = 18 instead.
        assertEquals(14, list.getChildAt(1).getLeft());
    }
}
