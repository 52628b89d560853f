package ad.track;

import ad.control.AdController;
import com.talrobex.motionpro.MotionApplication;

public final class AppForegroundCheck implements AdController.AdListener {

    public AppForegroundCheck() {
    }

    @Override
    public boolean shouldShowAd() {
        // Channels that are not excluded may show ads without privacy consent; all others need
        // consent first.
        if (MotionApplication.isChannelNotExcluded()) {
            return true;
        }
        return MotionApplication.hasAcceptedPrivacy();
    }

    @Override
    public void onAdChanged() {

    }
}
