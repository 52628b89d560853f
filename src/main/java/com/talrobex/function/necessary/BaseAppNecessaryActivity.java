/*
 * Shows a list of recommended apps, each row with a download button driven by the shared
 * ApkDownloadMgr. onPrivacyAccepted builds the views, calls loadData and then registers the
 * activity as a download listener. loadData zips a cache source and a network source on an io
 * thread and hands the combined result to AppListLoader's consumer and error handler; onDataLoaded
 * then copies the loader's list into the adapter. Download state changes arrive in
 * onDownloadStateChanged, which finds the row tagged with the ApkItem and repaints it through
 * updateItemView. onDestroy unregisters the listener, disposes the subscription and cancels the
 * two tagged requests.
 */
package com.talrobex.function.necessary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.R;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import applist.AppInfo;
import applist.AppListConsumer;
import applist.AppListLoader;
import applist.CacheSource;
import applist.LoadErrorHandler;
import applist.NetworkSource;
import applist.ResultCombiner;
import download.ApkItem;
import image.ImageLoadRequest;
import app.util.ApkInstaller;
import app.necessary.ui.BackClickListener;
import app.necessary.ui.LoadMoreClickListener;
import app.necessary.ui.ReloadClickListener;
import network.NetworkUtils;
import storage.StorageManager;
import app.server.ServerHttpClient;
import app.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * APP必备类
 */
public abstract class BaseAppNecessaryActivity extends BaseFrameActivity implements
        ApkDownloadMgr.DownloadListener2, AppListLoader.LoaderCallback {
    /**
     * Read from the "from_notify" intent extra in onPrivacyAccepted and false when the extra is
     * absent.
     */
    public boolean fromNotify = false;

    public ListView listView;
    public HintView hintView;
    /**
     * Created lazily by loadData and set back to null in onDestroy; onDataLoaded and
     * onDownloadStateChanged read its app list.
     */
    public AppListLoader dataLoader;

    public DownloadListAdapter adapter;

    /**
     * Process-wide singleton: this activity adds itself to its listeners in onPrivacyAccepted and
     * must remove itself in onDestroy, or the manager keeps calling a dead screen.
     */
    public ApkDownloadMgr downloadMgr = ApkDownloadMgr.getInstance();

    /**
     * 默认图标资源文件
     *
     * @return R.drawable
     */
    @DrawableRes
    public abstract int getDefaultIconResId();

    /**
     * 初始化标题栏
     */
    public abstract void initTitle();


    /**
     * 异常情况提示图片
     *
     * @return R.drawable
     */
    @DrawableRes
    public abstract int getErrorIconResId();

    /**
     * 无SD卡提示点击回调
     */
    public abstract void onNoStorage();

    /**
     * 开始下载回调
     */
    public abstract void onDownloadStart();

    /**
     * 列表条目点击准备
     */
    public abstract void onItemClickPrepare();

    public abstract void onRefresh();


    /**
     * Row adapter over AppInfo; being an inner class lets getView reach the subclass's default
     * icon, the shared clickListener and downloadMgr.
     */
    @SuppressLint("InflateParams")
    public final class DownloadListAdapter extends BaseAdapter {

        /**
         * Its contents are only ever replaced wholesale from the loader's list, followed by
         * notifyDataSetChanged.
         */
        public ArrayList<AppInfo> items = new ArrayList<>();
        public Context context;

        public DownloadListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow an app when the list is replaced.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Throws NullPointerException for a null item; every other item reports type 0, so all
            // rows share one layout and can be recycled into each other.
            Objects.requireNonNull(getItem(position));
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            SectionViewHolder ho;
            // A holder is attached only to views inflated here, so the cast below relies on
            // convertView coming from this adapter.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.app_download_section,
                        parent, false);
                ho = new SectionViewHolder();
                ho.icon = convertView.findViewById(R.id.iv_section_icon);
                ho.name = convertView.findViewById(R.id.tv_section_name);
                convertView.setTag(ho);
            } else {
                ho = (SectionViewHolder) convertView.getTag();
            }
            AppInfo item = getItem(position);
            Objects.requireNonNull(item);
            ho.name.setText(item.name);
            // A null or empty icon URL shows the default drawable at once; otherwise that same
            // drawable serves as placeholder while loading and as the image on failure.
            if (TextUtils.isEmpty(item.iconUrl)) {
                ho.icon.setImageResource(getDefaultIconResId());
            } else {
                ImageLoadRequest request = new ImageLoadRequest(BaseAppNecessaryActivity.this);
                request.url = item.iconUrl;
                request.placeholderRes = getDefaultIconResId();
                request.errorResId = getDefaultIconResId();
                request.into(ho.icon);
            }
            // The row's download view carries the app's download (the one under way, else a new
            // one into the download folder, counted under page code 10, new_install_rcmd) and takes
            // the download clicks.
            ApkItem task = downloadMgr.getTask(item.packageName);
            // With no task in the manager a fresh ApkItem is built on every getView call and not
            // handed to downloadMgr here; that happens only when the click calls startDownload.
            // Example: package com.example.app gives the path <download dir>/com.example.app.apk.
            if (task == null) {
                task = new ApkItem("", item.packageName, item.downloadUrl, new File(
                        StorageManager.getInstance().getDownloadDir(), item.packageName + ".apk").getAbsolutePath(), 10);
                task.name = item.name;
                task.logoUrl = item.iconUrl;
            }
            View downloadView = convertView.findViewById(R.id.fl_app_download);
            // The tag is both what clickListener reads and what onDownloadStateChanged looks up
            // with findViewWithTag, which matches by equals, so a later repaint reaches this view
            // only if the callback's item equals this task.
            downloadView.setTag(task);
            downloadView.setOnClickListener(clickListener);
            updateItemView(BaseAppNecessaryActivity.this, downloadView, task);
            return convertView;
        }
    }

    public final class SectionViewHolder {
        public ImageView icon;
        public TextView name;
    }

    /**
     * Shared by every row; views without an ApkItem tag are ignored, and onItemClickPrepare runs
     * before any status branch, even when the tap then does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == v || null == v.getTag() || !(v.getTag() instanceof ApkItem)) {
                return;
            }
            final ApkItem item = (ApkItem) v.getTag();
            onItemClickPrepare();
            switch (item.status) {
                case -1: // unknown
                case 0: // not started
                case 2: // paused
                    // Checks run in order: network, then storage present, then free space; only
                    // when all pass does the subclass hook run and the download start. Example: a
                    // paused item tapped offline shows the network toast and stays paused.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showResId(R.string.network_error);
                    } else if (!NetworkUtils.hasStorage()) {
                        onNoStorage();
                    } else if (item.isLowOnStorage()) {
                        ToastUtils.showResId(R.string.app_download_not_enough_storage);
                    } else {
                        onDownloadStart();
                        downloadMgr.startDownload(item);
                    }
                    break;
                case 1: // downloading
                    // A second tap on a running download pauses it, so the row button toggles
                    // between start and pause.
                    downloadMgr.pauseDownload(item);
                    break;
                case 3: // downloaded
                    item.checkMd5();
                    break;
                case 4: // installed
                    ApkInstaller.launchPackage(item.packageName);
                    break;
                // Status 5 (waiting) and any other value fall here, so the tap triggers nothing
                // beyond onItemClickPrepare.
                default:
            }
        }
    };

    /**
     * Static mapping from status to progress bar visibility and button background, text and text
     * color; a null item leaves the view as it is, and only states 0 and 1 set the button text
     * visible.
     */
    public static void updateItemView(BaseAppNecessaryActivity activity, View convertView,
            ApkItem item) {
        if (null == item) {
            return;
        }
        switch (item.status) {
            // Unknown status is painted the same as paused.
            case -1: // unknown
            case 2: // paused
                convertView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundColor(activity.getResources().getColor(
                                R.color.app_download_bg_pause));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        activity.getString(R.string.app_download_pause_text));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.white));
                break;
            case 0: // not started
                convertView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_app_download).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundColor(activity.getResources()
                                .getColor(R.color.app_download_bg));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        activity.getString(R.string.app_download_text));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.white));
                break;
            // The bar gets progress cast to int, which truncates, while the text rounds to one
            // decimal: progress 42.35 sets the bar to 42 and shows "42.4%" (with a comma decimal
            // in locales that use one), the doubled percent sign being a literal percent.
            case 1: // downloading
                convertView.findViewById(R.id.p_progress).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_app_download).setVisibility(View.VISIBLE);
                ((ProgressBar) convertView.findViewById(R.id.p_progress))
                        .setProgress((int) item.progress);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundColor(
                                activity.getResources().getColor(R.color.transparent));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        String.format(Locale.getDefault(), "%1$.1f%%", item.progress));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.white));
                break;
            case 3: // downloaded
                convertView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundColor(activity.getResources().getColor(
                                R.color.app_download_bg_pause));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        activity.getString(R.string.app_download_install_text));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.white));
                break;
            // Installed is the only state with a drawable background and black text instead of a
            // color and white text.
            case 4: // installed
                convertView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundResource(R.drawable.app_download_open);
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        activity.getString(R.string.app_download_open_text));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.black));
                break;
            case 5: // waiting
                convertView.findViewById(R.id.p_progress).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_app_download)
                        .setBackgroundColor(activity.getResources().getColor(
                                R.color.app_download_bg_pause));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setText(
                        activity.getString(R.string.app_download_watting_text));
                ((TextView) convertView.findViewById(R.id.tv_app_download)).setTextColor(
                        activity.getResources().getColor(R.color.white));
                break;
            // Other status values leave the view unchanged.
            default:
                break;
        }
    }

    /**
     * Setup order matters: the layout must be set before any findViewById, the adapter must exist
     * before loadData so onDataLoaded can fill it, and the listener is added last, once listView
     * and adapter exist for onDownloadStateChanged. Being final, subclasses customize only through
     * initTitle and the other abstract hooks.
     */
    @Override
    public final void onPrivacyAccepted(Bundle savedInstanceState) {
        frameActivity = this;
        setContentView(R.layout.activity_install_necessary);
        fromNotify = this.getIntent().getBooleanExtra("from_notify", false);
        findViewById(R.id.rl_app_download_title)
                .setOnClickListener(new BackClickListener(this));
        findViewById(R.id.rl_app_download_list)
                .setOnClickListener(new ReloadClickListener(this));
        // initTitle
        TextView titleView = findViewById(R.id.rl_app_download_title);
        // Called after setContentView so the subclass can look up the title views.
        initTitle();
        listView = findViewById(R.id.list_view);
        adapter = new DownloadListAdapter(this);
        listView.setAdapter(adapter);
        // Tapping the hint in its error state goes to LoadMoreClickListener.
        hintView = (HintView) findViewById(R.id.hint);
        hintView.setErrorListener(new LoadMoreClickListener(this));
        loadData();
        downloadMgr.listeners.add(this);
    }

    public final void loadData() {
        // The loading hint shows first; with no network it is replaced by NETWORK_ERROR and no
        // loader is created.
        hintView.showHint(HintView.HintType.LOADING);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showResId(R.string.network_error);
            hintView.showHint(HintView.HintType.NETWORK_ERROR);
            return;
        }
        if (dataLoader == null) {
            dataLoader = new AppListLoader(this);
        }
        AppListLoader loader = dataLoader;
        // skip when data is already there or a load is running
        synchronized (loader) {
            // The check and the setting of loading happen under the loader's lock, so two calls
            // racing in cannot both start a load.
            if (loader.appList.size() > 0 || loader.loading) {
                return;
            }
            loader.loading = true;
        }
        // The loader's callback may supply its own observables; each source falls back on its own
        // to CacheSource or NetworkSource when the callback is null or returns null.
        AppListLoader.LoaderCallback cacheCallback = loader.callback;
        Observable cacheObservable;
        if (cacheCallback == null || (cacheObservable = cacheCallback.getCacheObservable()) == null) {
            cacheObservable = Observable.create(new CacheSource());
        }
        AppListLoader.LoaderCallback networkCallback = loader.callback;
        Observable networkObservable;
        if (networkCallback == null
                || (networkObservable = networkCallback.getNetworkObservable()) == null) {
            networkObservable = Observable.create(new NetworkSource());
        }
        // zip emits only when both sources have emitted, pairing them through ResultCombiner;
        // subscribeOn runs the sources on the io scheduler and observeOn delivers results and
        // errors on the main thread. The disposable is kept so onDestroy can cancel it.
        loader.disposable = Observable.zip(cacheObservable, networkObservable, new ResultCombiner(loader))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AppListConsumer(loader), new LoadErrorHandler(loader));
    }

    /**
     * On success the adapter's list is replaced and an empty result shows the no-data hint; on
     * failure the existing rows are kept and only the network error hint is shown.
     */
    public final void onDataLoaded(boolean isSucc) {
        if (isSucc) {
            List<AppInfo> list = dataLoader.getAppList();
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                showNoData();
            } else {
                hintView.showHint(HintView.HintType.HINDDEN);
            }
        } else {
            hintView.showHint(HintView.HintType.NETWORK_ERROR);
        }
    }

    /**
     * The error image is set before showHint so the NO_DATA hint shows the subclass's picture with
     * the two messages.
     */
    public final void showNoData() {
        hintView.setErrorImageResourceId(getErrorIconResId());
        hintView.showHint(HintView.HintType.NO_DATA,
                getString(R.string.necessary_none_data_msg),
                getString(R.string.necessary_none_data_tips));
    }

    /**
     * May be called off the main thread, hence runOnUiThread; calls after destroy are dropped.
     * Only a row currently attached to listView whose tag equals the item is repainted, and an
     * off-screen row picks up the state when getView next binds it.
     */
    @Override
    public final void onDownloadStateChanged(final ApkItem item) {
        if (null == item || destroyed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View convertView = listView.findViewWithTag(item);
                if (null != convertView) {
                    updateItemView(BaseAppNecessaryActivity.this, convertView, item);
                }
                // After an install the loader's list is copied into the adapter again so every row
                // is rebound; the null check covers a runnable that runs after onDestroy has
                // cleared dataLoader.
                if (item.status == 4 && dataLoader != null) {
                    List<AppInfo> list = dataLoader.getAppList();
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        showNoData();
                    }
                }
            }
        });
    }

    /**
     * The callback is cleared and the subscription disposed before the two tagged HTTP requests
     * are cancelled, and nulling dataLoader makes later download callbacks skip the list refresh.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        downloadMgr.listeners.remove(this);
        if (dataLoader != null) {
            dataLoader.callback = null;
            Disposable disposable = dataLoader.disposable;
            if (disposable != null && !disposable.isDisposed()) {
                dataLoader.disposable.dispose();
            }
            ServerHttpClient.cancelAll("tag_rqe_package_list_necessary");
            ServerHttpClient.cancelAll("tag_rqe_app_list_necessary");
            dataLoader = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The header icon shows the downloading picture when any task is unknown, not started,
        // downloading, paused or waiting. Example: tasks only in states 3 and 4 give
        // download_icon.
        ImageView imageView = findViewById(R.id.iv_download);
        boolean isDownloading = false;
        for (ApkItem apk : downloadMgr.apkItems) {
            if (apk.status == -1 ||
                    apk.status == 0 ||
                    apk.status == 1 ||
                    apk.status == 2 ||
                    apk.status == 5) {
                isDownloading = true;
                break;
            }
        }
        if (isDownloading) {
            imageView.setImageResource(R.drawable.downloading_icon);
        } else {
            imageView.setImageResource(R.drawable.download_icon);
        }
        // Rebinding every row makes getView fetch each task from downloadMgr again, so state
        // changes that happened while the screen was in the background are shown.
        adapter.notifyDataSetChanged();
    }
}
