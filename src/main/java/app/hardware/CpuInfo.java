package app.hardware;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/** The device's CPU serial and SoC id (the SoC id is read once by the caller and kept here). */
public final class CpuInfo {
    public static String socId;
    private static String cpuId;

    private CpuInfo() {
    }

    /** The "Serial" line of /proc/cpuinfo, else the hardware name. */
    public static String getCpuId() {
        if (cpuId == null) {
            String id = "";
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Serial")) {
                        id = line.substring(line.indexOf(':') + 1).trim();
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
            cpuId = id.isEmpty() ? String.valueOf(Build.HARDWARE) : id;
        }
        return cpuId;
    }
}
