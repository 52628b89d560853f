/*
 * Holds one battery reading: level, timestamp, charge event and pid. It parcels all four fields
 * and converts to a chart PointValue.
 */
package com.talrobex.function.battery.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.point.PointValue;

/**
 *  电池一个点.
 */
public class BatterPowerPoint implements Parcelable {
	public int power;
	public long time;
	public int chargeEvent;
	public int pid;

	public BatterPowerPoint() {
	}

	/**
	 * Only power and time are carried over; chargeEvent and pid are dropped.
	 */
	public final PointValue toChartPoint() {
		PointValue point = new PointValue();
		point.power = power;
		point.time = time;
		return point;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final String toString() {
		return "BatterPowerPoint{" + "power=" + power + ", time=" + time + ", chargeEvent=" + chargeEvent + ", pid=" + pid + '}';
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.power);
		dest.writeLong(this.time);
		dest.writeInt(this.chargeEvent);
		dest.writeInt(this.pid);
	}

	public BatterPowerPoint(Parcel in) {
		this.power = in.readInt();
		this.time = in.readLong();
		this.chargeEvent = in.readInt();
		this.pid = in.readInt();
	}

	public static final Creator<BatterPowerPoint> CREATOR = new Creator<BatterPowerPoint>() {
		@Override
		public BatterPowerPoint createFromParcel(Parcel source) {
			return new BatterPowerPoint(source);
		}

		@Override
		public BatterPowerPoint[] newArray(int size) {
			return new BatterPowerPoint[size];
		}
	};
}
