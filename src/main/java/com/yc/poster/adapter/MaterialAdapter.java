/*
 * Shows material images from a list of address strings. Each one is loaded with Glide directly, so
 * a shared placeholder and error image can be applied to every cell.
 */
package com.yc.poster.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.poster.R;

import java.util.List;

public class MaterialAdapter extends CommonRecyclerAdapter<String> {
    public MaterialAdapter(Context context, List<String> list) {
        super(context, list, R.layout.activity_main_item_2);
    }
    /**
     * One options object is built per adapter and reused for every row: zwt shows while loading
     * and on failure, and dontAnimate turns off transition animations when recycled cells reload.
     */
    private RequestOptions options= RequestOptions.errorOf(R.drawable.zwt)
            .placeholder(R.drawable.zwt)
            .dontAnimate();
    @Override
    public void convert(RecyclerViewHolder holder, String s, final int position) {
        ImageView ivIcon = holder.getView(R.id.iv_main_item_icon);

        Glide.with(ivIcon.getContext()).load(s).apply(options).into(ivIcon);
    }
}
