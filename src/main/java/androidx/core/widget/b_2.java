package androidx.core.widget;

import com.talrobex.motionpro.business.splash.SplashPresenter;

/**
 * Posted runnable shared by several owners; kind picks what it does. Other areas add their cases.
 */
public final class b_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // LaunchTask: every module took its data; the splash goes on.
                SplashPresenter presenter = (SplashPresenter) owner;
                if (!presenter.disposed) presenter.callback.success();
                return;
            }
            default:
                return;
        }
    }
}
