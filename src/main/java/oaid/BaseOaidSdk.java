package oaid;

/**
 * One device-id SDK that can yield the OAID: preInit checks its files, initSdk starts it, and
 * initSdkGetOaid asks for the id, which arrives through onGetOaid.
 */
public abstract class BaseOaidSdk {
    public final String sdkName;
    public final int type;
    public final String key;

    public BaseOaidSdk(String sdkName, int type, String key) {
        this.sdkName = sdkName;
        this.type = type;
        this.key = key;
    }

    public abstract void preInit();

    public abstract boolean initSdk(boolean isOpenLog);

    public abstract void initSdkGetOaid(boolean enableLog);

    /** Keeps a non-empty id as the last OAID read; null (no id) leaves it as it was. */
    public void onGetOaid(String oaid) {
        if (oaid != null && !oaid.isEmpty()) {
            OaidManager.Holder.instance.lastOaid = oaid;
        }
    }
}
