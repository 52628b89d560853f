package applist;

import java.util.List;

import io.reactivex.functions.BiFunction;

/** Keeps the server list, or the cached one when the server sent none; true when there is a list. */
public final class ResultCombiner implements BiFunction<List<AppInfo>, List<AppInfo>, Boolean> {
    public final AppListLoader loader;

    public ResultCombiner(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public Boolean apply(List<AppInfo> cached, List<AppInfo> fetched) {
        List<AppInfo> apps = fetched.isEmpty() ? cached : fetched;
        synchronized (loader) {
            loader.appList.clear();
            loader.appList.addAll(apps);
        }
        return !apps.isEmpty();
    }
}
