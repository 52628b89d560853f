/*
 * Makes the shared controller's listener non-null, then asks it whether to show an ad and ignores
 * the answer.
 */
package ad.control;

public final class AdInitRunnable implements Runnable {

    @Override
    public final void run() {
        AdController controller = AdController.Holder.instance;
        if (controller.listener == null) {
            controller.listener = AdController.AdListener.NO_OP;
        }
        controller.listener.shouldShowAd();
    }
}
