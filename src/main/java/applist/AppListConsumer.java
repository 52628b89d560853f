package applist;

import io.reactivex.functions.Consumer;

/** The end of a load on the main thread: the screen shows the list (or its no-data hint). */
public final class AppListConsumer implements Consumer<Boolean> {
    public final AppListLoader loader;

    public AppListConsumer(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Boolean hasApps) {
        loader.loading = false;
        if (loader.callback != null) {
            loader.callback.onDataLoaded(true);
        }
    }
}
