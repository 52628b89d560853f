package welvinex;

/**
 * Rate limiter. checkIfRefresh answers true at most once per period and restarts the window each
 * time it does.
 */
public abstract class RefreshTimer implements Lifecycle2 {
    public static final long TIME_AD_REFRESH = 120000L;
    private final long period;
    private long refreshTime;

    public RefreshTimer(long refreshTimeMs) {
        this.period = refreshTimeMs;
    }

    @Override
    public void onCreate() {

    }

    public void onDestroy() {

    }

    public boolean checkIfRefresh() {
        // refreshTime starts at 0, so the first call returns true whenever the clock is past the
        // period.
        if (System.currentTimeMillis() - refreshTime > period) {
            refreshTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /** The shield source this provider picks for the config and ad type; the base picks none. */
    public WelviNexSource syncWelviNex(ShieldConfig config, int ad) {
        return null;
    }

    public String name() {
        return getClass().getSimpleName();
    }
}
