package welvinex;

import com.talrobex.welvinex.cheating.CheatChecker;

/**
 * Refresh timer fixed at TIME_AD_REFRESH, 120000 ms (two minutes).
 */
public final class ShieldRefreshTimer extends RefreshTimer {
    public CheatChecker cheatDetector = CheatChecker.Holder.INSTANCE;

    public ShieldRefreshTimer() {
        super(TIME_AD_REFRESH);
    }
}
