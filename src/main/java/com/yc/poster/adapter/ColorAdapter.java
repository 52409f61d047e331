/*
 * Shows one round swatch per entry in the list. The Integer stored at that position is passed
 * unchanged to the RoundView's setColor, so each cell takes its colour straight from the list.
 */
package com.yc.poster.adapter;

import android.content.Context;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.poster.R;
import com.yc.poster.widget.RoundView;

import java.util.List;

public class ColorAdapter extends CommonRecyclerAdapter<Integer> {
    public ColorAdapter(Context context, List<Integer> list) {
        super(context, list, R.layout.fragment_txt_color);
    }

    @Override
    public void convert(RecyclerViewHolder holder, Integer s, int position) {
        RoundView roundView=holder.getView(R.id.round_view);
        roundView.setColor(s);
    }
}
