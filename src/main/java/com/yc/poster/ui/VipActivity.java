/*
 * Shows the stored membership state and starts an Alipay payment from the pay button. The outcome
 * comes back as a PayEntity event on EventBus and is written both to the result line and to a
 * toast. The subscription runs from initView until onDestroy.
 */
package com.yc.poster.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.poster.R;
import com.yc.poster.pay.ZFBPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The member centre: the member state, and payment through Alipay.
 */
public class VipActivity extends BasisBaseActivity {
    private TextView result;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        result = findViewById(R.id.tv_vip_result);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // There are three cases. A non-member gets the not-a-member text. A member with time above
        // 1000 gets the expiry date, so time 1700000000000 prints its yyyy-MM-dd date. A member
        // with time 1000 or less gets the plain member text.
        long time = SPUtils.getUser().time;
        String state = !SPUtils.isVip() ? "未开通会员"
                : time > 1000 ? "会员到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd") : "已开通会员";
        ((TextView) findViewById(R.id.tv_vip_state)).setText(state);
    }

    /**
     * MAIN delivery lets a result posted from another thread update the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPay(PayEntity entity) {
        result.setText(entity.msg);
        Toast.makeText(this, entity.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vip_back:
                finish();
                break;
            case R.id.tv_vip_pay:
                // The order number is the current time in milliseconds, joined with a fixed
                // subject into the order string.
                ZFBPay.startAlipay(this, "out_trade_no=" + System.currentTimeMillis() + "&subject=会员");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
