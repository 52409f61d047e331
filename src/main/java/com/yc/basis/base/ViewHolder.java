package com.yc.basis.base;

import android.view.View;

/**
 * Keeps the views of one GridView/ListView item, stored in its tag.
 */
public class ViewHolder extends RecyclerViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
        // CommonAdapter.getView reads this tag back to reuse the holder for a recycled row.
        itemView.setTag(this);
    }
}
