package app.messagebox;

import android.view.View;

import app.battery3.AdExtra;
import com.clean.sdk.trash.IConfirm;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;

public final class MessageListClickListener implements View.OnClickListener {
    public final BaseMessageListActivity activity;

    public MessageListClickListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeated taps so the confirmation is not requested twice.
        if (!AdExtra.isFastClick()) {
            activity.confirmAction(new ConfirmCallback());
        }
    }

    public static final class ConfirmCallback implements IConfirm {
    }
}
