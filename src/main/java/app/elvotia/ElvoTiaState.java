/*
 * Mutable holder for a size and an enabled flag; reset() changes neither field.
 */
package app.elvotia;

public final class ElvoTiaState extends CleanStateBase {
    public int size = 112;
    public boolean enabled = false;

    @Override
    public final void reset() {
    }
}
