/*
 * Handles a tap on a notification row. It fires the notification's content intent and reports the
 * click to MessageBoxManager, and it ignores taps that AdExtra.isFastClick flags.
 */
package com.talrobex.function.messagebox.activity;

import android.app.Notification;
import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ExpandableListView;

import app.battery3.AdExtra;

final public class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final BaseMessageListActivity activity;

    public ChildClickListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        if (AdExtra.isFastClick()) {
            return true;
        }
        StatusBarNotification sbn = (StatusBarNotification) activity.adapter.getChild(groupPosition, childPosition);
        Notification n = sbn.getNotification();
        PendingIntent pi = n.contentIntent;
        // A notification without a contentIntent leaves pi null; both catches let the click still
        // reach onMessageClicked.
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        activity.clearManager.onMessageClicked(sbn);
        // Returning true marks the click as handled.
        return true;
    }
}
