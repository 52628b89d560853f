package applist;

import io.reactivex.functions.Consumer;

/** A load that failed: the screen shows its network error, and a retry may load again. */
public final class LoadErrorHandler implements Consumer<Throwable> {
    public final AppListLoader loader;

    public LoadErrorHandler(AppListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void accept(Throwable error) {
        loader.loading = false;
        if (loader.callback != null) {
            loader.callback.onDataLoaded(false);
        }
    }
}
