package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class FullScreenListener extends ShowListener {
    public FullScreenListener(AdBridgeLoader loader) {
        super(loader);
    }
}
