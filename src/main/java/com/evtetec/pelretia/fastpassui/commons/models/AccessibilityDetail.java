/*
 * Pairs a string value with an int resource id so the pair can travel through an Android Parcel;
 * CREATOR rebuilds an instance by calling the parcel constructor, which reads the fields back in
 * the order writeToParcel wrote them.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessibilityDetail implements Parcelable {

    private final String value;
    private final int resId;

    public AccessibilityDetail(String value, int resId) {
        this.value = value;
        this.resId = resId;
    }

    /**
     * The read order must match writeToParcel exactly, string first and then the int, or the
     * fields come back swapped or corrupted.
     */
    protected AccessibilityDetail(Parcel in) {
        value = in.readString();
        resId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getValue() {
        return value;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(resId);
    }

    public static final Creator<AccessibilityDetail> CREATOR;

    static {
        CREATOR = new Creator<AccessibilityDetail>() {
            @Override
            public AccessibilityDetail createFromParcel(Parcel source) {
                return new AccessibilityDetail(source);
            }

            @Override
            public AccessibilityDetail[] newArray(int size) {
                return new AccessibilityDetail[size];
            }
        };
    }
}
