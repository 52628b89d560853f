package app.bonus.dialog;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Forwards each change to a function; type 0 is used by BonusTipActivity, other types by HomeActivity.
 */
public final class ChangeObserver implements Observer {
    public final int type;
    public final Function1 callback;

    /**
     * Both branches pass the changed value to callback unchanged, so dispatch does not depend on
     * type.
     */
    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                {
                    callback.invoke(value);
                    return;
                }
            default:
                {
                    callback.invoke(value);
                    return;
                }
        }
    }

    public ChangeObserver(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }
}
