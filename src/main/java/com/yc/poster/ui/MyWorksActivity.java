/*
 * Shows the files of the app's image folder in a grid and lets them be deleted in a manage mode.
 * setDelete switches the mode on the adapter, clears its chosen entries and resets the labels. The
 * adapter reports through updateListener whether the delete button should be enabled. A delete
 * click removes the chosen files from disk and from works.
 */
package com.yc.poster.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.utils.File10Util;
import com.yc.poster.R;
import com.yc.poster.adapter.MyWorksAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The saved works, newest first; in delete mode the selected ones can be removed.
 */
public class MyWorksActivity extends BasisBaseActivity {
    private final ArrayList<String> works = new ArrayList<>();
    private MyWorksAdapter adapter;
    private TextView edit, delete;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_works);
        edit = findViewById(R.id.tv_works_edit);
        delete = findViewById(R.id.tv_works_delete);
        adapter = new MyWorksAdapter(this, works);
        adapter.updateListener = enable -> delete.setEnabled(enable);
        ((GridView) findViewById(R.id.gv_works)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        File[] files = new File(File10Util.getBasePath("image")).listFiles();
        if (files != null) {
            // Files sort by path in descending order.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) works.add(file.getAbsolutePath());
        }
        adapter.notifyDataSetChanged();
    }

    private void setDelete(boolean isDelete) {
        adapter.isDelete = isDelete;
        adapter.entities.clear();
        edit.setText(isDelete ? "完成" : "管理");
        delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // The button starts disabled each time, and only the adapter's listener enables it.
        delete.setEnabled(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_works_back:
                finish();
                break;
            case R.id.tv_works_edit:
                setDelete(!adapter.isDelete);
                break;
            case R.id.tv_works_delete:
                for (String path : adapter.entities) new File(path).delete();
                // Has to run before setDelete(false), which clears the chosen entries this line
                // reads.
                works.removeAll(adapter.entities);
                setDelete(false);
                break;
        }
    }
}
