package com.talrobex.function.speed.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable holder for one speed test result; the field order written in writeToParcel must match
 * the read order in the Parcel constructor exactly.
 */
public class SpeedTestResultData implements Parcelable {
    public double pingLatency;
    public double downloadSpeed;
    public double uploadSpeed;
    public ArrayList downloadSamples;
    public double downloadAverage;
    public ArrayList uploadSamples;
    public double uploadAverage;
    public int status;
    public long startTime, endTime;
    public String provider;
    public String ip;
    public String server;
    public double jitter;
    public double packetLoss;
    public String networkType;
    public String resultId;

    public SpeedTestResultData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.pingLatency);
        dest.writeDouble(this.downloadSpeed);
        dest.writeDouble(this.uploadSpeed);
        // writeList tags each element with its type, so the sample lists round-trip as long as
        // they hold parcelable-compatible values such as Long.
        dest.writeList(this.downloadSamples);
        dest.writeDouble(this.downloadAverage);
        dest.writeList(this.uploadSamples);
        dest.writeDouble(this.uploadAverage);
        dest.writeInt(this.status);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.provider);
        dest.writeString(this.ip);
        dest.writeString(this.server);
        dest.writeDouble(this.jitter);
        dest.writeDouble(this.packetLoss);
        dest.writeString(this.networkType);
        dest.writeString(this.resultId);
    }

    /**
     * Reads fields in the same order they were written; adding or moving a field requires the same
     * change on both sides or every later field is misread.
     */
    public SpeedTestResultData(Parcel in) {
        this.pingLatency = in.readDouble();
        this.downloadSpeed = in.readDouble();
        this.uploadSpeed = in.readDouble();
        // Lists are always created fresh here, so a restored object never has null sample lists
        // even if null was written.
        this.downloadSamples = new ArrayList();
        in.readList(downloadSamples, Long.class.getClassLoader());
        this.downloadAverage = in.readDouble();
        this.uploadSamples = new ArrayList();
        in.readList(uploadSamples, Long.class.getClassLoader());
        this.uploadAverage = in.readDouble();
        this.status = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.provider = in.readString();
        this.ip = in.readString();
        this.server = in.readString();
        this.jitter = in.readDouble();
        this.packetLoss = in.readDouble();
        this.networkType = in.readString();
        this.resultId = in.readString();
    }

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
