package app.home.ui;

import androidx.lifecycle.Observer;

import function.ValueHandler;

/**
 * Both action values call the handler the same way.
 */
public final class LearnCallbackObserver implements Observer {
    public final int action;
    public final ValueHandler handler;

    @Override
    public final void onChanged(Object obj) {
        switch (action) {
            case 0:
                handler.invoke(obj);
                return;
            default:
                handler.invoke(obj);
                return;
        }
    }

    public LearnCallbackObserver(ValueHandler handler, int action) {
        this.action = action;
        this.handler = handler;
    }
}
