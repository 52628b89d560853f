package com.talrobex.newbattery.pctrl.batterystate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The battery state handed across processes: the level in percent.
 */
public final class BatteryInfo implements Parcelable {
    public int level;

    public BatteryInfo() {
    }

    public BatteryInfo(Parcel in) {
        level = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
    }

    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        @Override
        public BatteryInfo createFromParcel(Parcel in) {
            return new BatteryInfo(in);
        }

        @Override
        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
}
