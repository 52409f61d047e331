/*
 * Shows a text message with an ok and a cancel button. initView loads the layout at full width and
 * routes both buttons to click, which tells the listener which one was pressed. The setters change
 * the texts after construction.
 */
package com.yc.basis.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A message with two buttons, reported to the BaseDialogListener.
 */
public class CommonDialog extends BaseDialog {
    private TextView desc, ok, cancel;
    private BaseDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_common);
        setWidth();
        desc = findViewById(R.id.tv_dialog_desc);
        ok = findViewById(R.id.tv_dialog_ok);
        cancel = findViewById(R.id.tv_dialog_cancel);
        ok.setOnClickListener(this::click);
        cancel.setOnClickListener(this::click);
    }

    /**
     * Taps are ignored while no listener is set. Any view other than ok counts as cancel, both
     * report null, and the dialog stays open.
     */
    private void click(View v) {
        if (listener == null) return;
        if (v == ok) {
            listener.ok(null);
        } else {
            listener.cancel(null);
        }
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setcancel(String text) {
        cancel.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
