/*
 * Screens installed apps for uninstalling: checks usage-stats access, builds the sort tabs and the
 * list, then queues the presenter's scan task with this activity as its callback. When the scan
 * reports back, apply posts run() to the UI thread, which fills the adapter from
 * presenter.shownApps or shows the empty hint. Uninstalling walks appList by currentIndex.
 * startUninstall opens the system delete screen with request code 111, and onActivityResult either
 * drops a removed app from every list or steps past a kept one, then opens the next. Subclasses
 * supply loadData and the empty-state image.
 */
package com.talrobex.function.appmanage.uninstall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clean.sdk.trash.IConfirm;
import com.google.android.material.tabs.TabLayout;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;

import app.uninstall.AppItem;
import app.uninstall.AppUninstallManager;
import app.uninstall.SelectionCallback;
import app.uninstall.TabSelectListener;
import app.uninstall.UninstallClickListener;

import app.concurrent.UiThreads;
import app.sdk.SdkHelper;
import app.toast.ToastUtils;
import app.util.PackageUtils;
import app.util.StorageUtil;

import storage.StorageManager;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppUninstallActivity extends BaseFrameActivity implements ResultCallback<Boolean, Void>, Runnable {
    public static final int NO_STATE = 0;

    public AppUninstallListAdapter adapter;
    public RecyclerView recyclerView;
    public TabLayout tabLayout;
    public CommonButton uninstallButton;
    public TextView storageText;
    public HintView hintView;

    public AppUninstallManager presenter;
    /**
     * Apps queued for uninstall, walked in order by currentIndex; run() empties it on each scan
     * result.
     */
    public ArrayList<AppItem> appList;
    /**
     * Position in appList of the app whose delete screen is open. It moves forward only when an
     * app survives, because a removal shifts the next app into the same slot.
     */
    public int currentIndex;
    /**
     * Set once in onPrivacyAccepted. It decides whether the launch-count tab exists and whether
     * the presenter counts launches.
     */
    public boolean hasUsagePermission = false;

    public abstract void loadData();

    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_app_uninstall);
        // 是否有查看应用使用情况的权限
        boolean granted = false;
        // Queries AppOpsManager through reflection for the usage-stats op on this app's own uid
        // and package. Any failure, such as a missing field or method, leaves granted false.
        try {
            Object appOps = getSystemService("appops");
            int op = appOps.getClass().getDeclaredField("OP_GET_USAGE_STATS").getInt(null);
            Integer mode = (Integer) appOps.getClass()
                    .getDeclaredMethod("checkOp", int.class, int.class, String.class)
                    .invoke(appOps, op, android.os.Process.myUid(), getPackageName());
            // Mode 3 is AppOpsManager's default mode, where access falls back to whether
            // PACKAGE_USAGE_STATS is granted (0 means granted). Mode 0 is allowed outright, and
            // any other mode means no access.
            if (mode.intValue() == 3) {
                if (checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == 0) {
                    granted = true;
                }
            } else if (mode.intValue() == 0) {
                granted = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        hasUsagePermission = granted;
        NaviBar naviBar = findViewById(R.id.navi_bar);
        hintView = findViewById(R.id.hint_view);
        tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab mDateTab = tabLayout.newTab();
        mDateTab.setText(R.string.app_uninstall_sort_by_date);
        mDateTab.setTag("date");
        tabLayout.addTab(mDateTab);
        // Without usage access the tabs are only date and size, so tab positions differ between
        // the two cases. Each tab also carries a tag string naming its sort order.
        if (hasUsagePermission) {
            TabLayout.Tab mTimesTab = tabLayout.newTab();
            mTimesTab.setText(R.string.app_uninstall_sort_by_use_times);
            mTimesTab.setTag("launch_time");
            tabLayout.addTab(mTimesTab);
        }
        TabLayout.Tab mSizeTab = tabLayout.newTab();
        mSizeTab.setText(R.string.app_uninstall_sort_by_size);
        mSizeTab.setTag("size");
        tabLayout.addTab(mSizeTab);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        storageText = findViewById(R.id.tv_storage_state);
        uninstallButton = findViewById(R.id.bt_uninstall);
        uninstallButton.setOnClickListener(new UninstallClickListener(this));
        recyclerView = findViewById(R.id.rcv_app_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppUninstallListAdapter(R.layout.app_uninstall_item_view);
        adapter.selectionListener = new SelectionCallback(this);
        if (adapter.h != null) {
            throw new RuntimeException("Don't bind twice");
        }
        adapter.h = recyclerView;
        recyclerView.setAdapter(adapter);
        // The list controls stay hidden behind the loading hint until run() shows them.
        hintView.showHint(HintView.HintType.LOADING);
        setViewsVisibility(View.GONE);

        // The callback and countLaunches must be set before the scan task is handed to execute2,
        // since it may run as soon as it is queued.
        presenter = new AppUninstallManager();
        presenter.callback = this;
        presenter.countLaunches = hasUsagePermission;
        UiThreads.execute2(presenter.scanTask);
        // appList is created only after the scan is queued, which is why run() still null-checks
        // it.
        appList = new ArrayList<>();
    }

    public final void setViewsVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        tabLayout.setVisibility(visibility);
        uninstallButton.setVisibility(visibility);
        storageText.setVisibility(visibility);
    }

    /**
     * Hides the list controls and shows the no-data hint with the subclass's image. It is used for
     * an empty scan result and when the last shown app has been uninstalled.
     */
    public final void showNoData() {
        setViewsVisibility(View.GONE);
        hintView.setErrorImageResourceId(getErrorImageResId());
        hintView.showHint(HintView.HintType.NO_DATA, getString(R.string.app_uninstall_none_data),
                getString(R.string.app_uninstall_clean));
    }

    public abstract int getErrorImageResId();

    public final void handleConfirm(IConfirm confirm) {
        confirm.confirm();
    }

    /**
     * 应用卸载
     *
     * @param appItem 实体信息
     */
    public final void startUninstall(AppItem appItem) {
        // A package: URI with ACTION_DELETE opens the system uninstall prompt. Request code 111 is
        // what onActivityResult matches to continue the queue.
        Uri packageURI = Uri.fromParts("package", appItem.packageName, null);
        Intent intent = new Intent("android.intent.action.DELETE", packageURI);
        startActivityForResult(intent, 111);
        // 通知卸载已开始
        StorageManager.getInstance().onUninstallStarted();
    }

    /**
     * 更新卸载按钮的 Text 文案
     */
    public final void updateUninstallButton() {
        // Sums the sizes of the selected apps in appList. For example, two selected apps of 10 MB
        // and 5 MB put 15 MB on the button and enable it. With no selection, or only zero-size
        // selections, the button is disabled and shows the prompt text.
        long selectedSizeCount = 0;
        for (AppItem tmpItem : appList) {
            if (tmpItem.selected) {
                selectedSizeCount += tmpItem.size;
            }
        }
        if (selectedSizeCount > 0) {
            uninstallButton.setText(getString(R.string.app_uninstall_uninstall,
                    StorageUtil.formatSize(selectedSizeCount)));
            uninstallButton.setEnabled(true);
        } else {
            uninstallButton.setEnabled(false);
            uninstallButton.setText(R.string.app_uninstall_selecte);
        }
    }

    @Override
    public final Void apply(Boolean aBoolean) {
        UiThreads.runOnUiThread(this);
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            // An empty queue only resets the button, and an index past the end means the queue is
            // already done.
            if (SdkHelper.isEmptyCollection(appList)) {
                uninstallButton.setEnabled(false);
                uninstallButton.setText(R.string.app_uninstall_selecte);
                return;
            }
            if (currentIndex >= appList.size()) {
                return;
            }
            AppItem appItem = appList.get(currentIndex);
            // Whether the package is still installed, not the result code, decides which branch
            // runs.
            boolean installed = PackageUtils.isPackageInstalled(appItem.packageName);
            if (!installed) {
                // Removing the item shifts the next app into currentIndex, so the index is not
                // advanced here. For example, with queue A, B, C at index 0, removing A leaves B
                // at 0, and B is uninstalled next.
                appList.remove(appItem);
                // The position is taken from shownApps before removal and reused as the adapter
                // row to delete, so shownApps and the adapter rows must be in the same order.
                int index = presenter.shownApps.indexOf(appItem);
                presenter.shownApps.remove(appItem);
                presenter.allApps.remove(appItem);
                List<AppItem> items = adapter.c;
                if (items != null && index < items.size()) {
                    adapter.c.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                // The finish toast is shown only when the result code is RESULT_CANCELED.
                if (resultCode == RESULT_CANCELED) {
                    ToastUtils.showText(getString(R.string.app_uninstall_uninstall_finish, appItem.label));
                }
                if (SdkHelper.isEmptyCollection(presenter.shownApps)) {
                    showNoData();
                }
                if (currentIndex < appList.size()) {
                    startUninstall(appList.get(currentIndex));
                }
            } else {
                // The app is still installed, so the index steps past it. For example, a kept B at
                // index 0 moves the queue on to C at index 1.
                currentIndex++;
                if (currentIndex < appList.size()) {
                    startUninstall(appList.get(currentIndex));
                }
            }
            // Runs after both branches, recomputing the button total from what remains in appList.
            updateUninstallButton();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels a run() still pending from apply and detaches the callback, so a late scan
        // result does not reach the destroyed views. It then cancels and drops the scan task.
        UiThreads.cancelOnUi(this);
        presenter.callback = null;
        UiThreads.cancelOnUi(presenter.scanTask);
        presenter.scanTask = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputed on every resume, so the figures reflect uninstalls done while the system
        // prompt was in front. Used space is total minus available: 64 GB total with 20 GB free
        // shows 44 GB used.
        String storagePath = Environment.getExternalStorageDirectory().getPath();
        long availableSize = StorageUtil.getAvailableStorage(storagePath);
        long usedSize = StorageUtil.getTotalStorage(storagePath) - availableSize;
        storageText.setText(Html.fromHtml(
                getString(R.string.app_uninstall_storage, StorageUtil.formatSize(usedSize),
                        StorageUtil.formatSize(availableSize))));
    }

    @Override
    public final void run() {
        // An empty scan result shows the no-data hint and leaves the list hidden.
        if (SdkHelper.isEmptyCollection(presenter.shownApps)) {
            showNoData();
            return;
        }
        if (appList != null) {
            appList.clear();
        }
        // The adapter's own list is emptied and refilled in place rather than replaced.
        List<AppItem> oldItems = adapter.c;
        if (oldItems != null) {
            oldItems.clear();
        }
        adapter.notifyDataSetChanged();
        List<AppItem> shownApps = presenter.shownApps;
        adapter.c.addAll(shownApps);
        // start is the position of the first added app. After clearing, five shown apps give 5 - 5
        // = 0.
        int start = adapter.c.size() - shownApps.size();
        adapter.notifyItemRangeInserted(adapter.d() + start, shownApps.size());
        List<AppItem> newItems = adapter.c;
        // When the adapter now holds exactly the shown apps, which is the case after clearing, a
        // full refresh follows the range notice.
        if ((newItems == null ? 0 : newItems.size()) == shownApps.size()) {
            adapter.notifyDataSetChanged();
        }
        hintView.showHint(HintView.HintType.HINDDEN);
        setViewsVisibility(View.VISIBLE);
        // A freshly loaded list starts with the button disabled and showing the selection prompt.
        uninstallButton.setEnabled(false);
        uninstallButton.setText(R.string.app_uninstall_selecte);
    }
}
