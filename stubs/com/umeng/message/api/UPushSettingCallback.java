// Stand-in for the closed Umeng push SDK's setting callback (com.umeng.message.api.UPushSettingCallback).
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
