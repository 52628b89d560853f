package applist;

import org.json.JSONArray;

import java.util.List;

import app.prefs2.Prefs;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** The list the server sent last time (NetworkSource keeps it), or an empty list. */
public final class CacheSource implements ObservableOnSubscribe<List<AppInfo>> {
    static final String KEY = "necessary_app_list";

    @Override
    public void subscribe(ObservableEmitter<List<AppInfo>> emitter) {
        JSONArray array;
        try {
            array = new JSONArray(Prefs.getString(KEY, "[]", null));
        } catch (Exception e) {
            array = new JSONArray();
        }
        emitter.onNext(AppInfo.fromJson(array));
        emitter.onComplete();
    }
}
