/*
 * Base page that handles the result of the storage request sent with request code 9999 and checks
 * whether every listed permission is granted. The result handler acts on host, which the subclass
 * sets to itself before asking. On the first denial it either clears the rationale flag or, when
 * the system will no longer prompt, opens the app's settings page and a storage tips page. Once
 * all results are granted it finishes the host.
 */
package com.talrobex.watchdog.keepalive;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.watchdog.permission.ui.AbsPermissionTipsActivity;
import com.talrobex.watchdog.permission.ui.ApplyPermissionActivity;

import bridge.PermissionHost;

public class PermissionActivity extends BaseFrameActivity {
    public PermissionHost host;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public BaseFrameActivity currentActivity;

    @Override
    public final void onRequestPermissionsResult(int req, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        // Other request codes go to the framework base unchanged.
        if (req != 9999) {
            super.onRequestPermissionsResult(req, permissions, grantResults);
            return;
        }
        boolean allGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                // When rationale was showable at page setup, this first denial only clears the
                // flag, so the settings page opens on the next denied attempt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (null != host) {
                        ApplyPermissionActivity activity = (ApplyPermissionActivity) host;
                        if (activity.rationaleShown) {
                            activity.rationaleShown = false;
                        } else {
                            // the system no longer asks, so send the user to the app's settings page
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(intent);
                            }
                            // Type 1000 makes the tips page list the two storage steps.
                            AbsPermissionTipsActivity.launchTipsActivity(activity, 1000);
                        }
                    }
                }
                // Only the first denied permission is handled, and allGranted stays false.
                break;
            }
        }
        // An empty grantResults array skips the loop and leaves allGranted true, so the host is
        // finished.
        if (allGranted) {
            if (null != host) {
                ((ApplyPermissionActivity) host).finish();
            }
        }
    }

    /**
     * Stops at the first permission that is not granted, and any exception counts as not granted;
     * an empty argument list returns true.
     */
    public final boolean hasAllPermissions(@NonNull String... permissions) {
        boolean result = true;
        try {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        } catch (Exception ignore) {
            result = false;
        }
        return result;
    }
}
