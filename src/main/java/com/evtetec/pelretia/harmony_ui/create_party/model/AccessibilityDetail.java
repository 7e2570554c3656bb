/*
 * Holds a string value paired with an int resource id and carries both across Android Parcels.
 * writeToParcel and the Parcel constructor must keep the same field order: the string first, then
 * the int.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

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
     * Reads the fields in the exact order writeToParcel wrote them; swapping the two reads would
     * misread the parcel.
     */
    protected AccessibilityDetail(Parcel in) {
        value = in.readString();
        resId = in.readInt();
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeInt(resId);
    }

    public static final Creator<AccessibilityDetail> CREATOR = new Creator<AccessibilityDetail>() {

        @Override
        public AccessibilityDetail createFromParcel(Parcel in) {
            return new AccessibilityDetail(in);
        }

        @Override
        public AccessibilityDetail[] newArray(int size) {
            return new AccessibilityDetail[size];
        }
    };
}
