package applist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.prefs2.Prefs;
import app.sdk.SdkHelper;
import app.server.DefaultServerModule;
import app.server.ServerHttpClient;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks the server for the list (module necessaryApps, request tag tag_rqe_app_list_necessary) and
 * keeps it for CacheSource. Without an answer it gives an empty list, so the cached one is shown.
 */
public final class NetworkSource implements ObservableOnSubscribe<List<AppInfo>> {
    static final String MODULE = "necessaryApps";

    @Override
    public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
        JSONArray array = null;
        JSONObject modules = ServerHttpClient.postModule("tag_rqe_app_list_necessary", SdkHelper.primaryHelper,
                new DefaultServerModule() {
                    @Override
                    public String getModuleName() {
                        return MODULE;
                    }
                });
        JSONObject answer = modules == null ? null : modules.optJSONObject(MODULE);
        if (answer != null && answer.optInt("errno", -1) == 0) {
            array = answer.optJSONArray("data");
            if (array != null) {
                Prefs.putString(CacheSource.KEY, array.toString(), null);
            }
        }
        emitter.onNext(AppInfo.fromJson(array));
        emitter.onComplete();
    }
}
