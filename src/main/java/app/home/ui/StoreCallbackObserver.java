package app.home.ui;

import androidx.lifecycle.Observer;

import function.ValueHandler;

/**
 * Every action value passes the value straight to the handler.
 */
public final class StoreCallbackObserver implements Observer {
    public final int action;
    public final ValueHandler handler;

    @Override
    public final void onChanged(Object obj) {
        switch (action) {
            case 0:
                handler.invoke(obj);
                return;
            default: {
                handler.invoke(obj);
                return;
            }
        }
    }

    public StoreCallbackObserver(ValueHandler handler, int action) {
        this.action = action;
        this.handler = handler;
    }
}
