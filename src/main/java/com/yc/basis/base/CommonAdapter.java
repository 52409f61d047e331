/*
 * Binds a List to a ListView or GridView with one item layout, leaving the per-item binding to
 * convert. getView inflates a row only when no recycled view is offered. The ViewHolder
 * constructor stores itself in the row's tag, so a recycled row hands its holder back through
 * getTag.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * GridView/ListView adapter with one layout per item, bound by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged().
     */
    protected List<T> list;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.itemView;
    }
}
