package app.device;

import java.util.HashMap;

/**
 * Holds the switch for collecting device identifiers in Analytics; it starts off.
 */
public final class DeviceFlags {
    private static final HashMap<String, Boolean> flagsCache = new HashMap<>(0);

    private static final HashMap<String, Boolean> defaults = new HashMap<>(0);

    /**
     * Whether Android ID, MAC address and subscriber ID are collected by {@link Analytics}.
     */
    public static boolean enabled = false;
}
