/*
 * Binds a List to a RecyclerView with one item layout. onCreateViewHolder inflates a row and gives
 * it one click handler, and onBindViewHolder passes the item at each position to convert. The list
 * is read directly, so after changing it the caller has to notify the adapter.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One layout per item, bound by convert; a tap on an item is handed to the click listener.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    protected List<T> list;
    private final int layoutId;
    /**
     * May be null or set at any time, because it is read when a tap happens, not when holders are
     * made.
     */
    private RecyclerOnIntemClickListener listener;

    public interface RecyclerOnIntemClickListener {
        void onIntemClick(View v, int position);
    }

    public CommonRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setRecyclerOnIntemClickListener(RecyclerOnIntemClickListener listener) {
        this.listener = listener;
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is looked up at tap time because a holder is rebound to other items.
            // NO_POSITION, for a row being removed or not yet laid out, is skipped.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onIntemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
