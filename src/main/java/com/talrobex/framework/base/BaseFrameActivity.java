/*
 * Activity base that routes both the back key and a back-button view through the overridable
 * interceptBack hook. It keeps a self reference from onPrivacyAccepted until onDestroy, where it
 * also passes itself to ServerHttpClient.cancelAll.
 */
package com.talrobex.framework.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.server.ServerHttpClient;

public abstract class BaseFrameActivity extends BaseFragmentActivity {
    public BaseFrameActivity frameActivity;

    @CallSuper
    @Override
    public void onPrivacyAccepted(@Nullable Bundle savedInstanceState) {
        // Set only after the privacy check passes; it stays null if the activity was finished for
        // missing consent.
        frameActivity = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerHttpClient.cancelAll(this);
        frameActivity = null;
    }

    public void onBackButtonClick(View view) {
        if (!interceptBack()) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // The back key is always consumed here, even when interceptBack swallows it, so
            // super.onKeyDown never sees it.
            case KeyEvent.KEYCODE_BACK: {
                if (!interceptBack()) {
                    onBackPressed();
                }
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true blocks onBackPressed for both the back key and onBackButtonClick.
     */
    public boolean interceptBack() {
        return false;
    }
}
