/*
 * Lazily creates and shares two thread pools, a multi-thread framework pool and a single-thread
 * pool. Both are built by createPool with a 2-second keep-alive, an unbounded queue and named
 * threads. Each getter checks the field, then checks it again under the class lock, so only one
 * pool of each kind is made.
 */
package app.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一些线程池
 */
public final class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static         ThreadPoolExecutor frameworkPool;
    public static         ThreadPoolExecutor singlePool;
    public static ThreadPoolExecutor getFrameworkPool() {
        if (frameworkPool == null) {
            synchronized (ThreadPools.class) {
                if (frameworkPool == null) {
                    // Worked sizes: 8 CPUs give core 7 and max 17; 2 CPUs give core 4 and max 5; 1
                    // CPU gives core 4 and max 3, which createPool raises to 4.
                    int core = Math.max(4, cpuCount - 1);
                    int max  = cpuCount * 2 + 1;
                    frameworkPool = createPool(core, max, "FrameworkPool");
                    //允许核心空闲线程被回收
                    frameworkPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return frameworkPool;
    }
    public static ThreadPoolExecutor getSingleThreadPool() {
        if (singlePool == null) {
            synchronized (ThreadPools.class) {
                if (singlePool == null) {
                    // Its one core thread never times out, so tasks sent here run one at a time in
                    // the order they were submitted.
                    singlePool = createPool(1, 1, "SingleThreadPool");
                }
            }
        }
        return singlePool;
    }
    public static ThreadPoolExecutor createPool(int core, int max, String name) {
        // Clamps the arguments so the ThreadPoolExecutor constructor, which rejects a negative
        // core, a max below core or a max that is not positive, never throws; e.g. (-2, -5)
        // becomes (0, 1).
        if (core < 0) {
            core = 0;
        }
        if (max < core) {
            max = core;
        }
        if (max <= 0) {
            max = 1;
        }

        return new ThreadPoolExecutor(core,
                                      max,
                                      2L,
                                      TimeUnit.SECONDS,
                                      new LinkedBlockingQueue<>(),
                                      new NamedThreadFactory(name));
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by every thread this factory makes, starting at 1, and passed with the
         * "poolName#" prefix to build each thread's name.
         */
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public       String        poolName;

        public NamedThreadFactory(String poolName) {
            this.poolName = poolName;
        }

        @Override
        public Thread newThread(Runnable r) {
            StringBuilder builder = new StringBuilder().append(poolName).append("#");
            return new Thread(r, aegon.chrome.base.task.a_2.i(threadNumber, builder));
        }
    }
}
