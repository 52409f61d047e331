package com.yc.basis.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of one GridView/ListView item, stored in its tag.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
