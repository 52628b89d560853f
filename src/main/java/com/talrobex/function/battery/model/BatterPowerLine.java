/*
 * Holds an ordered list of BatterPowerPoint readings that is parcelled as a typed list.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 电量变化折线.
 */
public class BatterPowerLine implements Parcelable {

    public BatterPowerLine(Parcel in) {
        // Reads back the list written by writeToParcel; a null list written there comes back as
        // null.
        points = in.createTypedArrayList(BatterPowerPoint.CREATOR);
    }

    public static final Creator<BatterPowerLine> CREATOR = new Creator<BatterPowerLine>() {
        @Override
        public BatterPowerLine createFromParcel(Parcel in) {
            return new BatterPowerLine(in);
        }

        @Override
        public BatterPowerLine[] newArray(int size) {
            return new BatterPowerLine[size];
        }
    };

    @Override
    public final String toString() {
        return "BatterPowerLine{" + "lins=" + points + '}';
    }

    public final BatterPowerLine addPoint(BatterPowerPoint point) {
        // The list can be null after unparcelling, so it is recreated before adding. Returning
        // this lets calls be chained.
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        return this;
    }

    public BatterPowerLine() {
    }

    public ArrayList<BatterPowerPoint> points = new ArrayList<>();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the points in list order, so the order survives the round trip.
        dest.writeTypedList(points);
    }


}
