package app.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.talrobex.welvinex.cheating.AntiCheatingConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.config.ConfigHolder;
import app.config.GlobalCommonConfigHandler;
import app.core.AppGlobals;
import app.launcher.BackgroundTask;
import app.prefs2.Prefs;
import app.sdk.SdkHelper;
import app.user.AccountManager;
import premium.PremiumUser;
import serverapi.ServerApi;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerModuleBatchTest {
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

    /** A second module of the batch that keeps what its handler got. */
    private static final class VisitorProbe extends DefaultServerModule {
        final AtomicReference<JSONObject> data = new AtomicReference<>();

        @Override
        public String getModuleName() {
            return "getVisitorInfo";
        }

        @Override
        public JSONObject buildPostData() {
            try {
                return new JSONObject().put("mid", "probe-device");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean onResult(boolean success, JSONObject json) {
            data.set(json);
            return success;
        }
    }

    /** One request carries the batch; each handler gets its own module's answer on the main thread. */
    @Test
    public void batchIsAnsweredPerModuleAndReachesTheHandlers() throws Exception {
        server.config.put("premium_cent", 150);
        VisitorProbe visitor = new VisitorProbe();
        new ModuleCallbackTask(null, SdkHelper.primaryHelper,
                Arrays.asList(new GlobalCommonConfigHandler(), visitor)).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(150, new JSONObject(Prefs.getString2("sp_app_config_json", "{}", null)).getInt("premium_cent"));
        assertEquals(150, ConfigHolder.liveData.getValue().premiumCent);
        assertEquals(150, PremiumUser.Holder.INSTANCE.cachedType);
        assertEquals(server.visitor("probe-device").getInt("id"), visitor.data.get().getJSONObject("data").getInt("id"));
    }

    /**
     * The start-up config batch keeps the keep-alive switches and the anti-cheating lists that the
     * server holds, and starts the keep-alive with them.
     */
    @Test
    public void startupBatchTakesTheServedDaemonAndAntiCheatingConfigs() throws Exception {
        server.state.put("daemon.config", new JSONObject().put("native_daemon", true).put("job_schedule", true));
        server.state.put("cheating.config", new JSONObject().put("in", new JSONArray().put("usb"))
                .put("out", new JSONArray()).put("lock", new JSONArray()));
        BackgroundTask.LOGIN_CHECK_TASK.run();
        for (int i = 0; i < 500 && Prefs.getLong("last_pull_config_anti_cheating", 0L, "sp_anti_cheating") == 0L; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList("usb"), AntiCheatingConfig.loadConfig().in);
        assertTrue(Prefs.getBoolean("job_schedule", false, "daemon_config_file"));
        Intent start = null;
        for (Intent intent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("daemon_action_start".equals(intent.getAction())) start = intent;
        }
        assertTrue(start.getBooleanExtra("job_schedule", false));
    }

    /** The server keeps one visitor per device: asking again gives the same user. */
    @Test
    public void visitorIsTheServersUserOfThisDevice() throws Exception {
        assertEquals(0, AccountManager.INSTANCE.fetchVisitorId());
        int id = AccountManager.INSTANCE.getUser().getId();
        assertEquals(server.visitor(AppGlobals.device.getMid()).getInt("id"), id);
        assertEquals("Visitor " + id, AccountManager.INSTANCE.getUser().getNickname());

        assertEquals(0, AccountManager.INSTANCE.fetchVisitorId());
        assertEquals(id, AccountManager.INSTANCE.getUser().getId());
    }

    /** Without an answer the caller gets its failure code and the stored user stays. */
    @Test
    public void failedRequestReachesTheFailurePath() throws Exception {
        StandInServer gone = StandInServer.start();
        gone.stop();
        ServerApi.setBaseUrl(gone.baseUrl());
        int before = AccountManager.INSTANCE.getUser().getId();

        assertEquals(-1, AccountManager.INSTANCE.fetchVisitorId());
        assertEquals(before, AccountManager.INSTANCE.getUser().getId());
    }
}
