/*
 * Shows saved work images in a grid with multi-selection. entities holds the selected paths and
 * isDelete shows or hides the select icons. Each selection change redraws the whole list and tells
 * updateListener whether anything is still selected.
 */
package com.yc.poster.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.poster.R;

import java.util.ArrayList;
import java.util.List;

public class MyWorksAdapter extends CommonAdapter<String> {
    /**
     * Selected paths; membership is tested with contains, so equal paths in the list share one
     * selection state.
     */
    public List<String> entities=new ArrayList<>();
    /**
     * When false, the select icon is hidden, but paths already in entities still show their mask.
     */
    public boolean isDelete=false;
    public onUpdateListener updateListener;
    public interface onUpdateListener{
        void update(boolean enable);
    }

    public MyWorksAdapter(Context context, List<String> list) {
        super(context, list, R.layout.activity_my_works_item);
    }

    @Override
    public void convert(ViewHolder holder, final String path, int position) {
        final ImageView ivIcon=holder.getView(R.id.iv_two_item_icon);
        final View viewMask = holder.getView(R.id.view_two_item_select);
        final ImageView ivSelect = holder.getView(R.id.iv_two_item_select);

        if(entities.contains(path)){
            ivSelect.setSelected(true);
            viewMask.setVisibility(View.VISIBLE);
        }else{
            ivSelect.setSelected(false);
            viewMask.setVisibility(View.GONE);
        }

        if(isDelete){
            ivSelect.setVisibility(View.VISIBLE);
        }else{
            ivSelect.setVisibility(View.GONE);
        }

        GlideUtil.filletPhoto(path,ivIcon,3);

        // The mask is visible only on selected items, so tapping it always deselects.
        viewMask.setOnClickListener(v -> {
            entities.remove(path);
            if(updateListener!=null)updateListener.update(entities.size()>0);
            notifyDataSetChanged();
        });

        // The toggle follows the icon's selected state, which this bind set from entities.
        ivSelect.setOnClickListener(view -> {
            if(ivSelect.isSelected()){
                entities.remove(path);
            }else{
                entities.add(path);
            }
            if(updateListener!=null)updateListener.update(entities.size()>0);
            notifyDataSetChanged();
        });
    }
}
