// Stand-in for the Alipay SDK's PayTask. There is no payment service here, so payV2 answers unpaid:
// {resultStatus=4000, memo=<payment isn't available here>, result=""}. Only a test's own call of
// PayTask.answerPaidOnce() makes the next payV2 answer paid: {resultStatus=9000, memo="", result=""}.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {

    private static final AtomicBoolean PAID_ONCE = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 (on any thread) answers paid. */
    public static void answerPaidOnce() {
        PAID_ONCE.set(true);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = PAID_ONCE.getAndSet(false);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "支付宝支付在此不可用");
        result.put("result", "");
        return result;
    }
}
