/*
 * Shows one text label per category name. The entry at index gets the lighter highlight
 * background, and only the first label gets a left inset.
 */
package com.yc.poster.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.DeviceUtils;
import com.yc.poster.R;

import java.util.List;

public class TypeMaterialAdapter extends CommonRecyclerAdapter<String> {
    /**
     * Starts at 1, so the second label is highlighted before any selection is made.
     */
    public int index=1;
    public TypeMaterialAdapter(Context context, List<String> list) {
        super(context, list, R.layout.fragment_txt_font);
    }

    @Override
    public void convert(RecyclerViewHolder holder, String s, int position) {
        TextView tvFont=holder.getView(R.id.tv_txt_font);
        tvFont.setText(s);
        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) tvFont.getLayoutParams();
        // Only position 0 gets the 15dp left margin. Other rows are reset to 0 explicitly because
        // a recycled view keeps the margin from the item it last showed.
        if(position==0){
            layoutParams.leftMargin= DeviceUtils.dip2px(15);
        }else{
            layoutParams.leftMargin=0;
        }
        tvFont.setLayoutParams(layoutParams);

        if(position==index){
            tvFont.setBackgroundResource(R.drawable.bg_848484_5dp);
        }else{
            tvFont.setBackgroundResource(R.drawable.bg_333333_5dp);
        }
    }

}
