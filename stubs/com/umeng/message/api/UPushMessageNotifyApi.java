// Stand-in for the closed Umeng push SDK's pull-up api (com.umeng.message.api.UPushMessageNotifyApi):
// keeps the switch and the callback; no other app pulls this one up here.
package com.umeng.message.api;

import android.util.Log;

public final class UPushMessageNotifyApi {
    public interface Callback {
        void onNotifying();

        void onNotified();
    }

    private boolean enabled;
    private Callback callback;

    public void setEnable(boolean enable) {
        enabled = enable;
        Log.d("UPushMessageNotifyApi", "setEnable " + enable);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
