/*
 * Passes each observed value unchanged to the stored function; the action code is kept, but every
 * value of it reaches the same invoke call.
 */
package app.home.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class StoreCallbackObserver implements Observer {
    public final int action;
    public final Function1 handler;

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

    public StoreCallbackObserver(Function1 handler, int action) {
        this.action = action;
        this.handler = handler;
    }
}
