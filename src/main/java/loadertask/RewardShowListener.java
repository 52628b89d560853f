package loadertask;

import com.talrobex.ad.cache.AdBridgeLoader;

public final class RewardShowListener extends ShowListener {
    public RewardShowListener(AdBridgeLoader loader) {
        super(loader);
    }
}
