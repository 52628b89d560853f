/*
 * Asks the message list activity to confirm a clean and ignores clicks that AdExtra.isFastClick
 * flags. On confirmation it resets the MessageBoxManager and tells every registered page to reload
 * its messages.
 */
package app.messagebox;

import android.view.View;

import app.battery3.AdExtra;
import app.notify.MessageBoxManager;
import com.clean.sdk.trash.IConfirm;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;

public final class MessageListClickListener implements View.OnClickListener {
    public final BaseMessageListActivity activity;

    public MessageListClickListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AdExtra.isFastClick()) {
            activity.confirmAction(new ConfirmCallback());
        }
    }

    /** Empties the cleaned list and redraws the open list pages. */
    public static final class ConfirmCallback implements IConfirm {
        @Override
        public void confirm() {
            MessageBoxManager manager = MessageBoxManager.getInstance();
            manager.reset();
            if (manager.listeners != null) {
                // Each registered listener is cast to BaseMessageListActivity, so any other type
                // in the list throws ClassCastException here; a null list is skipped.
                for (Object page : manager.listeners) {
                    ((BaseMessageListActivity) page).loadMessages();
                }
            }
        }
    }
}
