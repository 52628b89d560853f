package app.quaridor;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Carries the server config payload from the result callback onto the UI thread, where run is
 * invoked.
 */
public final class RepeatConfigTask implements Runnable {
    public final QuariDorManager manager;
    public final JSONObject config;

    public RepeatConfigTask(QuariDorManager manager, JSONObject config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        // Only checks that a manager is present; the config payload is not read here.
        Objects.requireNonNull(manager);
    }
}
