/*
 * Orders notifications from the earliest post time to the latest, so the stale scan walks them
 * oldest first.
 */
package com.talrobex.function.messagebox.server;

import android.service.notification.StatusBarNotification;

import java.util.Comparator;

/**
 * 按 post time 递增顺序比较大小。
 *
 */
public final class PostTimeComparator implements Comparator<StatusBarNotification> {

    @Override
    public final int compare(StatusBarNotification a, StatusBarNotification b) {
        // A later post time compares as greater; for example, 200 against 100 gives 1.
        return a.getPostTime() > b.getPostTime() ? 1 : -1;
    }

}
