/*
 * Single creation hook implemented by DeviceRegistrar and RefreshTimer.
 */
package welvinex;

public interface Lifecycle2 {
    void onCreate();
}
