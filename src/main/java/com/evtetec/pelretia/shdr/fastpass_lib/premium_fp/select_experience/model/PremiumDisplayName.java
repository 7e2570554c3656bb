/*
 * Carries a display name as plain text and as HTML, and can travel both as a Parcelable and as a
 * Serializable; only the plain text has a getter.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PremiumDisplayName implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String text;

    private String html;

    /**
     * Reads text then html, the same order writeToParcel writes them; changing one order without
     * the other swaps the two values.
     */
    protected PremiumDisplayName(Parcel in) {
        text = in.readString();
        html = in.readString();
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(html);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PremiumDisplayName> CREATOR = new Creator<PremiumDisplayName>() {
        @Override
        public PremiumDisplayName createFromParcel(Parcel in) {
            return new PremiumDisplayName(in);
        }

        @Override
        public PremiumDisplayName[] newArray(int size) {
            return new PremiumDisplayName[size];
        }
    };
}
