/*
 * Lets the user pick photos from the device's image store. initData fills photos with file paths
 * from MediaStore, newest added first, and the grid adapter draws each one with a check mark taken
 * from selected. toggle adds or removes a tapped path within the max limit. The ok button returns
 * selected only when it holds at least min paths, and both limits default to 1 when the extras are
 * absent.
 */
package com.yc.basis.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.utils.GlideUtil;

import java.util.ArrayList;

/**
 * The phone's photos in a grid; picks between extras min and max of them and returns their paths
 * as the String list extra "data".
 */
public class SelectPhotoActivity extends BasisBaseActivity {
    /**
     * Shared by reference with the adapter, so filling it in initData needs only a notify.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int max, min;
    private CommonAdapter<String> adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_photo);
        max = getIntent().getIntExtra("max", 1);
        min = getIntent().getIntExtra("min", 1);
        adapter = new CommonAdapter<String>(this, photos, R.layout.activity_my_works_item) {
            @Override
            public void convert(ViewHolder holder, String path, int position) {
                ImageView select = holder.getView(R.id.iv_two_item_select);
                select.setVisibility(View.VISIBLE);
                // The check mark is set from selected on every bind because rows are recycled
                // between photos.
                select.setSelected(selected.contains(path));
                GlideUtil.loadImage(path, holder.getView(R.id.iv_two_item_icon));
            }
        };
        GridView grid = findViewById(R.id.gv_select);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position)));
    }

    @Override
    protected void initData() {
        String[] columns = {MediaStore.Images.Media.DATA};
        // The try block closes the cursor, and a null cursor just leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photos.add(cursor.getString(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * With max 3 and three paths selected, tapping a fourth only shows the limit toast, while
     * tapping one of the three removes it and frees a slot.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View v) {
        if (v.getId() == R.id.iv_select_back) {
            finish();
        } else if (v.getId() == R.id.tv_select_ok) {
            if (selected.size() < min) {
                Toast.makeText(this, "至少选择" + min + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", selected));
            finish();
        }
    }
}
