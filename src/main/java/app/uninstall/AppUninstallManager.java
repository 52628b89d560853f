/*
 * Lists user-installed apps for an uninstall screen and keeps them sorted. scanTask reads each
 * installed package once and fills an AppItem with label, icon, APK size, install time and,
 * optionally, a seven-day launch count. It appends each item to allApps, then copies allApps into
 * shownApps and sorts by date. applySort rebuilds shownApps from allApps for the chosen key.
 * Sorting clears selections and then calls callback with TRUE, which is how results reach the
 * caller.
 */
package app.uninstall;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import callback.ResultCallback;
import app.core.AppGlobals;
import logging.Logger;
import app.util.StorageUtil;

public final class AppUninstallManager {
    /**
     * Called with TRUE after each date, launch_time or size sort, including the one at the end of
     * a scan.
     */
    public ResultCallback<Boolean, Void> callback;
    public UsageStatsManager usageStats;

    /**
     * Must be set before scanTask runs; false leaves every launchTimes at 0.
     */
    public boolean countLaunches;

    public Runnable scanTask = new Runnable() {
        @Override
        public final void run() {
            final long time = System.currentTimeMillis();
            final PackageManager packageManager = AppGlobals.context.getPackageManager();
            usageStats = (UsageStatsManager) AppGlobals.context.getSystemService("usagestats");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar field 1 is YEAR, so the cutoff is five years before now.
            calendar.add(1, -5);
            long time1 = calendar.getTimeInMillis();

            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                // 跳过系统应用和本应用
                if ((packageInfo.applicationInfo.flags & 1) > 0
                        || TextUtils.equals(packageInfo.packageName, AppGlobals.context.getPackageName())) {
                    continue;
                }
                AppItem item = new AppItem();
                item.packageName = packageInfo.packageName;
                item.label = packageManager.getApplicationLabel(packageInfo.applicationInfo);

                if (countLaunches) {
                    String packageName = packageInfo.packageName;
                    Date endDate = new Date();
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(endDate);
                    // Calendar field 6 is DAY_OF_YEAR, so this covers events from the last seven
                    // days; they are queried again for every package.
                    calendar1.add(6, -7);
                    UsageEvents usageEvents = usageStats.queryEvents(calendar1.getTimeInMillis(), endDate.getTime());
                    HashMap classNames = new HashMap<>();
                    HashMap launchCounts = new HashMap<>();

                    while (usageEvents.hasNextEvent()) {
                        UsageEvents.Event event = new UsageEvents.Event();
                        usageEvents.getNextEvent(event);
                        // Type 1 is the move-to-foreground event.
                        if (event.getEventType() == 1) {
                            String eventPackage = event.getPackageName();
                            String className = event.getClassName();
                            String s = (String) classNames.get(eventPackage);
                            // For each package the first class seen is kept, and only later events
                            // of that same class add to its count; e.g. events Main, Settings,
                            // Main give 2.
                            if (s != null && !className.equals("")) {
                                if (s.equals(className)) {
                                    try {
                                        launchCounts.put(eventPackage, ((Integer) launchCounts.get(eventPackage)).intValue() + 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                classNames.put(eventPackage, className);
                                launchCounts.put(eventPackage, 1);
                            }
                        }
                    }

                    int launchTimes;
                    try {
                        // A package with no counted event gives null, whose unboxing throws and is
                        // caught, leaving 0.
                        launchTimes = (Integer) launchCounts.get(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        launchTimes = 0;
                    }
                    item.launchTimes = launchTimes;
                    Logger.info("AppUninstall", item.label + ": launchTimes = " + item.launchTimes);
                }

                long installTime = packageInfo.firstInstallTime;
                // Installs older than five years store 0, which puts them last in the date sort.
                if (installTime < time1) {
                    item.installTime = 0L;
                } else {
                    item.installTime = installTime;
                }

                // A missing package leaves icon null.
                try {
                    item.icon = packageManager.getApplicationIcon(packageInfo.packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Size is the length of the public APK file in bytes; File.length gives 0 if the
                // file can't be read.
                long fileSize = new File(packageInfo.applicationInfo.publicSourceDir).length();
                // The path and size of each app are logged only on the devtest channel.
                if ("devtest".equals(AppGlobals.appConfig.channel)) {
                    Logger.info("AppUninstall", item.label + ": " + packageInfo.applicationInfo.publicSourceDir
                            + ", size = " + StorageUtil.formatSize(fileSize));
                }

                item.size = fileSize;
                allApps.add(item);
            }

            // shownApps is the displayed copy that sorting reorders, leaving allApps in scan
            // order.
            shownApps.addAll(allApps);
            Logger.info("AppUninstall", "time: " + (System.currentTimeMillis() - time));
            sortByDate();
        }
    };
    /**
     * Kept in scan order and appended to by each scan; every sort copies from it.
     */
    public final ArrayList allApps = new ArrayList<>();
    public ArrayList shownApps = new ArrayList<>();

    // 排序
    public final void applySort(String s) {
        // A null or empty key changes nothing and skips the callback.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // Reset from allApps first, so every key sorts a fresh copy; an unknown key leaves scan
        // order and gets no callback.
        shownApps.clear();
        shownApps.addAll(allApps);
        switch (s) {
            case "date":
                sortByDate();
                break;
            case "launch_time": {
                // A single item never reaches a comparator, so its check is cleared here; an empty
                // list only triggers the callback.
                if (shownApps.size() < 2) {
                    if (shownApps.size() == 1) {
                        ((AppItem) shownApps.get(0)).selected = false;
                    }
                } else {
                    Collections.sort(shownApps, new LaunchTimesComparator());
                }

                ResultCallback<Boolean, Void> apply = callback;
                if (apply != null) {
                    apply.apply(Boolean.TRUE);
                }
                break;
            }
            case "size": {
                if (shownApps.size() < 2) {
                    if (shownApps.size() == 1) {
                        ((AppItem) shownApps.get(0)).selected = false;
                    }
                } else {
                    Collections.sort(shownApps, new SizeComparator());
                }

                ResultCallback<Boolean, Void> apply = callback;
                if (apply != null) {
                    apply.apply(Boolean.TRUE);
                }
                break;
            }
            default:
                break;
        }
    }

    public final void sortByDate() {
        if (shownApps.size() < 2) {
            if (shownApps.size() == 1) {
                ((AppItem) shownApps.get(0)).selected = false;
            }
        } else {
            Collections.sort(shownApps, new InstallTimeComparator());
        }

        ResultCallback<Boolean, Void> apply = callback;
        if (apply != null) {
            apply.apply(Boolean.TRUE);
        }
    }
}
