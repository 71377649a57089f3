/*
 * List adapter that shows BackgroundText entries as text labels and colors each label from the
 * entry's own color string. When that string is empty or cannot be parsed, it falls back to a
 * theme color. setItems swaps the whole list and triggers a redraw.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.LogUtil;
import app.util.StringUtils;
import app.chat.session.BackgroundText;
import app.kit.gallery.util.ChatUtils;
import app.kit.resource.ColorResIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ColorLabelAdapter extends BaseAdapter {
    private Context context;

    private List<BackgroundText> items;

    public ColorLabelAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show on the next redraw.
     */
    public void setItems(List<BackgroundText> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        view = LayoutInflater.from(this.context).inflate(LayoutIds.colorLabelItem, null);
        TextView labelView = view.findViewById(ViewIds.labelText);
        BackgroundText item = items.get(position);
        labelView.setText(item.getText());
        if (StringUtils.isNotEmpty(item.getBgColor())) {
            try {
                // Color.parseColor accepts forms such as #FF0000 and throws
                // IllegalArgumentException for text like notacolor, which sends control to the
                // catch below.
                int strokeColor = Color.parseColor(item.getBgColor());
                ChatUtils.setTextColor(labelView, strokeColor);
            } catch (Exception e) {
                // The fallback color is applied only on API 23 and above, where Context.getColor
                // exists; on older versions the label keeps the color from its layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ChatUtils.setTextColor(labelView, this.context.getColor(ColorResIds.labelText));
                }
                LogUtil.error(e.toString());
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ChatUtils.setTextColor(labelView, this.context.getColor(ColorResIds.labelText));
            }
        }

        return view;
    }
}
