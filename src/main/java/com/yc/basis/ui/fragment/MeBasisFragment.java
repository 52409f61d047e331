/*
 * Builds the profile page on BaseFragment. initView finds the photo, name, sign-in, member and
 * ad-switch views, initData routes their clicks to baseClick, and onResume refreshes the user and
 * member texts each time the page returns. Subclasses supply how those texts are drawn, how
 * sign-in starts and which member screen opens.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.SPUtils;

/**
 * The profile page: the user, the sign-in row, the member row and the members' ad switch.
 */
public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto, vipKg;
    protected TextView userName, login, vip;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me_basis;
    }

    @Override
    protected void initView() {
        // The casts are needed because BaseFragment.findViewById returns a plain View.
        userPhoto = (ImageView) findViewById(R.id.iv_me_photo);
        userName = (TextView) findViewById(R.id.tv_me_name);
        login = (TextView) findViewById(R.id.tv_me_login);
        vip = (TextView) findViewById(R.id.tv_me_vip);
        vipKg = (ImageView) findViewById(R.id.iv_me_vip_kg);
    }

    @Override
    protected void initData() {
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    public void baseClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_me_login) {
            // The sign-in row works as a toggle. When signed in it signs out and redraws at once,
            // since onResume will not run; otherwise it starts sign-in.
            if (SPUtils.isLogin()) {
                SPUtils.logout();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (id == R.id.tv_me_vip) {
            startVipActivity();
        } else if (id == R.id.iv_me_vip_kg && SPUtils.isVip()) {
            SPUtils.setAd(!SPUtils.getAd());
            setVipText();
        }
    }
}
