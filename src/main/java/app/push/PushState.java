/*
 * Static push-enabled flag shared across the process.
 */
package app.push;

public final class PushState {
    public static boolean enabled;
}
