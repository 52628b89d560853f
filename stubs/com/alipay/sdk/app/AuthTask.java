// Stand-in for the closed Alipay SDK's auth task (com.alipay.sdk.app.AuthTask). Signs nobody in for real:
// authV2 returns the result map as the SDK does. With `userAgrees` true (the default) the user agreed
// (resultStatus 9000, result "success=true&result_code=200&auth_code=..&user_id=.."); with false the user
// cancelled (resultStatus 6001, empty result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public static volatile boolean userAgrees = true;
    public static volatile String authCode = "standin-zfb-auth";
    public static volatile String userId = "2088000000000001";

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (userAgrees) {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + authCode + "&user_id=" + userId);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
