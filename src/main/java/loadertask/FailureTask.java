package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class FailureTask implements Runnable {
    private final AdBridgeLoader loader;
    private final String msg;

    public FailureTask(AdBridgeLoader loader, String msg) {
        this.loader = loader;
        this.msg = msg;
    }

    @Override
    public void run() {
        loader.onLoadFailed(-1, msg);
    }
}
