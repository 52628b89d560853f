package battery2;

import android.content.Context;

import app.core.AppGlobals;

/**
 * Contexts for the screen brightness estimate.
 */
public final class BatteryStats {
    public Context appContext = AppGlobals.appContext;
    public Context context = AppGlobals.context;
}
