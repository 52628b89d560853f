/*
 * Carries a page URL, its title and display options between an intent and the browser fragment as
 * a Parcelable. The constructor sets an empty status bar color and all five flags to false. The
 * write and read methods move the fields in one fixed order.
 */
package com.talrobex.motionpro.business.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebInfo implements Parcelable {
    public static final Parcelable.Creator<WebInfo> CREATOR = new Parcelable.Creator<WebInfo>() {
        @Override
        public final WebInfo createFromParcel(Parcel parcel) {
            return new WebInfo(parcel);
        }

        @Override
        public final WebInfo[] newArray(int size) {
            return new WebInfo[size];
        }
    };
    public boolean fitStatusBar;
    public boolean hideCloseButton;
    public boolean hideHeader;
    public boolean hideNavBar;
    public boolean loadOnResume;
    public String statusBarColor;
    public String title;
    public String url;

    public WebInfo(String url, String title) {
        this.url = url;
        this.title = title;
        this.statusBarColor = "";
        this.hideHeader = false;
        this.hideNavBar = false;
        this.hideCloseButton = false;
        this.loadOnResume = false;
        this.fitStatusBar = false;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The three strings go first, then the five flags as bytes 1 or 0. The Parcel constructor must
     * read them in exactly this order, so a new field has to be added at the same position in
     * both.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeString(this.title);
        parcel.writeString(this.statusBarColor);
        parcel.writeByte(this.hideHeader ? (byte) 1 : 0);
        parcel.writeByte(this.hideNavBar ? (byte) 1 : 0);
        parcel.writeByte(this.hideCloseButton ? (byte) 1 : 0);
        parcel.writeByte(this.loadOnResume ? (byte) 1 : 0);
        parcel.writeByte(this.fitStatusBar ? (byte) 1 : 0);
    }

    public WebInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.title = parcel.readString();
        this.statusBarColor = parcel.readString();
        // Any nonzero byte reads as true, so a hideHeader written as 1 comes back true.
        this.hideHeader = parcel.readByte() != 0;
        this.hideNavBar = parcel.readByte() != 0;
        this.hideCloseButton = parcel.readByte() != 0;
        this.loadOnResume = parcel.readByte() != 0;
        this.fitStatusBar = parcel.readByte() != 0;
    }
}
