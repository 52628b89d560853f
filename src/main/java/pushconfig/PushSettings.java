package pushconfig;

/**
 * The push configuration that the push start (app.push.UmengPushInitTask) is built with: the app's
 * push key (meta-data UMENG_APPKEY).
 */
public final class PushSettings {
    public final String pushKey;

    public PushSettings(String pushKey) {
        this.pushKey = pushKey;
    }

    public static PushSettings from(String pushKey) {
        return new PushSettings(pushKey == null ? "" : pushKey);
    }
}
