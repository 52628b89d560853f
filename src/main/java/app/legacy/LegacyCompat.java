package app.legacy;

@Deprecated
public final class LegacyCompat extends compat.BaseCompat {

    public LegacyCompat() {
        super();
    }
}
