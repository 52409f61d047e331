/*
 * Sizes a view to the platform's status_bar_height dimension, or to 0 when that resource is
 * absent.
 */
package com.yc.basis.satusbar;

import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {

    /**
     * Makes the view as tall as the status bar.
     */
    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view needs to have layout params already.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
