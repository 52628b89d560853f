package download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import download.DownloadItem;

@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Paused mid-transfer the part stays on disk; a second submit asks for the rest by Range and the file ends whole. */
    @Test
    public void downloadPausesResumesAndFinishes() throws Exception {
        pauseResumeAndFinish(true);
    }

    /** A server that answers the resume's Range with the whole file still leaves the file whole. */
    @Test
    public void resumeFromAServerThatIgnoresRangeLeavesTheFileWhole() throws Exception {
        pauseResumeAndFinish(false);
    }

    private void pauseResumeAndFinish(boolean serverHonoursRange) throws Exception {
        final byte[] body = new byte[96 * 1024];
        new Random(7).nextBytes(body);
        final CountDownLatch release = new CountDownLatch(1);
        final String[] ranges = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int start = Integer.parseInt(range.substring(6, range.length() - 1));
            OutputStream out = exchange.getResponseBody();
            try {
                if (start == 0) {
                    ranges[0] = range;
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body, 0, 32 * 1024);
                    out.flush();
                    release.await(10, TimeUnit.SECONDS);
                    out.write(body, 32 * 1024, 16 * 1024);
                    out.flush();
                } else if (serverHonoursRange) {
                    ranges[1] = range;
                    exchange.sendResponseHeaders(206, body.length - start);
                    out.write(body, start, body.length - start);
                } else {
                    ranges[1] = range;
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body);
                }
            } catch (Exception ignored) {
            } finally {
                exchange.close();
            }
        });
        server.start();

        final int[] last = {-9};
        DownloadManager2 manager = new DownloadManager2() {
            @Override
            public void onTaskUpdated(DownloadItem task) {
                last[0] = task.status;
            }
        };
        File apk = new File(folder.getRoot(), "app.apk");
        final DownloadItem item = new DownloadItem("1", "com.example.app",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", apk.getPath());
        final File temp = new File(apk.getPath() + ".tmp");

        assertTrue(manager.submit(item, null));
        await(() -> item.progress > 0 && temp.length() > 0);
        assertTrue(manager.cancel(item));
        release.countDown();
        await(() -> item.status == 2);
        await(() -> manager.pool.getActiveCount() == 0);
        assertEquals("bytes=0-", ranges[0]);
        assertFalse(apk.exists());
        long held = temp.length();
        assertTrue(held > 0 && held < body.length);

        assertTrue(manager.submit(item, null));
        await(() -> item.status == 3);
        assertEquals("bytes=" + held + "-", ranges[1]);
        assertEquals(3, last[0]);
        assertEquals(100f, item.progress, 0f);
        assertFalse(temp.exists());
        assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
    }
}
