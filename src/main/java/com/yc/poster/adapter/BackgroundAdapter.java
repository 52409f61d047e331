/*
 * Binds a list of image address strings to image cells. Each string is handed unchanged to the
 * shared Glide helper, which loads it into the item's icon; the position is not used.
 */
package com.yc.poster.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.poster.R;

import java.util.List;

public class BackgroundAdapter extends CommonRecyclerAdapter<String> {
    public BackgroundAdapter(Context context, List<String> list) {
        super(context, list, R.layout.activity_main_item_2);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String s, final int position) {
        ImageView ivIcon = holder.getView(R.id.iv_main_item_icon);
        GlideUtil.loadImage(s,ivIcon);
    }
}
