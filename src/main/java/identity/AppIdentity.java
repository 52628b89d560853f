package identity;

/** The name this app reports itself under to the statistics, when set. */
public final class AppIdentity {
    public static AppIdentity instance;

    public final String name;

    public AppIdentity(String name) {
        this.name = name;
    }
}
