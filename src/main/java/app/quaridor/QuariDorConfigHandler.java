package app.quaridor;

import java.util.Objects;

import org.json.JSONObject;

import logging.Logger;

import app.concurrent.UiThreads;
import app.server.DefaultServerModule;

/**
 * Receives the quariDorConfig server response and hands it to the manager.
 */
public final class QuariDorConfigHandler extends DefaultServerModule {
    @Override
    public final boolean onResult(boolean success, JSONObject data) {
        Logger.info("app_repeat_install", "quariDorConfig, " + success + ", " + data);
        // Null or failed responses are ignored. The method returns true either way.
        if (success && data != null) {
            QuariDorManager manager = QuariDorManager.SingletonHolder.instance;
            Objects.requireNonNull(manager);
            // The config is applied on the UI thread, not on the thread delivering the result.
            UiThreads.runOnUiThread(new RepeatConfigTask(manager, data));
        }
        return true;
    }

    @Override
    public final String getModuleName() {
        return "quariDorConfig";
    }
}
