/*
 * Shows a sectioned poster list in which each PosterEntity's isGroup value picks the row kind: 1
 * gives a header row with the entity's name, and any other value gives a thumbnail row. Tapping a
 * thumbnail first checks storage read and write permission. Only when that permission is already
 * held does it open EditActivity with the tapped entity attached. The caller's list is kept by
 * reference, so later changes to it appear after a notify call.
 */
package com.yc.poster.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.PermissionUtils;
import com.yc.poster.R;
import com.yc.poster.entity.PosterEntity;
import com.yc.poster.ui.EditActivity;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private ArrayList<PosterEntity> mData;
    private Activity context;
    public MainAdapter(Activity context, ArrayList<PosterEntity> mData) {
        this.context=context;
        this.mData=mData;
    }

    @Override
    public int getItemViewType(int position) {
        // isGroup doubles as the view type, so onCreateViewHolder receives it unchanged.
        return mData.get(position).isGroup;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the value 1 yields a header; 0 or any other value falls through to the thumbnail
        // layout.
        if(viewType==1){
            View inflate = LayoutInflater.from(context).inflate(R.layout.activity_main_item_1, parent, false);
            return new GroupHolder(inflate);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_main_item_2, parent, false);
        return new SonHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        PosterEntity posterEntity = mData.get(position);
        if(holder instanceof GroupHolder){
            ((GroupHolder) holder).name.setText(posterEntity.name);
        }else{
            SonHolder sonHolder= (SonHolder) holder;


            holder.itemView.setOnClickListener(v -> {
                    // If permission is not yet granted, the helper gets a rationale text and
                    // request code 11010, and this tap is dropped; the user must tap again after
                    // granting.
                    if(!PermissionUtils.isPermission(context,
                            "该操作需要存储权限，用于保存图片",
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            }, 11010))return;

                Intent intent=new Intent(context, EditActivity.class);
                // The entity travels under the key "PosterEntity"; putExtra with an object
                // requires PosterEntity to be Serializable or Parcelable.
                intent.putExtra("PosterEntity",posterEntity);
                context.startActivity(intent);
            });

            GlideUtil.loadImage(posterEntity.photo,sonHolder.icon);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the thumbnail view once per holder, so binding reuses it instead of searching
     * again.
     */
    static class SonHolder extends RecyclerViewHolder{
        ImageView icon;
        public SonHolder(View view){
            super(view);
            icon=getView(R.id.iv_main_item_icon);
        }
    }
    static class GroupHolder extends RecyclerViewHolder{
        TextView name;
        public GroupHolder(View view){
            super(view);
            name=getView(R.id.tv_main_item);
        }
    }

}
