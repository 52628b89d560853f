/*
 * Asks for external storage write access and closes itself once it is granted, both when resumed
 * and when the button finds it already granted. The button sets host to this page before
 * requesting with code 9999, so the handler in PermissionActivity can finish it or send the user
 * to settings.
 */
package com.talrobex.watchdog.permission.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.talrobex.watchdog.R;
import com.talrobex.watchdog.keepalive.PermissionActivity;

import bridge.PermissionHost;

/**
 * 申请权限
 */
public class ApplyPermissionActivity extends PermissionActivity implements PermissionHost {
    // 进入页面时系统是否可展示权限说明
    public boolean rationaleShown;

    public static final int NO_REQUEST = 0;

    @Override
    public final void onResume() {
        super.onResume();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (hasAllPermissions(permissions)) {
            finish();
        }
    }
    @Override
    public final void onPrivacyAccepted(@Nullable Bundle savedInstanceState) {
        currentActivity = this;
        setContentView(R.layout.activity_apply_permission);
        findViewById(R.id.btn_grant_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // host must be set before the request, because the 9999 result handler acts only
                // when host is non-null.
                host = ApplyPermissionActivity.this;

                if (hasAllPermissions(permissions)) {
                    if (null != host) {
                        ((ApplyPermissionActivity) host).finish();
                    }
                } else {
                    ActivityCompat.requestPermissions(ApplyPermissionActivity.this, permissions, 9999);
                }
            }
        });
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Recorded at setup; the result handler reads and clears it to decide whether a denial
        // opens the settings page.
        rationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }
}
