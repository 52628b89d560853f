package app.server;

import static org.junit.Assert.assertEquals;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.AppGlobals;
import app.user.AccountManager;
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

    /** The visitor module goes out signed and encrypted; its answer names the user the server keeps for this device. */
    @Test
    public void visitorModuleIsAnsweredFromTheServersUsers() throws Exception {
        assertEquals(0, AccountManager.INSTANCE.fetchVisitorId());

        int id = AccountManager.INSTANCE.getUser().getId();
        assertEquals(server.visitor(AppGlobals.device.getMid()).getInt("id"), id);
        assertEquals("Visitor " + id, AccountManager.INSTANCE.getUser().getNickname());
        assertEquals(0, AccountManager.INSTANCE.fetchVisitorId());
        assertEquals(id, AccountManager.INSTANCE.getUser().getId());
    }

    /** Without an answer the module's caller gets its failure code and the stored user stays. */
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
