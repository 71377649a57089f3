/*
 * Keeps one mutable list behind a RecyclerView and follows each list change with the matching
 * notify call, so only the touched rows are redrawn. Subclasses choose view types and build
 * holders in createViewHolder. The view type itself is inflated as a layout resource, so every
 * view type a subclass returns must be a layout id. Binding hands the item at the bound position
 * to holder.bind, and an item's id is its position.
 */
package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseHolder<T>> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();

    public void addFirst(T item) {
        insert(0, item);
    }

    public void insert(int index, T item) {
        // An index outside 0..size is ignored without any change or notification; index == size
        // appends.
        if (index >= 0 && index <= getItemCount()) {
            items.add(index, item);
            notifyItemInserted(index);
        }
    }

    /**
     * Null or empty input does nothing. Otherwise the new rows start at the old size, so for 3
     * existing items and 2 new ones, rows 3 and 4 are announced.
     */
    public void appendAll(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        int start = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int index) {
        return items.get(index);
    }

    /**
     * Unlike appendAll, a null list here clears every item and redraws the whole list. An empty
     * list adds nothing and announces a zero-length range.
     */
    public void prependAll(List<T> items) {
        if (items == null) {
            this.items.clear();
            notifyDataSetChanged();
        } else {
            this.items.addAll(0, items);
            notifyItemRangeInserted(0, items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (null != holder) {
            holder.bind(getItem(position));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(T item) {
        // indexOf gives -1 for an item that is not in the list, and the list's remove rejects that
        // index with an exception.
        removeAt(items.indexOf(item));
    }

    /**
     * The list is cleared first, so null or empty input leaves the adapter empty.
     */
    public void replaceAll(List<T> items) {
        this.items.clear();

        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void setItem(int index, T item) {
        items.set(index, item);
        notifyItemChanged(index);
    }

    @Override
    public  long getItemId(int position) {
        return position;
    }

    protected abstract VH createViewHolder(View view, int viewType);
}
