/*
 * Popup-ad failure statistic with type pop_ad_fail, the slot as its action, and the current
 * network type added as ex2.
 */
package analytics;

import java.util.Map;

import network.NetworkUtils;

public final class PopAdFailStat extends NormalStatistic {

    public PopAdFailStat(String slot,
                         boolean enableDeviceId) {
        super("pop_ad_fail",slot, enableDeviceId);
    }

    @Override
    public final void addExtras(Map<String, String> extras) {
        String network = NetworkUtils.getNetworkType();
        extras.put("ex2", network);
        super.addExtras(extras);
    }
}
