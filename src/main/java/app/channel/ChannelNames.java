package app.channel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Names of the ad networks by sdk code, as they appear in event names and logs: 1 CSJ, 2 GDT,
 * 3 Baidu, 4 Kuaishou, 5 Torch, 100 GroMore.
 */
public final class ChannelNames {
    public static final ArrayList<String> VENDOR_PREFIXES = new ArrayList<>(Arrays.asList("tt", "gdt", "bd", "ks", "torch", "gromore"));

    private ChannelNames() {
    }

    public static String getChannelName(int sdk) {
        switch (sdk) {
            case 1:
                return "tt";
            case 2:
                return "gdt";
            case 3:
                return "bd";
            case 4:
                return "ks";
            case 5:
                return "torch";
            case 100:
                return "gromore";
            default:
                return "unknown_" + sdk;
        }
    }

    public static String describeChannel(int sdk) {
        return getChannelName(sdk);
    }

    /** A GroMore ad is named by the network that filled it (its group key), e.g. "gromore_pangle". */
    public static String resolveChannel(int sdk, String groupKey) {
        if (sdk == 100 && !TextUtils.isEmpty(groupKey)) {
            return getChannelName(sdk) + "_" + groupKey;
        }
        return getChannelName(sdk);
    }
}
