/*
 * Fills in the user-specific parts of the profile screen that MeBasisFragment leaves abstract: the
 * avatar and name header, the login button text, the VIP line and the VIP switch state. Login
 * state comes from SPUtils. A missing token shows a logged-out header, and login() opens
 * LoginDialog only when SPUtils reports no login.
 */
package com.yc.poster.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.poster.R;
import com.yc.poster.dialog.LoginDialog;
import com.yc.poster.ui.MainActivity;
import com.yc.poster.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        // An empty token counts as logged out, so the stored user is read only when a token
        // exists.
        if (DataUtils.isEmpty(SPUtils.getToken())){
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        }else {
            User user= SPUtils.getUser();
            GlideUtil.userPhoto(user.photo,userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()){
            // For a VIP the switch mirrors SPUtils.getAd(); for anyone else it is forced off.
            vipKg.setSelected(SPUtils.getAd());
            long time=SPUtils.getUser().time;
            // Only a time above 1000 is treated as a real expiry and shown as a yyyy-MM-dd date;
            // smaller values show the plain label.
            if (time>1000){
                vip.setText("会员中心      到期时间:"+ DataUtils.timeToData(time,"yyyy-MM-dd"));
            }else{
                vip.setText("会员中心");
            }
        }else{
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        // The link text is linkified each time the VIP text is refreshed.
        TextView tv=(TextView)findViewById(R.id.linkTv);
        Linkify.addLinks(tv,Linkify.ALL);
    }

    @Override
    protected void login() {
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }

    @Override
    public void baseClick(View v) {
        // Base handling runs first, then the host is asked to close on every click; the host must
        // be a MainActivity or the cast throws.
        super.baseClick(v);
        ((MainActivity)getActivity()).close();
    }
}
