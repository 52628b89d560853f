package com.talrobex.newbattery.model;

/**
 * A power saving mode: the system settings it sets. Encoded as ";;"-separated fields: brightness
 * (-1 automatic, else percent), screen timeout (s), vibrate mode, haptic, plugged, bluetooth,
 * master sync, charging, name, key.
 */
public final class SaveMode {
    public int brightness;
    public int screenTimeout;
    public int vibrateMode;
    public boolean hapticEnabled;
    public boolean plugged;
    public boolean bluetoothEnabled;
    public boolean masterSync;
    public boolean charging;
    public String name;
    public String key;

    /** Null when the text has too few fields or a number does not parse. */
    public static SaveMode parse(String text) {
        String[] fields = text.split(";;");
        if (fields.length < 10) {
            return null;
        }
        SaveMode mode = new SaveMode();
        try {
            mode.brightness = Integer.parseInt(fields[0]);
            mode.screenTimeout = Integer.parseInt(fields[1]);
            mode.vibrateMode = Integer.parseInt(fields[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        mode.hapticEnabled = Boolean.parseBoolean(fields[3]);
        mode.plugged = Boolean.parseBoolean(fields[4]);
        mode.bluetoothEnabled = Boolean.parseBoolean(fields[5]);
        mode.masterSync = Boolean.parseBoolean(fields[6]);
        mode.charging = Boolean.parseBoolean(fields[7]);
        mode.name = fields[8];
        mode.key = fields[9];
        return mode;
    }
}
