package com.talrobex.function.messagebox.activity;

import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's message box intro page: with notification access granted the clean starts at once,
 * otherwise the button sends the user to the access settings.
 */
public class MessageBoxOpenActivity extends BaseMessageBoxOpenActivity {

    @Override
    public void startAnim() {
        startActivity(new Intent(this, MessageBoxClearActivity.class));
        finish();
    }

    @Override
    public void initState() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean hasPendingMessages() {
        return NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName());
    }
}
