/*
 * Static lookup tables keyed by name: priorityMap gives a priority and codeMap gives a slot code;
 * no code in this class writes to either map. describeGroup turns a network group key into a fixed
 * numeric code.
 */
package app.ad.cache2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class SdkUtils {
    public static Map<String, Integer> priorityMap = new HashMap<>();
    public static Map<String, String> codeMap = new HashMap<>();
    /**
     * params is the same map object as codeMap, so an entry written through either name shows up
     * in both.
     */
    public static Map<String, String> params = codeMap;

    /**
     * 获取优先级
     */
    public static int getPriority(String sdkName) {
        // An empty name and a name missing from the map both give -1.
        if (TextUtils.isEmpty(sdkName)) {
            return -1;
        }
        Integer priority = priorityMap.get(sdkName);
        return priority != null ? priority : -1;
    }

    /**
     * 获取广告位ID
     */
    @Nullable
    public static String getCode(String adType) {
        return codeMap.get(adType);
    }

    public static boolean isEnabled() {
        return false;
    }

    /** The sdk code of the network that filled a GroMore ad (its group key), else GroMore's own. */
    public static int describeGroup(String groupKey) {
        // A null key gives 100, the same value as any unrecognised key; aliases such as
        // "pangle"/"csj" map to one code.
        if (groupKey == null) {
            return 100;
        }
        switch (groupKey) {
            case "pangle":
            case "csj":
                return 1;
            case "gdt":
                return 2;
            case "baidu":
            case "bd":
                return 3;
            case "ks":
                return 4;
            default:
                return 100;
        }
    }
}
