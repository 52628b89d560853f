/*
 * Kotlin Function1 that receives an Integer and disposes of the splash activity's ad loader on
 * every call. When the value is 1, it first finishes the activity and its task affinity.
 */
package app.splash;

import com.talrobex.motionpro.business.splash.SplashActivity;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ExitFunction implements Function1 {
    public final SplashActivity.ExitListener listener;

    @Override
    public final Object invoke(Object obj) {
        SplashActivity.ExitListener exitListener = listener;
        Integer i = (Integer) obj;
        Objects.requireNonNull(exitListener);
        // Unboxing means a null argument throws NullPointerException here. Values other than 1
        // skip finishing but still reach the dispose call.
        if (i == 1) {
            exitListener.activity.finish();
            exitListener.activity.finishAffinity();
        }
        exitListener.activity.adLoader.dispose();
        return null;
    }

    public ExitFunction(SplashActivity.ExitListener listener) {
        this.listener = listener;
    }
}
