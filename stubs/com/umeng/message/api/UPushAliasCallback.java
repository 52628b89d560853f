// Stand-in for the closed Umeng push SDK's alias callback (com.umeng.message.api.UPushAliasCallback).
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
