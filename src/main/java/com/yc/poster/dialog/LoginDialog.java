/*
 * A sign-in dialog pinned to the bottom of the screen, offering QQ, WeChat and phone login plus a
 * cancel button. The static login helper builds and shows it, and each choice starts its login
 * flow before it dismisses the dialog.
 */
package com.yc.poster.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.poster.R;
import com.yc.poster.pay.WeChatPay;
import com.yc.poster.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * This is the entry point for callers. If the user may pick QQ, the context must be an
     * Activity, because the QQ branch casts it to one.
     */
    public static void login(Context context){
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        // Every branch ends with myDismiss. The login choices start their flow first, so the
        // dialog closes only after the login has been handed off.
        switch (v.getId()){
            case R.id.iv_login_qq:
                QqUtils.getInstance().login(((Activity)context));
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Phone login opens LoginActivity from the dialog's own context.
                context.startActivity(new Intent(context , LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
