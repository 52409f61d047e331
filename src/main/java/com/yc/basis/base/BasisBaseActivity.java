package com.yc.basis.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen: onCreate runs initView() then initData(); clicks, including layout
 * android:onClick="onClick", go to baseClick.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here sets a layout, so setContentView belongs in initView; initData runs after
        // it and can use the views.
        initView();
        initData();
    }

    protected abstract void initView();

    /**
     * Optional, unlike initView; empty by default.
     */
    protected void initData() {
    }

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Dark status-bar icons when true, light ones when false.
     */
    public void setTextBlack(boolean black) {
        View decor = getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes and every other
        // flag is kept.
        int flags = decor.getSystemUiVisibility();
        if (black) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
