/*
 * A mutable box for one String, null until a caller assigns value.
 */
package app.holder;

public final class StringHolder {
    public String value;
}
