package androidx.activity;

import com.talrobex.motionpro.business.splash.SplashPresenter;

/**
 * Posted runnable shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class c_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // LaunchTask: the batch request failed (no answer or a nonzero errno).
                SplashPresenter presenter = (SplashPresenter) owner;
                if (!presenter.disposed) presenter.callback.onError();
                return;
            }
            default:
                return;
        }
    }
}
