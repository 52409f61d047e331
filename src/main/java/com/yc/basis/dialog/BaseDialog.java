/*
 * Base for dialogs whose content is built in initView(), which runs inside the constructor. myShow
 * and myDismiss act only when the showing state would change.
 */
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Dialog whose view is set up in initView(), called on construction.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Runs before subclass field initialisers, so a subclass field given a value at its
        // declaration would overwrite what initView() set.
        initView();
    }

    protected abstract void initView();

    /**
     * Full screen width.
     */
    protected void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        if (!isShowing()) show();
    }

    public void myDismiss() {
        if (isShowing()) dismiss();
    }
}
