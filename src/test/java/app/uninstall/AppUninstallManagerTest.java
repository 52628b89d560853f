package app.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUninstallManagerTest {

    private static AppItem app(String pkg, long installTime, int launches, long size) {
        AppItem item = new AppItem();
        item.packageName = pkg;
        item.installTime = installTime;
        item.launchTimes = launches;
        item.size = size;
        item.selected = true;
        return item;
    }

    private static List<String> order(AppUninstallManager manager) {
        List<String> names = new ArrayList<>();
        for (Object o : manager.shownApps) {
            names.add(((AppItem) o).packageName);
        }
        return names;
    }

    /** Each tab key re-sorts a fresh copy of the scanned apps, largest first, clears the ticks and reports back. */
    @Test
    public void tabKeysSortByDateLaunchesAndSize() {
        AppUninstallManager manager = new AppUninstallManager();
        final int[] calls = {0};
        manager.callback = value -> { calls[0]++; return null; };
        manager.allApps.add(app("a", 100L, 9, 10L));
        manager.allApps.add(app("b", 300L, 1, 30L));
        manager.allApps.add(app("c", 0L, 5, 20L));

        manager.applySort("date");
        assertEquals(List.of("b", "a", "c"), order(manager));
        manager.applySort("launch_time");
        assertEquals(List.of("a", "c", "b"), order(manager));
        manager.applySort("size");
        assertEquals(List.of("b", "c", "a"), order(manager));

        assertEquals(3, calls[0]);
        assertEquals(3, manager.shownApps.size());
        for (Object o : manager.allApps) {
            assertFalse(((AppItem) o).selected);
        }
    }
}
