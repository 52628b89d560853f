package com.talrobex.function.messagebox.activity;

import android.content.Intent;

import app.notify.MessageBoxManager;

/**
 * The app's clearing page: when the animation is done it opens the list of cleaned notifications.
 */
public class MessageBoxClearActivity extends BaseMessageBoxClearActivity {

    @Override
    public void onAnimReady() {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("clean_msg_count", MessageBoxManager.getInstance().items.size());
        startActivity(intent);
        finish();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
