/*
 * Starts the activity's speed tester on the first call, using the activity's testing flag to
 * ignore later calls while a test is marked running.
 */
package speedtest;

import com.talrobex.function.speed.BaseSpeedTestActivity;

import callback.ResultCallback;

public final class SpeedTestCallback implements ResultCallback {
    public final BaseSpeedTestActivity activity;

    public SpeedTestCallback(BaseSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object param) {
        if (!this.activity.testing) {
            this.activity.testing = true;
            this.activity.speedTester.start();
        }

        return null;
    }
}
