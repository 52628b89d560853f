/*
 * Process-wide holder of one replaceable ad listener; the nested Holder class creates the single
 * instance when first used.
 */
package ad.control;

public final class AdController {

    public static final class Holder {
        public static final AdController instance = new AdController();
    }

    public interface AdListener {

        // 使用空实现避免出现空指针异常。
        AdListener NO_OP = new AdListener() {

            @Override
            public final boolean shouldShowAd() {
                return false;
            }

            @Override
            public final void onAdChanged() {

            }
        };

        boolean shouldShowAd();

        void onAdChanged();
    }

    /**
     * AdInitRunnable puts NO_OP back here if it finds null.
     */
    public AdListener listener = AdListener.NO_OP;
}
