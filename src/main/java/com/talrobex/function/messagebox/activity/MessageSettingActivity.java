/*
 * Shows the message box on/off switch and every launcher app with its whitelist state. The switch
 * reads key_msg_box_switch, which defaults to on, and hides the app group and tip when off. A task
 * passed to UiThreads.execute builds the app list and hands it back with runOnUiThread, which
 * fills AppListAdapter and hides the loading hint. Leaving with the switch off returns result 1001
 * to the caller.
 */
package com.talrobex.function.messagebox.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.R;

import app.messagebox.MessageSettingClickListener;
import app.notify.MessageBoxManager;
import app.prefs2.Prefs;
import app.concurrent.UiThreads;
import messagebox.ui.SettingItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页。
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MessageSettingActivity extends BaseFrameActivity {

    public static final int DEFAULT_VALUE;
    public FrameLayout groupLayout;
    public HintView hintView;
    public TextView tipView;
    public AppListAdapter appAdapter;
    /**
     * Read from key_msg_box_switch at setup; onBackPressed uses it to choose the result.
     */
    public boolean switchOn;
    public ImageButton switchButton;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public Context context;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.activity_message_box_setting);
        ListView listView = findViewById(R.id.app_list);
        hintView = findViewById(R.id.view_hint);
        groupLayout = findViewById(R.id.fl_group);
        tipView = findViewById(R.id.tv_tip);
        switchButton = findViewById(R.id.ib_msg_box_switcher);
        switchButton.setOnClickListener(new MessageSettingClickListener(this));
        appAdapter = new AppListAdapter();
        listView.setAdapter(appAdapter);

        switchOn = Prefs.getBoolean("key_msg_box_switch", true, null);
        if (switchOn) {
            switchButton.setImageResource(R.drawable.on);
        } else {
            switchButton.setImageResource(R.drawable.off);
            groupLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }

        // 比较耗时， 放异步执行。
        hintView.showHint(HintView.HintType.LOADING);
        UiThreads.execute(new Runnable() {
            @Override
            public final void run() {
                final List<AppInfo> result = new ArrayList<>();
                final List<AppInfo> enabledList = new ArrayList<>();
                // 根据是否有launcher ，筛选所有检测的app列表。
                Intent mainIntent = new Intent();
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                mainIntent.setAction("android.intent.action.MAIN");
                PackageManager packageManager = getPackageManager();
                // Flags 0 applies no extra filtering to the launcher query.
                List<ResolveInfo> installedApps = packageManager.queryIntentActivities(mainIntent, 0);
                // One AppInfo is made per launcher activity, so a package with two launcher
                // activities appears twice.
                for (ResolveInfo info : installedApps) {
                    AppInfo curr = new AppInfo();
                    curr.packageName = info.activityInfo.packageName;
                    curr.label = info.loadLabel(packageManager).toString();
                    curr.icon = info.loadIcon(packageManager);
                    // Whitelisted packages are gathered separately and appended after the rest.
                    // For A (not listed), B (listed) and C (not listed), the final order is A, C,
                    // B.
                    if (MessageBoxManager.getInstance().whitelist.containsKey(curr.packageName)) {
                        curr.enabled = true;
                        enabledList.add(curr);
                    } else {
                        curr.enabled = false;
                        result.add(curr);
                    }
                }
                result.addAll(enabledList);
                UiThreads.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Checked on the UI thread before touching any views, since the scan can
                        // outlast the page.
                        if (destroyed) {
                            // 数据还没有准备好， 页面就被干掉了。
                            return;
                        }
                        // The adapter's list is replaced in full and only then notified, so the
                        // ListView never sees a partial list.
                        appAdapter.apps.clear();
                        appAdapter.apps.addAll(result);
                        appAdapter.notifyDataSetChanged();
                        hintView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public final void onBackPressed() {
        if (!switchOn) {
            // BaseMessageListActivity.onActivityResult treats 1001 as confirmation, calling
            // onConfirmed and finishing.
            setResult(1001);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 自定义app对象，用于缓存app列表信息
     */
    public static final class AppInfo {
        /**
         * Filled once during the scan; enabled records whether packageName was in
         * MessageBoxManager's whitelist at that moment.
         */
        public String packageName;
        public String label;
        public Drawable icon;
        public boolean enabled;
    }

    /**
     * app列表View 的 adapter。
     */
    public final class AppListAdapter extends BaseAdapter implements SettingItemView.SwitcherListener {

        /**
         * Replaced wholesale on the UI thread by the scan's callback; getView reads it by
         * position.
         */
        public ArrayList<AppInfo> apps = new ArrayList<>();

        @Override
        public final int getCount() {
            return apps.size();
        }

        @Override
        public final Object getItem(int i) {
            return apps.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            SettingItemView itemView = null;
            if (view == null) {
                itemView = new SettingItemView(MessageSettingActivity.this);
                view = itemView;
            } else {
                itemView = (SettingItemView) view;
            }
            // The listener and the data are set on every bind, because a recycled row still holds
            // the previous app's AppInfo.
            itemView.setSwitcherListener(this);
            itemView.setData((AppInfo) getItem(i));
            return view;
        }
    }
}
