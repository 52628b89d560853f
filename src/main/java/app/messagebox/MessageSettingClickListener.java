/*
 * Toggles the message box switch on the settings page. Turning it off stops the MessageBoxManager
 * and hides the group and tip views. Turning it on sends a local broadcast asking for all messages
 * and shows those views again. Either way, the new state is saved under "key_msg_box_switch".
 */
package app.messagebox;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.function.R;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import app.notify.MessageBoxManager;
import app.prefs2.Prefs;

public final class MessageSettingClickListener implements View.OnClickListener {
    public final MessageSettingActivity activity;

    public MessageSettingClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.switchOn) {
            activity.switchButton.setImageResource(R.drawable.off);
            activity.switchOn = false;
            MessageBoxManager.getInstance().stop();
            // 8 is View.GONE; the on branch uses 0, which is View.VISIBLE.
            activity.groupLayout.setVisibility(8);
            activity.tipView.setVisibility(8);
        } else {
            activity.switchButton.setImageResource(R.drawable.on);
            activity.switchOn = true;
            Intent localIntent = new Intent();
            localIntent.setAction("msg_get_all_action");
            localIntent.putExtra("need_clean_old", false);
            // LocalBroadcastManager delivers only to receivers registered in this process, and
            // need_clean_old is sent as false.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent);
            activity.groupLayout.setVisibility(0);
            activity.tipView.setVisibility(0);
        }
        // Saved after the flip, so the stored value is the state just chosen.
        Prefs.putBoolean("key_msg_box_switch", activity.switchOn, null);
    }
}
