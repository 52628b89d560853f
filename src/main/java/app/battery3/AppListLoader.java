package app.battery3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps with a running process that the system reports to this app: background when not in
 * the foreground, extra when the app has no launcher entry.
 */
public final class AppListLoader {
    public static final class AppEntry {
        public String packageName;
        public boolean background;
        public boolean extra;
    }

    public final Context context;

    public AppListLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public ArrayList<AppEntry> load() {
        ArrayList<AppEntry> apps = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return apps;
        }
        PackageManager packageManager = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                AppEntry entry = new AppEntry();
                entry.packageName = packageName;
                entry.background = process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                Intent launch = packageManager.getLaunchIntentForPackage(packageName);
                entry.extra = launch == null;
                apps.add(entry);
            }
        }
        return apps;
    }
}
