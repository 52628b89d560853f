package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UiThreadsTest {

    /** A posted blocking call runs on a pool thread; its result is handed back on the main thread. */
    @Test
    public void postedBlockingWorkRunsOffMainAndAnswersOnMain() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> answeredOn = new AtomicReference<>();
        AtomicReference<String> answer = new AtomicReference<>();
        CountDownLatch posted = new CountDownLatch(1);
        UiThreads.post(() -> {
            worker.set(Thread.currentThread());
            try {
                Thread.sleep(50); // stands for the blocking request
            } catch (InterruptedException ignored) {
            }
            UiThreads.runOnUiThread(() -> {
                answeredOn.set(Thread.currentThread());
                answer.set("loaded");
            });
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(main, worker.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, answeredOn.get());
        assertEquals("loaded", answer.get());
    }
}
