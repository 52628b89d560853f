package rom;

import android.text.TextUtils;

import app.util.StorageUtil;

/**
 * The maker's custom ROM of this device, read from the system properties each ROM sets.
 */
public final class RomInfo {
    private RomInfo() {
    }

    /** "MIUI", "EMUI", "ColorOS", "FuntouchOS", "Flyme", "Smartisan", or "" on a plain ROM. */
    public static String getCustomRomName() {
        if (!TextUtils.isEmpty(StorageUtil.getSystemPropertyOrEmpty("ro.miui.ui.version.name"))) {
            return "MIUI";
        }
        if (!TextUtils.isEmpty(StorageUtil.getSystemPropertyOrEmpty("ro.build.version.emui"))) {
            return "EMUI";
        }
        if (!TextUtils.isEmpty(StorageUtil.getSystemPropertyOrEmpty("ro.build.version.opporom"))) {
            return "ColorOS";
        }
        if (!TextUtils.isEmpty(StorageUtil.getSystemPropertyOrEmpty("ro.vivo.os.version"))) {
            return "FuntouchOS";
        }
        if (!TextUtils.isEmpty(StorageUtil.getSystemPropertyOrEmpty("ro.smartisan.version"))) {
            return "Smartisan";
        }
        if (StorageUtil.getSystemPropertyOrEmpty("ro.build.display.id").toLowerCase().contains("flyme")) {
            return "Flyme";
        }
        return "";
    }
}
