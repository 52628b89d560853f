/*
 * Connects a message list page's navigation bar to its activity: back runs the activity's normal
 * back handling, and the right button opens MessageSettingActivity.
 */
package app.messagebox;

import android.content.Intent;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import app.core.AppGlobals;

public final class MessageListNaviListener implements NaviBar.OnNaviClickListener {
    public final BaseMessageListActivity activity;

    public MessageListNaviListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
        // Started for a result with request code 1001, which the list activity's onActivityResult
        // receives when the settings page closes.
        activity.startActivityForResult(new Intent(AppGlobals.context, MessageSettingActivity.class), 1001);
    }
}
