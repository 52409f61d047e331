/*
 * Builds the sticker picker, a horizontal row of category tabs above a four-column grid of icons.
 * Tab 0 opens SelectPhotoActivity for a single local image once storage permission is granted. Any
 * other tab refills the grid from JsonUtil.icons, keyed by that tab's label. Tapping an icon, or
 * picking a photo that onActivityResult receives, adds the image to the hosting EditActivity
 * through addImgView.
 */
package com.yc.poster.ui.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.PermissionUtils;
import com.yc.poster.R;
import com.yc.poster.adapter.MaterialAdapter;
import com.yc.poster.adapter.TypeMaterialAdapter;
import com.yc.poster.ui.EditActivity;
import com.yc.poster.util.JsonUtil;

import java.util.ArrayList;

public class MaterialFragment extends BaseFragment{

    private RecyclerView rlv;
    private MaterialAdapter adapter;
    private ArrayList<String> types =new ArrayList<>();
    private ArrayList<String> mData =new ArrayList<>();
    private EditActivity activity;
    private TypeMaterialAdapter typeAdapter;
    private RecyclerView type;
    /**
     * Request code for the photo picker, kept distinct from the 11010 code passed to the
     * permission request.
     */
    private final int code=1010;
    @Override
    protected int setLayout() {
        return R.layout.fragment_material;
    }
    @Override
    protected void initView() {
        activity=(EditActivity)getActivity();
        type=(RecyclerView)findViewById(R.id.rlv_material_type);
        type.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        types.add("相册图片");
        types.add("清新");
        types.add("人物");
        types.add("卡通");
        types.add("边框");
        types.add("线条");
        types.add("装饰");
        types.add("漂浮");
        typeAdapter=new TypeMaterialAdapter(getContext(),types);
        type.setAdapter(typeAdapter);

        // The grid starts with tab 1's icons because tab 0 is the album entry and has no icon set.
        mData.addAll(JsonUtil.icons.get(types.get(1)));

        rlv=(RecyclerView)findViewById(R.id.rlv_material);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),4));
        adapter=new MaterialAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's picker request with an OK result is handled; cancelled or unrelated
        // results are ignored.
        if (requestCode==code){
            if (resultCode==Activity.RESULT_OK){
                ArrayList<String> image = data.getStringArrayListExtra("data");
                // Only the first path is taken because the picker was started with both max and
                // min set to 1.
                activity.addImgView(image.get(0));
            }
        }
    }

    /**
     * Returns whether PermissionUtils reports the storage permissions as held, so the picker opens
     * only in that case; the message and code are handed to PermissionUtils for its prompt.
     */
    private boolean isPermission(int code){
        return PermissionUtils.isPermission(getActivity(), "该操作需要存储权限，用于获取本地图片",new String[]{READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE}, code);
    }

    @Override
    protected void initData() {
        typeAdapter.setRecyclerOnIntemClickListener((v, intem) -> {
            if (intem==0){
                if (isPermission(11010)){
                    Intent intent=new Intent(getActivity(), SelectPhotoActivity.class);
                    intent.putExtra("max",1);
                    intent.putExtra("min",1);
                    startActivityForResult(intent,code);
                }
            }else {
                // Tapping the tab that is already selected does nothing, which avoids a needless
                // reload.
                if (typeAdapter.index!=intem) {
                    typeAdapter.index = intem;
                    typeAdapter.notifyDataSetChanged();
                    // mData is refilled in place rather than replaced, so the positions that the
                    // grid listener reads below match what the grid shows.
                    mData.clear();
                    mData.addAll(JsonUtil.icons.get(types.get(intem)));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setRecyclerOnIntemClickListener((v, intem) -> {
            // The position indexes the current category's list in mData.
            activity.addImgView(mData.get(intem));
        });
    }

    @Override
    public void baseClick(View v) {
    }
}
