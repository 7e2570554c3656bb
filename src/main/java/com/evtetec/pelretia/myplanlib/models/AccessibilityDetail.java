/*
 * Immutable pair of a string value and an int resource id that can be passed through an Android
 * Parcel.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model for accessibility details;
 */
public class AccessibilityDetail implements Parcelable {
    private final String value;
    private final int resId;

    public AccessibilityDetail(String value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    public String getValue() {
        return value;
    }

    public int getResId() {
        return resId;
    }


    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AccessibilityDetail> CREATOR = new Parcelable.Creator<AccessibilityDetail>() {
        public AccessibilityDetail createFromParcel(Parcel source) {
            return new AccessibilityDetail(source);
        }

        public AccessibilityDetail[] newArray(int size) {
            return new AccessibilityDetail[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel writes them, string first and then int; changing
     * one side without the other misaligns the data.
     */
    protected AccessibilityDetail(Parcel in) {
        this.value = in.readString();
        this.resId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeInt(this.resId);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
