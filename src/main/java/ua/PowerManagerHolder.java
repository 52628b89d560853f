package ua;

import battery.PowerRecord;

/** The power records kept in the main process; other processes read them over "_power_state". */
public final class PowerManagerHolder {
    private static final PowerManagerHolder INSTANCE = new PowerManagerHolder();

    public final PowerRecord record = new PowerRecord();
    public long wakeTime;
    public long stateTime;

    public static PowerManagerHolder get() {
        return INSTANCE;
    }

    public PowerRecord getRecord() {
        return record;
    }
}
