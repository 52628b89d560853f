package battery;

/** Awake time of the device counted by the power manager, in ms. */
public final class PowerRecord {
    public long foreground;
    public long background;

    /** Adds awake time with the screen on. */
    public void update(long elapsed) {
        foreground += elapsed;
    }
}
