/*
 * Lists font file names and draws each row's sample text in the typeface loaded from the assets
 * fonts folder. The row whose position equals index gets the lighter background.
 */
package com.yc.poster.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.poster.R;

import java.util.List;

public class FontAdapter extends CommonRecyclerAdapter<String> {
    private AssetManager mgr;
    public FontAdapter(Context context, List<String> list) {
        super(context, list, R.layout.fragment_txt_font);
        mgr=context.getAssets();
    }

    /**
     * Position of the highlighted font; at -1 no row matches, so nothing is highlighted until a
     * caller sets it and refreshes the list.
     */
    public int index=-1;
    @Override
    public void convert(RecyclerViewHolder holder, String s, int position) {
        TextView tvFont=holder.getView(R.id.tv_txt_font);
        // A new Typeface is built from "fonts/" plus the name on every bind, so each name must be
        // a file in that assets folder.
        tvFont.setTypeface(Typeface.createFromAsset(mgr,"fonts/"+s));
        if(position==index){
            tvFont.setBackgroundResource(R.drawable.bg_848484_5dp);
        }else{
            tvFont.setBackgroundResource(R.drawable.bg_333333_5dp);
        }
    }
}
