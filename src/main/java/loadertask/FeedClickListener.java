package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class FeedClickListener extends ShowListener {
    public FeedClickListener(AdBridgeLoader loader) {
        super(loader);
    }
}
