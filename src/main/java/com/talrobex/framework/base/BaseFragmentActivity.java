/*
 * Base activity that gates creation on the privacy agreement: the final onCreate either finishes
 * the activity or hands off to the abstract onPrivacyAccepted, which subclasses use in place of
 * onCreate. The privacy check restarts the app at the splash screen in a fresh task when consent
 * is missing. It also marks destruction in a public flag, sets the status bar colour, and logs
 * failed receiver unregistration instead of throwing it.
 */
package com.talrobex.framework.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talrobex.motionpro.MotionApplication;
import com.talrobex.motionpro.business.splash.SplashActivity;

import analytics.AnalyticsHolder;
import analytics.AnalyticsTracker;

import logging.Logger;

public abstract class BaseFragmentActivity extends FragmentActivity {
    public FragmentManager fragmentManager = null;
    /**
     * Becomes true at the start of onDestroy and is never reset.
     */
    public boolean destroyed = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at != null) {
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isPrivacyAccepted()) {
            // 隐私未同意时，不启动后续内容
            Logger.log("fzp", "show privacy: " + getClass().getSimpleName());
            // isPrivacyAccepted has already launched the splash screen, so this activity is closed
            // and onPrivacyAccepted never runs.
            finish();
            return;
        }
        onPrivacyAccepted(savedInstanceState);
    }

    /**
     * Receives the same bundle passed to onCreate, and runs only after the privacy check passes.
     */
    public abstract void onPrivacyAccepted(@Nullable Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so code running during teardown already sees the activity as
        // destroyed.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public final void startActivity(Intent intent) {
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at != null) {
        }
        super.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at != null) {
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at != null) {
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public final void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    /**
     * 设置状态栏颜色
     */
    public final void setStatusBarColor2(int color) {
        Window window = getWindow();
        window.setStatusBarColor(color);
    }

    @Override
    public final void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            // The framework throws IllegalArgumentException for a receiver that is not registered,
            // for example on a second unregister; it is logged here instead of crashing.
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            String error = "unregisterReceiver exception: " + e.getMessage();
            Logger.write(Logger.LogLevel.ERROR, null, error, null);
        }
    }

    /**
     * 是否已同意隐私协议，未同意时跳转到闪屏页。
     */
    public boolean isPrivacyAccepted() {
        // With no tracker installed, consent is treated as given and no splash screen is shown.
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at == null) {
            return true;
        }
        if (!MotionApplication.hasAgreedPrivacy()) {
            // 隐私未接受
            Intent intent = SplashActivity.createIntent(false);
            // NEW_TASK with CLEAR_TASK replaces the whole task with the splash screen, so back
            // cannot return to this activity; every false result starts a new splash screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return false;
        }
        return true;
    }
}
