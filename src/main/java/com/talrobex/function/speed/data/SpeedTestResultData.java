/*
 * Holds one speed-test result as a Parcelable: ping latency, jitter and loss, per-sample download
 * and upload lists with their averages, byte totals and per-second rates, a status code, and
 * provider, region, network type and IP strings. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and with the same types, because a Parcel is read back
 * in sequence with no field names. CREATOR sends unparceling through that constructor.
 */
package com.talrobex.function.speed.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SpeedTestResultData implements Parcelable {
    public double pingLatency;
    public double pingJitter;
    public double pingLossPercent;
    /**
     * Raw list with no element type; the Parcel constructor reads it back with the Long class
     * loader, so its elements are expected to be Long samples.
     */
    public ArrayList downloadSamples;
    public double downloadAverage;
    public ArrayList uploadSamples;
    public double uploadAverage;
    public int status;
    public long downloadBytes, uploadBytes;
    public String provider;
    public String province;
    public String city;
    public double downloadBytesPerSecond;
    public double uploadBytesPerSecond;
    public String networkType;
    public String ip;

    public SpeedTestResultData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be added at the matching position in the Parcel constructor,
        // or every later read gets the wrong bytes.
        dest.writeDouble(this.pingLatency);
        dest.writeDouble(this.pingJitter);
        dest.writeDouble(this.pingLossPercent);
        dest.writeList(this.downloadSamples);
        dest.writeDouble(this.downloadAverage);
        dest.writeList(this.uploadSamples);
        dest.writeDouble(this.uploadAverage);
        dest.writeInt(this.status);
        dest.writeLong(this.downloadBytes);
        dest.writeLong(this.uploadBytes);
        dest.writeString(this.provider);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeDouble(this.downloadBytesPerSecond);
        dest.writeDouble(this.uploadBytesPerSecond);
        dest.writeString(this.networkType);
        dest.writeString(this.ip);
    }

    public SpeedTestResultData(Parcel in) {
        this.pingLatency = in.readDouble();
        this.pingJitter = in.readDouble();
        this.pingLossPercent = in.readDouble();
        // A new list is made before readList, because readList appends into the list it is given.
        this.downloadSamples = new ArrayList();
        in.readList(downloadSamples, Long.class.getClassLoader());
        this.downloadAverage = in.readDouble();
        this.uploadSamples = new ArrayList();
        in.readList(uploadSamples, Long.class.getClassLoader());
        this.uploadAverage = in.readDouble();
        this.status = in.readInt();
        this.downloadBytes = in.readLong();
        this.uploadBytes = in.readLong();
        this.provider = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.downloadBytesPerSecond = in.readDouble();
        this.uploadBytesPerSecond = in.readDouble();
        this.networkType = in.readString();
        this.ip = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, for example from
     * Intent extras or a Bundle.
     */
    public static final Parcelable.Creator<SpeedTestResultData> CREATOR = new Parcelable.Creator<SpeedTestResultData>() {
        @Override
        public SpeedTestResultData createFromParcel(Parcel source) {
            return new SpeedTestResultData(source);
        }

        @Override
        public SpeedTestResultData[] newArray(int size) {
            return new SpeedTestResultData[size];
        }
    };
}
