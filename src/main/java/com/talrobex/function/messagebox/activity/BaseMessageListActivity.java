/*
 * Lists captured notifications grouped by app in an ExpandableListView and keeps the counters in
 * step with MessageBoxManager. Setup builds the views, registers this page in the manager's shared
 * listeners list and posts ClearCountTask to reset the counters; onDestroy removes the page from
 * that list again. onResume then calls loadMessages so the subclass can fill the adapter. Taps on
 * a notification go to ChildClickListener. Result code 1001 from a launched page, which
 * MessageSettingActivity returns when its switch is off, runs onConfirmed and ends this page.
 */
package com.talrobex.function.messagebox.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.clean.sdk.trash.IConfirm;
import com.talrobex.framework.base.BaseFragmentActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;

import analytics.StatManager;
import backstack.BackStackLogger;
import app.messagebox.MessageListClickListener;
import app.messagebox.MessageListNaviListener;
import app.drawable.DrawableEntry;
import app.notify.MessageBoxManager;
import app.concurrent.UiThreads;
import messagebox.ui.GroupItemView;
import messagebox.ui.NotificationItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 消息盒子通知列表(已经处理完成)
 * </pre>
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseMessageListActivity extends BaseFragmentActivity {

    public ExpandableListView listView;
    public TextView countView;
    public TextView descView;
    public MessageBoxManager clearManager;
    public MessageListAdapter adapter;
    public NaviBar naviBar;
    /**
     * True when the page was opened with the from_box extra; it makes back call onBackFromBox and
     * finish instead of using the default back handling.
     */
    public boolean fromBox = false;

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new BackStackLogger(this));
        setContentView(R.layout.activity_message_list);
        listView = findViewById(R.id.expand_msg_list);
        naviBar = findViewById(R.id.naviBar);
        countView = findViewById(R.id.tv_msg_count);
        descView = findViewById(R.id.tv_msg_desc);

        LinearLayout container = findViewById(R.id.ll_msg_container);
        FrameLayout fragmentContainer = findViewById(R.id.result_fragment_container);

        CommonButton clearBtn = findViewById(R.id.btn_clear);
        clearBtn.setOnClickListener(new MessageListClickListener(this));
        naviBar.setListener(new MessageListNaviListener(this));

        ViewGroup header = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.ad_clean_native_wrapper, listView, false);
        // The header is added before setAdapter, which ListView has required on older Android
        // releases.
        listView.addHeaderView(header);

        listView.setGroupIndicator(null);
        adapter = new MessageListAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ChildClickListener(this));
        initViews();
        clearManager = MessageBoxManager.getInstance();
        // The manager's list is created lazily here, so whichever page runs first creates it and
        // later pages share it.
        if (clearManager.listeners == null) {
            clearManager.listeners = new ArrayList<>();
        }
        refreshData();
        clearManager.listeners.add(this);
        if (getIntent().getBooleanExtra("from_box", false)) {
            fromBox = true;
            StatManager.getInstance().report("push clean", "box_click");
        }
        // need_refresh asks for a fresh full fetch through the local broadcast msg_get_all_action;
        // its receivers are outside this class.
        if (getIntent().getBooleanExtra("need_refresh", false)) {
            Intent intent = new Intent();
            intent.setAction("msg_get_all_action");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initViews();
        // A missing extra reads as 0, so only an intent carrying a positive clean count triggers
        // onCleaned; initViews runs either way.
        int count = intent.getIntExtra("clean_msg_count", 0);
        if (count > 0) {
            onCleaned();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadMessages();
    }

    public abstract void onCountUpdated();

    public abstract void onCleaned();

    /**
     * Posts ClearCountTask, which returns early if the page has been destroyed by the time it
     * runs.
     */
    public final void refreshData() {
        UiThreads.runOnUiThread(new ClearCountTask(this));
    }

    /**
     * Runs the confirm callback at once, with no dialog shown.
     */
    public final void confirmAction(IConfirm confirm) {
        confirm.confirm();
    }

    public abstract void onConfirmed();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (clearManager != null) {
            // Only this page's own entry is removed; the list stays for the other listeners.
            ArrayList listeners = clearManager.listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
        releaseResources();
    }

    /**
     * 返回按键返回
     */
    public abstract void onBackFromBox();

    @Override
    public final void onBackPressed() {
        if (fromBox) {
            onBackFromBox();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 用于释放资源。
     */
    public abstract void releaseResources();

    public abstract void initViews();

    public abstract void loadMessages();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is acted on regardless of requestCode.
        if (resultCode == 1001) {
            onConfirmed();
            finish();
        }
    }

    /**
     * 消息盒子列表的adapter
     */
    public final class MessageListAdapter extends BaseExpandableListAdapter {

        /**
         * groups and children are parallel lists: children.get(i) holds the notifications of
         * groups.get(i), so both must be changed together and keep matching sizes.
         */
        public List<DrawableEntry> groups;
        public List<List<StatusBarNotification>> children;

        MessageListAdapter() {
            groups = new ArrayList<>();
            children = new ArrayList<>();
        }

        @Override
        public final int getGroupCount() {
            return groups.size();
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            List<StatusBarNotification> list = children.get(groupPosition);
            // A null entry counts as an empty group rather than failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public final Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public final long getGroupId(int groupPosition) {
            // Ids are plain positions, so the hasStableIds answer of true holds only while the
            // lists are not reordered between refreshes.
            return groupPosition;
        }

        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            // getCombinedChildId packs the group and child positions into one long, so child ids
            // do not clash with group ids.
            return getCombinedChildId(groupPosition, childPosition);
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
            GroupItemView view = null;
            if (convertView == null) {
                view = new GroupItemView(BaseMessageListActivity.this);
            } else {
                view = (GroupItemView) convertView;
            }
            // If the position is out of range, a recycled view keeps its old content.
            if (groups.size() > groupPosition) {
                DrawableEntry entry = groups.get(groupPosition);
                view.iconView.setImageDrawable(entry.icon);
                view.nameView.setText(entry.label);
                // entry.position is shown as the group's message count with the 条 suffix, so 3
                // becomes 3条.
                view.countView.setText(entry.position + "条");
                if (isExpanded) {
                    view.arrowView.setImageResource(R.drawable.arrow_up_gray);
                } else {
                    view.arrowView.setImageResource(R.drawable.arrow_down_gray);
                }
            }
            return view;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLast, View view, ViewGroup viewGroup) {
            NotificationItemView child = null;
            if (view == null) {
                child = new NotificationItemView(BaseMessageListActivity.this);
                view = child;
            } else {
                child = (NotificationItemView) view;
            }
            List<StatusBarNotification> group = children.get(groupPosition);
            // Same guard for children: a null group or a short list leaves the reused view as it
            // was.
            if (group != null && group.size() > childPosition) {
                StatusBarNotification barNotification = group.get(childPosition);
                child.setData(barNotification);
            }
            return view;
        }

        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
