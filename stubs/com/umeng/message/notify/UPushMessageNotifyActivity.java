// Stand-in for the closed Umeng push SDK's pull-up activity (com.umeng.message.notify.UPushMessageNotifyActivity):
// the page another app opens to wake this one; it closes at once.
package com.umeng.message.notify;

import android.app.Activity;
import android.os.Bundle;

public class UPushMessageNotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
