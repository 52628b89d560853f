package ad;

/**
 * Ad-side constants and helpers.
 */
public final class AdLog {
    /** Channels of the app stores: they open the ad-free store screens. */
    public static final String[] storeChannels = {"market"};

    private AdLog() {
    }
}
