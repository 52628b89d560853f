package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class InterstitialShowListener extends ShowListener {
    public InterstitialShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}
