package ad.track;

import java.util.ArrayList;

/**
 * 各个广告平台的包名前缀
 */
public final class AdSdkPackagePrefixes extends ArrayList<String> {

    /**
     * Package prefixes are matched by the string itself, so "com.qq" also matches any package
     * starting with "com.qqx".
     */
    public AdSdkPackagePrefixes() {
        add("com.bytedance");
        add("com.qq");
        add("com.ksad");
        add("com.kwad");
        add("com.kwai");
        add("com.tencent");
    }
}
