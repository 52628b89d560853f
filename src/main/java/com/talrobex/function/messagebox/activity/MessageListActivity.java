package com.talrobex.function.messagebox.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;

import com.talrobex.function.R;

import app.drawable.DrawableEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's list of cleaned notifications, one group per app.
 */
public class MessageListActivity extends BaseMessageListActivity {

    @Override
    public void initViews() {
        naviBar.setTitle(getString(R.string.msg_box_title));
        naviBar.setRightBtnResource(R.drawable.msg_box_setting);
    }

    @Override
    public void onCountUpdated() {
        countView.setText(String.valueOf(clearManager.items.size()));
    }

    @Override
    public void onCleaned() {
        loadMessages();
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onBackFromBox() {
    }

    @Override
    public void releaseResources() {
    }

    /** Groups the cleaned notifications by the app that posted them, newest group order kept. */
    @Override
    public void loadMessages() {
        if (clearManager == null) {
            return;
        }
        Map<String, List<StatusBarNotification>> byPackage = new LinkedHashMap<>();
        for (Object o : clearManager.items) {
            StatusBarNotification sbn = (StatusBarNotification) o;
            List<StatusBarNotification> list = byPackage.get(sbn.getPackageName());
            if (list == null) {
                list = new ArrayList<>();
                byPackage.put(sbn.getPackageName(), list);
            }
            list.add(sbn);
        }
        PackageManager pm = getPackageManager();
        adapter.groups.clear();
        adapter.children.clear();
        for (Map.Entry<String, List<StatusBarNotification>> e : byPackage.entrySet()) {
            DrawableEntry entry = new DrawableEntry();
            entry.label = e.getKey();
            try {
                ApplicationInfo info = pm.getApplicationInfo(e.getKey(), 0);
                entry.label = pm.getApplicationLabel(info);
                entry.icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            entry.position = e.getValue().size();
            adapter.groups.add(entry);
            adapter.children.add(e.getValue());
        }
        adapter.notifyDataSetChanged();
        onCountUpdated();
    }
}
