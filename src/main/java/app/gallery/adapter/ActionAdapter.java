package app.gallery.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.session.LabelInfo;
import app.util.ClickGuard;
import app.holder.TitleHolder;
import app.kit.gallery.callback.ActionCallback;
import app.resource.ids.LayoutIds;

public class ActionAdapter extends BaseListAdapter<LabelInfo, TitleHolder> {
    private ActionCallback listener;

    public ActionAdapter(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return LayoutIds.labelItem;
    }

    @Override
    protected TitleHolder createViewHolder(View v, int viewType) {
        return new TitleHolder(v);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The local name shadows the field, so the adapter's callback is reached through
        // ActionAdapter.this.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops quick repeat taps on the same row. The callback may be null, in
                // which case clicks are ignored. The row's position is read at the tap, as items
                // may have moved since it was bound.
                if (!ClickGuard.isFastClick(holder.itemView)) {
                    int current = holder.getBindingAdapterPosition();
                    if (ActionAdapter.this.listener != null && current != RecyclerView.NO_POSITION) {
                        ActionAdapter.this.listener.onActionClick(getItem(current));
                    }
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
    }
}
