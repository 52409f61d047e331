/*
 * Starts an Alipay payment away from the main thread and reports the outcome through EventBus.
 * startAlipay stores the activity and the order string in static fields, then starts a new thread
 * that runs payRunnable. payRunnable reads those fields, makes the blocking payV2 call and sends
 * the result map to mHandler. mHandler wraps the map in a PayResult and posts a PayEntity that
 * reads as either success or failure.
 */
package com.yc.poster.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static String orderInfo = "";//订单信息

    private static final int SDK_PAY_FLAG = 1001;

    private static Activity myActivity;

    public static void startAlipay(Activity activity , String order){
        myActivity = activity;
        orderInfo = order;
        // A fresh thread is started on every call, because payV2 blocks until the payment flow
        // ends.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝调用支付的线程
    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The result map travels in obj, tagged with SDK_PAY_FLAG, which the handler switches
            // on.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    //支付宝调用支付的handle
    private static Handler mHandler = new Handler() {
        // mHandler is built with the no-argument Handler constructor while the class is
        // initialised, so this method runs on that thread's Looper and not on the pay thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Any status other than 9000, including null, is posted as a failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
