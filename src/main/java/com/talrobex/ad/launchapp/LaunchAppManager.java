package com.talrobex.ad.launchapp;

/**
 * The ad module's app-launch manager, made ready by AdEventTracker.setDebug; the first commit
 * reads only its instance.
 */
public final class LaunchAppManager {
    private LaunchAppManager() {
    }

    public static final class Holder {
        public static final LaunchAppManager INSTANCE = new LaunchAppManager();
    }
}
