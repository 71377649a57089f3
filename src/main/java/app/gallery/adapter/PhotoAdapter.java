/*
 * Shows Badge items in a single badgeItem layout and reports taps to an optional
 * ItemClickListener.
 */
package app.gallery.adapter;

import android.view.View;

import app.util.ClickGuard;
import app.holder.StatusHolder;
import app.kit.gallery.callback.ItemClickListener;
import app.model.Badge;
import app.resource.ids.LayoutIds;

public class PhotoAdapter extends BaseListAdapter<Badge, StatusHolder> {
    private ItemClickListener photoListener;

    public PhotoAdapter(ItemClickListener photoListener) {
        this.photoListener = photoListener;
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.badgeItem;
    }

    @Override
    protected StatusHolder createViewHolder(View v, int viewType) {
        return new StatusHolder(v);
    }

    @Override
    public void onBindViewHolder(StatusHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind installs a new click listener, replacing the previous one.
        // ClickGuard.isFastClick filters rapid repeat taps, and the item sent is the one at the
        // position given to this bind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick(holder.itemView)) {
                    if (photoListener != null) {
                        photoListener.onItemClick(getItem(position));
                    }
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
    }
}
