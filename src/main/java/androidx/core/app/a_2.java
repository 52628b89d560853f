package androidx.core.app;

import com.talrobex.motionpro.business.splash.SplashActivity;
import com.talrobex.motionpro.business.splash.SplashPresenter;

/**
 * Posted runnable shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // SplashActivity.finishTask: the shown splash ad gave no reward callback in time.
                ((SplashActivity) owner).finishSplash();
                return;
            case 8: {
                // LaunchTask: a module rejected its part of the batch answer.
                SplashPresenter presenter = (SplashPresenter) owner;
                if (!presenter.disposed) presenter.callback.onError();
                return;
            }
            default:
                return;
        }
    }
}
