package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class SplashShowListener extends ShowListener {
    public SplashShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}
