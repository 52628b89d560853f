// Stand-in for the closed keep-alive library's process monitor (monitor.Monitor): no second process is
// watched here; building one only logs.
package monitor;

import android.app.Application;
import android.util.Log;

public final class Monitor {
    public final Application application;

    public Monitor(Builder builder) {
        this.application = builder.application;
        Log.d("keepalive", "monitor for " + (application == null ? null : application.getPackageName()));
    }

    public static final class Builder {
        public Application application;
    }
}
