package adstate;

/** What the ads are doing now: whether a reward video is showing. */
public final class AdStateManager {
    public final ShowStatus rewardStatus = new ShowStatus();

    public static final class Holder {
        public static final AdStateManager instance = new AdStateManager();
    }

    public static final class ShowStatus {
        public volatile boolean showing;

        public void setShowing(boolean showing) {
            this.showing = showing;
        }
    }
}
