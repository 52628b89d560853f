/*
 * Lists the APK download tasks held by ApkDownloadMgr, except those with mode 10000, in a ListView
 * that alternates with an empty view. Each row's progress container is tagged with its package
 * name. A click goes through actionClickListener, which looks up the live task and, by its status,
 * starts, pauses, checks or launches it. The activity registers as a manager listener:
 * onDownloadStateChanged redraws the matching row's button through updateDownloadButton and
 * re-checks the empty state. A delete-task broadcast and onResume repeat that check. Subclasses
 * supply view binding, state saving, the mobile-data dialog, data loading, long-press handling and
 * list refresh.
 */
package com.talrobex.function.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import app.toast.ToastUtils;

import download2.DownloadManager2;

import download.ApkItem;
import download.DownloadTask;

import image.ImageLoadRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import network.NetworkUtils;

import app.util.ApkInstaller;

public abstract class BaseAppDownloadActivity extends BaseFrameActivity implements
        ApkDownloadMgr.DownloadListener2 {

    public static final int FLAG_OFF = 0;

    /**
     * 无任务时显示的空视图
     */
    public LinearLayout emptyView;
    public ListView listView;


    /**
     * 下载任务适配器
     */
    public DownloadAdapter adapter;

    public GestureDetector gestureDetector;

    /**
     * 任务删除广播, 收到后刷新列表
     */
    public BroadcastReceiver deleteTaskReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("action_app_download_delete_task", intent.getAction())) {
                if (adapter != null) {
                    // getCount re-filters the manager's list, so a deletion already applied there
                    // shows up immediately.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    // 按钮事件监听
    public View.OnClickListener actionClickListener = new View.OnClickListener() {
        // The tag is the package name that getView sets on the progress container, so the task is
        // always looked up fresh from the manager.
        @Override
        public final void onClick(View v) {
            if (v == null || v.getTag() == null) {
                return;
            }
            String pkgName = (String) v.getTag();
            ApkItem cacheApkInfo = ApkDownloadMgr.getInstance().getTask(pkgName);
            // A task removed since the row was drawn makes the click a no-op.
            if (cacheApkInfo == null) {
                return;
            }
            switch (cacheApkInfo.status) {
                case -1:
                case 0:
                case 2:
                    // For statuses -1, 0 and 2: offline shows a toast. A non-Wi-Fi network defers
                    // to the subclass dialog. Wi-Fi checks storage and then starts the download.
                    // Every path returns rather than breaking.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showResId(R.string.network_error);
                        return;
                    }
                    if (!NetworkUtils.isWifi()) {
                        // Kept so the mobile-data dialog can act on this task after the user
                        // answers.
                        pendingTask = cacheApkInfo;
                        showMobileDataDialog();
                    } else {
                        if (cacheApkInfo.isLowOnStorage()) {
                            ToastUtils.showResId(R.string.app_download_not_enough_storage);
                            return;
                        }
                        downloadMgr.download(cacheApkInfo, new DownloadCallback(BaseAppDownloadActivity.this));
                    }
                    return;
                case 3:
                    // Status 3, shown with the install label, runs the MD5 check and then the
                    // subclass's registerListeners.
                    cacheApkInfo.checkMd5();
                    registerListeners();
                    break;
                case 1: // 下载中
                    // Status 1 is the downloading state; a click pauses it.
                    downloadMgr.pause(cacheApkInfo);
                    break;
                case 4:
                    // Status 4, shown with the open label, launches the installed package by name.
                    ApkInstaller.launchPackage(cacheApkInfo.packageName);
                default:
                    break;
            }
        }
    };

    // 正在等待用户确认蜂窝网络是否下载的任务
    public ApkItem pendingTask = null;

    /**
     * The singleton is captured once when the activity is constructed.
     */
    public ApkDownloadMgr downloadMgr = ApkDownloadMgr.getInstance();

    /**
     * 下载任务回调
     */
    public static final class DownloadCallback implements DownloadTask.Listener2 {
        /**
         * Held weakly so a callback registered on a task does not by itself keep a finished
         * activity reachable.
         */
        public WeakReference<BaseAppDownloadActivity> activityRef;

        public DownloadCallback(BaseAppDownloadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public final void onStart() {
        }

        @Override
        public final void onProgress(float progress) {
        }

        @Override
        public final void onError(Throwable e) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().destroyed)
                return;
        }

        @Override
        public final void onDone2() {
        }
    }

    /**
     * ListView的item手势监听
     */
    public final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The detector is fed from each row's rl_action touch listener; only a long press is acted
         * on, forwarded to onItemLongPress.
         */
        @Override
        public final void onLongPress(MotionEvent e) {
            Logger.log("DOWN", "onLongPress" + e.toString());
            onItemLongPress();
        }
    }

    /**
     * 重写getView的时候缓存用
     */
    public final class ViewHolder {
        /**
         * Stored as the row view's tag, so recycled rows skip the findViewById lookups; task is
         * rebound on every getView.
         */
        public ImageView iconView;

        public TextView nameView;
        public TextView sizeView;

        public TextView descView;

        public FrameLayout progressContainer;
        public ApkItem task;
    }

    /**
     * 简单的ADAPTER实现
     */
    public final class DownloadAdapter extends BaseAdapter {
        /**
         * 从下载管理的任务中过滤掉mode为10000的任务
         */
        public final List<ApkItem> getDownloadList() {
            // A fresh list is built on each call, so positions index this filtered view. For
            // example, manager modes [0, 10000, 0] give a count of 2, and position 1 is the third
            // manager item.
            List<ApkItem> list = new ArrayList<>();
            for (ApkItem task : downloadMgr.apkItems) {
                if (task.mode == 10000) {
                    continue;
                }
                list.add(task);
            }
            return list;
        }

        @Override
        public final int getCount() {
            return getDownloadList().size();
        }

        @Override
        public final Object getItem(int position) {
            return getDownloadList().get(position);
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseAppDownloadActivity.this).inflate(R.layout.app_download_item, parent, false);
                holder = new ViewHolder();
                holder.iconView = convertView.findViewById(R.id.iv_app_icon);
                holder.nameView = convertView.findViewById(R.id.tv_app_name);
                holder.sizeView = convertView.findViewById(R.id.tv_app_size);
                holder.descView = convertView.findViewById(R.id.tv_app_desc);
                holder.progressContainer = convertView.findViewById(R.id.fl_app_download);
                convertView.setTag(holder);
                // Set only when a row is inflated; recycled rows keep the description hidden.
                holder.descView.setVisibility(View.GONE);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is attached on every bind and passes each event to the shared
            // gestureDetector, whose result decides whether the touch is consumed.
            convertView.findViewById(R.id.rl_action).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewHolder holder = (ViewHolder) v.getTag();
                        ApkItem touchedTask = holder.task;
                    }
                    return gestureDetector.onTouchEvent(event);
                }
            });
            final ApkItem task = getDownloadList().get(position);
            holder.nameView.setText(task.name);
            // A null or empty size hides the size line; the else branch re-shows it on recycled
            // rows.
            if (TextUtils.isEmpty(task.size)) {
                holder.sizeView.setVisibility(View.GONE);
            } else {
                holder.sizeView.setVisibility(View.VISIBLE);
                holder.sizeView.setText(getString(R.string.app_package, task.size));
            }
            holder.task = task;
            // This tag is read by actionClickListener and by findViewWithTag in
            // onDownloadStateChanged to find this row's button.
            holder.progressContainer.setTag(task.packageName);
            holder.progressContainer.setOnClickListener(actionClickListener);
            // The button is drawn from the current status at bind time; later changes arrive
            // through onDownloadStateChanged.
            updateDownloadButton(BaseAppDownloadActivity.this, holder.progressContainer, task);
            // Without a logo URL the placeholder is set directly; otherwise the loader shows the
            // same placeholder until the image arrives.
            if (TextUtils.isEmpty(task.logoUrl)) {
                holder.iconView.setImageResource(R.drawable.placeholder_for_download_item);
            } else {
                ImageLoadRequest request = new ImageLoadRequest(frameActivity);
                request.url = task.logoUrl;
                request.placeholderRes = R.drawable.placeholder_for_download_item;
                request.into(holder.iconView);
            }
            return convertView;
        }
    }

    /**
     * Maps task.status to the visibility of p_progress and to the text and background of
     * tv_app_download. A null view, such as a row that is scrolled off, or a null task does
     * nothing, and an unknown status leaves the view unchanged.
     */
    public static void updateDownloadButton(BaseAppDownloadActivity activity, View rootView, ApkItem task) {
        if (rootView == null || task == null) {
            return;
        }
        TextView tvAction = rootView.findViewById(R.id.tv_app_download);
        switch (task.status) {
            case -1:
            case 2:
                // Statuses -1 and 2 share the paused label and background.
                rootView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.app_download_bg_pause));
                tvAction.setText(activity.getString(R.string.app_download_pause_text));
                break;
            case 0:
                rootView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.app_download_bg));
                tvAction.setText(activity.getString(R.string.app_download_text));
                break;
            case 1:
                rootView.findViewById(R.id.p_progress).setVisibility(View.VISIBLE);
                ProgressBar pView = rootView.findViewById(R.id.p_progress);
                // The bar gets the progress truncated to an int, while the label keeps one
                // decimal: 42.87 gives a bar at 42 and the text "42.9%".
                pView.setProgress((int) task.progress);
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                tvAction.setText(String.format(Locale.getDefault(), "%1$.1f%%", task.progress));
                break;
            case 3:
                rootView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.app_download_bg_pause));
                tvAction.setText(activity.getString(R.string.app_download_install_text));
                break;
            case 4:
                rootView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.app_download_bg_pause));
                tvAction.setText(activity.getString(R.string.app_download_open_text));
                break;
            case 5:
                rootView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                tvAction.setBackgroundColor(activity.getResources().getColor(R.color.app_download_bg_pause));
                tvAction.setText(activity.getString(R.string.app_download_watting_text));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDownloadStateChanged(final ApkItem task) {
        // Skipped for a null task or after destruction; the UI work is posted with runOnUiThread,
        // so this callback may arrive on any thread.
        if (task == null || destroyed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Finds the progress container of a visible row with this package; null when none
                // is shown, which updateDownloadButton ignores.
                View v = listView.findViewWithTag(task.packageName);
                updateDownloadButton(BaseAppDownloadActivity.this, v, task);
                // Status 4 updates the empty state or notifies the adapter, then asks the subclass
                // to refreshList; status -1 does the same without refreshList.
                if (task.status == 4) {
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    refreshList();
                } else if (task.status == -1) {
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void onBackPressed() {

        // State is saved before finish, so the subclass persists before the activity starts
        // closing.
        saveState();
        finish();
    }

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_app_download);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_app_download_delete_task");
        registerReceiver(deleteTaskReceiver, filter);
        gestureDetector = new GestureDetector(this, new ItemGestureListener());

        // Added so the manager calls onDownloadStateChanged; removed again in onDestroy.
        downloadMgr.listeners.add(this);

        getIntent().getBooleanExtra("from_notify", false);

        emptyView = findViewById(R.id.ll_no_apps);
        listView = findViewById(R.id.list_view);
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);
        // Subclass views are bound after the adapter is set and before loadData runs.
        bindViews();

        loadData();
        // Checked after loadData, so the first empty or list choice reflects the loaded data.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        // 给已有的下载任务补充添加监听
        DownloadManager2 downloadManager = ApkDownloadMgr.getInstance();
        // One callback instance is created and offered to every task in the manager's task map.
        DownloadCallback listener = new DownloadCallback(this);
        for (Map.Entry<String, DownloadTask> stringDownloadTaskEntry : downloadManager.tasks.entrySet()) {
            DownloadTask downloadTask = stringDownloadTaskEntry.getValue();
            if (!downloadTask.listeners.contains(listener)) {
                downloadTask.addListener(listener);
            }
        }
    }

    /**
     * 获取界面元素ID
     */
    public abstract void bindViews();

    /**
     * saveState
     */
    public abstract void saveState();

    public abstract void registerListeners();

    /**
     * 弹窗提示用户使用移动网络下载
     */
    public abstract void showMobileDataDialog();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * item长按事件
     */
    public abstract void onItemLongPress();

    public abstract void refreshList();

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering here, together with the destroyed check in onDownloadStateChanged, stops
        // updates to this activity's views after it is destroyed.
        downloadMgr.listeners.remove(this);
        unregisterReceiver(deleteTaskReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checked on every resume, because tasks may have been added or removed while another
        // screen was in front.
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

}
