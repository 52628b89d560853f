package applist;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One app of the "necessary apps" list as the server sends it: packagename, app_name, app_icon
 * and down_url.
 */
public final class AppInfo {
    public String packageName;
    public String name;
    public String iconUrl;
    public String downloadUrl;

    /** The apps of a server list; entries without a package name are skipped. */
    public static List<AppInfo> fromJson(JSONArray array) {
        List<AppInfo> apps = new ArrayList<>();
        if (array == null) {
            return apps;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null || obj.optString("packagename").isEmpty()) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.packageName = obj.optString("packagename");
            app.name = obj.optString("app_name");
            app.iconUrl = obj.optString("app_icon");
            app.downloadUrl = obj.optString("down_url");
            apps.add(app);
        }
        return apps;
    }
}
