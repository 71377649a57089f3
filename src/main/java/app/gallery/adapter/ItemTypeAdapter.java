/*
 * Maps form fields to view types: each field uses the formItem layout unless its type is unKnown,
 * which yields -1. Only the formItem view type gets a holder, a FormItemHolder; any other type
 * gets null.
 */
package app.gallery.adapter;

import android.view.View;

import app.chat.form.FormField;
import app.holder.FormHolder;
import app.holder.FormItemHolder;
import app.resource.ids.LayoutIds;

public class ItemTypeAdapter extends BaseListAdapter<FormField, FormHolder> {
    @Override
    public int getItemViewType(int position) {
        int type = LayoutIds.formItem;
        FormField item = getItem(position);
        switch (item.getType()) {
            case unKnown:
                type = -1;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    protected FormHolder createViewHolder(View v, int viewType) {
        FormHolder holder = null;
        if (viewType == LayoutIds.formItem) {
            holder = new FormItemHolder(v);
        } else {
            holder = null;
        }
        return holder;
    }
}
