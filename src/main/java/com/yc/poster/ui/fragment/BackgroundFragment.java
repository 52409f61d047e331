/*
 * Shows a four-column grid of background entries copied from JsonUtil.editBg. Tapping an entry
 * passes its string to the hosting EditActivity as the background and then calls setKg(false).
 * initView builds the list and adapter, and initData attaches the click listener to that adapter.
 */
package com.yc.poster.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.poster.R;
import com.yc.poster.adapter.BackgroundAdapter;
import com.yc.poster.ui.EditActivity;
import com.yc.poster.util.JsonUtil;

import java.util.ArrayList;

public class BackgroundFragment extends BaseFragment{

    private RecyclerView rlv;
    private BackgroundAdapter adapter;
    private ArrayList<String> mData =new ArrayList<>();
    private EditActivity activity;

    @Override
    protected int setLayout() {
        return R.layout.fragment_background;
    }
    @Override
    protected void initView() {
        activity=(EditActivity)getActivity();
        rlv=(RecyclerView)findViewById(R.id.rlv_background);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),4));
        // The entries are copied into mData so the adapter and the click listener read the same
        // list, and a tapped position maps straight to its string.
        mData.addAll(JsonUtil.editBg);
        adapter=new BackgroundAdapter(getContext(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The host must be an EditActivity, because the cast in initView depends on it.
        adapter.setRecyclerOnIntemClickListener((v, intem) -> {
            activity.setBackgroundImg(mData.get(intem));
            activity.setKg(false);
        });
    }

    @Override
    public void baseClick(View v) {
    }
}
