/*
 * Carries a display name as plain text and HTML, and can be passed between Android components as a
 * Parcel.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SHDREarlyEntryDisplayName implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    // JSON
    private String text;
    private String html;


    /**
     * Reads text and then html, the order writeToParcel writes them; changing one order without
     * the other swaps the two fields.
     */
    protected SHDREarlyEntryDisplayName(Parcel in) {
        text = in.readString();
        html = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<SHDREarlyEntryDisplayName> CREATOR = new Creator<SHDREarlyEntryDisplayName>() {
        @Override
        public SHDREarlyEntryDisplayName createFromParcel(Parcel in) {
            return new SHDREarlyEntryDisplayName(in);
        }

        @Override
        public SHDREarlyEntryDisplayName[] newArray(int size) {
            return new SHDREarlyEntryDisplayName[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(html);
    }
}
