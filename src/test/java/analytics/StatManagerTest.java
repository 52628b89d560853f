package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import app.prefs2.Prefs;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StatManagerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("apiBase", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("apiBase");
        server.stop();
    }

    private static Map<String, String> awaitStat(String action) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Map<String, String> stat : server.stats) {
                if (action.equals(stat.get("action"))) {
                    return stat;
                }
            }
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no statistic " + action + " in " + server.stats);
    }

    /** The app coming to the front is counted by the lifecycle stat that MotionApplication registers. */
    @Test
    public void appOpenIsSentToTheServer() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", true, "app");
        Robolectric.buildActivity(Activity.class).setup();

        Map<String, String> stat = awaitStat("open");
        assertEquals("app", stat.get("type"));
        assertEquals("official", stat.get("channel"));
        assertTrue(stat.get("mid").length() > 0);
    }

    /** Events wait while there is no consent, and go out with the next one once it is given. */
    @Test
    public void eventsBeforeConsentAreSentLater() throws Exception {
        Prefs.putBoolean("splash_agree_privacy", false, "app");
        StatManager.getInstance().onEvent("lottery_event", "lottery_show");
        Thread.sleep(100);
        for (Map<String, String> stat : server.stats) {
            assertTrue(!"lottery_show".equals(stat.get("action")));
        }

        Prefs.putBoolean("splash_agree_privacy", true, "app");
        StatManager.getInstance().onEvent("push", "umeng_show");
        awaitStat("umeng_show");
        assertEquals("lottery_event", awaitStat("lottery_show").get("type"));
    }
}
