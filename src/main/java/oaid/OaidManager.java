package oaid;

/** The OAID last read from the device's id SDK; empty until one is read. */
public final class OaidManager {
    public volatile String lastOaid = "";

    public static final class Holder {
        public static final OaidManager instance = new OaidManager();
    }
}
