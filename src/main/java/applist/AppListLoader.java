package applist;

import java.util.ArrayList;
import java.util.List;

import app.util.PackageUtils;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the "necessary apps" list of one screen: the cached and the server list are zipped
 * (BaseAppNecessaryActivity.loadData), ResultCombiner keeps the result here and AppListConsumer or
 * LoadErrorHandler tell the callback.
 */
public final class AppListLoader {
    /** The screen: it may give its own sources (null for the defaults) and is told when loading ends. */
    public interface LoaderCallback {
        Observable getCacheObservable();

        Observable getNetworkObservable();

        void onDataLoaded(boolean isSucc);
    }

    public final List<AppInfo> appList = new ArrayList<>();
    public boolean loading;
    public LoaderCallback callback;
    public Disposable disposable;

    public AppListLoader(LoaderCallback callback) {
        this.callback = callback;
    }

    /** The loaded apps that are not installed (yet). */
    public synchronized List<AppInfo> getAppList() {
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : appList) {
            if (!PackageUtils.isPackageInstalled(app.packageName)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
