/*
 * Deprecated, empty subclass of ContextCompat; its only code calls the parent constructor.
 */
package app.legacy;

@Deprecated
public final class LegacyCompat extends androidx.core.content.ContextCompat {

    public LegacyCompat() {
        super();
    }
}
