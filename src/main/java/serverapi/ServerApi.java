package serverapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the app's server is. The address is a setting: the system property "apiBase" (set by the
 * start command and tests) or else the manifest's meta-data "SERVER_API_BASE". Without one the
 * requests are not valid and every post fails. The requests' url templates follow the setting.
 */
public final class ServerApi {
    public static String baseUrl = "";
    static final List<AppServerRequest> requests = new CopyOnWriteArrayList<>();

    private ServerApi() {
    }

    public static void init(Context context) {
        String url = System.getProperty("apiBase");
        if (TextUtils.isEmpty(url)) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                url = ai.metaData != null ? ai.metaData.getString("SERVER_API_BASE") : null;
            } catch (PackageManager.NameNotFoundException e) {
                url = null;
            }
        }
        setBaseUrl(url);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url.replaceAll("/+$", "");
        PageUrls.update(baseUrl);
        for (AppServerRequest request : requests) {
            request.urlTemplate = template(request.path);
        }
    }

    /** The url of one endpoint with the "%s" that takes the request's signature. */
    static String template(String path) {
        return TextUtils.isEmpty(baseUrl) ? "" : baseUrl + "/api/" + path + "?sign=%s";
    }

    /** The statistics url, ready for the query string; empty without a server. */
    public static String statsUrl() {
        return TextUtils.isEmpty(baseUrl) ? "" : baseUrl + "/stat?";
    }
}
