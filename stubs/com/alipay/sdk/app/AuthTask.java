// Stand-in for the closed Alipay SDK's auth task (com.alipay.sdk.app.AuthTask). Signs nobody in: authV2
// answers as the real SDK does when the user cancels (resultStatus 6001, empty result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
