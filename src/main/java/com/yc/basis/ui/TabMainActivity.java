package com.yc.basis.ui;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yc.basis.base.BasisBaseActivity;

/**
 * Base of the main screen, whose profile page sits in a drawer.
 */
public abstract class TabMainActivity extends BasisBaseActivity {
    public DrawerLayout drawerLayout;

    /**
     * Does nothing here; subclasses may override it.
     */
    public void close() {
    }
}
