package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class StreamClickListener extends ShowListener {
    public StreamClickListener(AdBridgeLoader loader) {
        super(loader);
    }
}
