/*
 * Signs in with a phone number and a code. baseClick checks both fields in order and sends them to
 * LoginServer.login; login then stores the answer's token and user through SPUtils before closing.
 * SPUtils.isLogin only tests that the stored token is non-empty, so the token alone decides
 * sign-in state.
 */
package com.yc.poster.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.User;
import com.yc.basis.http.LoginServer;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.poster.R;

import org.json.JSONObject;

/**
 * Phone sign-in: the server's token and user are kept through SPUtils.
 */
public class LoginActivity extends BasisBaseActivity {
    private EditText phone, code;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        code = findViewById(R.id.et_login_code);
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_login_ok:
                // Both inputs are trimmed, so spaces alone count as empty.
                String phoneText = phone.getText().toString().trim();
                String codeText = code.getText().toString().trim();
                if (DataUtils.isEmpty(phoneText)) {
                    toast("请输入手机号");
                } else if (DataUtils.isEmpty(codeText)) {
                    toast("请输入验证码");
                } else {
                    login(LoginServer.login(phoneText, codeText));
                }
                break;
        }
    }

    private void login(JSONObject answer) {
        // An answer without a token is a failure. Its msg is shown, or a default text when msg is
        // absent.
        String token = answer.optString("token");
        if (DataUtils.isEmpty(token)) {
            toast(answer.optString("msg", "登录失败"));
            return;
        }
        // The token is saved before the user, and both only on success, so a failed attempt keeps
        // any earlier sign-in.
        SPUtils.setToken(token);
        SPUtils.setUser(User.fromJson(answer.optJSONObject("user")));
        toast("登录成功");
        finish();
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
