package app.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseListAdapter; keeps the item it was last bound to. Subclasses fill their views
 * in bind after calling super.bind.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public void bind(T data) {
        this.data = data;
    }
}
