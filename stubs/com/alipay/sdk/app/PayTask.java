package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, which is not served: no payment can be made here, so every
 * order is answered unpaid ("4000"). Only a test's own call to answerForTest makes it answer
 * otherwise; the app never calls it.
 */
public class PayTask {
    private static String testStatus;

    public PayTask(Activity activity) {
    }

    public static void answerForTest(String resultStatus) {
        testStatus = resultStatus;
    }

    /**
     * orderInfo and showLoading are ignored here; Alipay's PayTask sends the order for payment and
     * can show a loading view.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testStatus != null ? testStatus : "4000");
        result.put("result", "");
        return result;
    }
}
