/*
 * Holds one day's totals: charge count, charge percent and discharge percent. It travels through a
 * Parcel as three ints in that order.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电池容量信息.
 */
public class BatterPowerDes implements Parcelable {
    public int chargeCount = 0;
    public int chargePercent;
    public int disChargePercent;

    public BatterPowerDes() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    public BatterPowerDes(Parcel in) {
        chargeCount = in.readInt();
        chargePercent = in.readInt();
        disChargePercent = in.readInt();
    }

    /**
     * True only when all three totals are zero.
     */
    public final boolean isEmpty() {
        return chargePercent == 0 && disChargePercent == 0 && chargeCount == 0;
    }

    @Override
    public final String toString() {
        return "BatterPowerDes{" + "chargeCount=" + chargeCount + ", chargePercent=" + chargePercent + ", disChargePercent=" + disChargePercent + '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chargeCount);
        dest.writeInt(chargePercent);
        dest.writeInt(disChargePercent);
    }

    public static final Creator<BatterPowerDes> CREATOR = new Creator<BatterPowerDes>() {
        @Override
        public BatterPowerDes createFromParcel(Parcel in) {
            return new BatterPowerDes(in);
        }

        @Override
        public BatterPowerDes[] newArray(int size) {
            return new BatterPowerDes[size];
        }
    };
}
