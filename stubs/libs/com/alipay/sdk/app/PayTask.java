// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project from its calls; not the library.
// A billing stand-in: no payment can be made from here, so every order answers unpaid (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {}

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Payment cancelled: no payment service on this device");
        return result;
    }
}
