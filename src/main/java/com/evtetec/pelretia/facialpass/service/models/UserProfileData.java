/*
 * Parcelable user profile holding birthday, age group, document type, a Hukou flag and nested
 * BaseProfileData. Only the age group, nested profile and flag have getters. Birthday and document
 * type are still carried through parcelling.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfileData implements Parcelable {
    String birthday;
    String ageGroup;
    String documentType;
    boolean enabledHukou;
    BaseProfileData profile;

    /**
     * The read order must mirror writeToParcel. The flag is stored as one byte where nonzero means
     * true, and the nested profile is read with its own class loader.
     */
    protected UserProfileData(Parcel in) {
        birthday = in.readString();
        ageGroup = in.readString();
        documentType = in.readString();
        enabledHukou = in.readByte() != 0;
        profile = in.readParcelable(BaseProfileData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(birthday);
        dest.writeString(ageGroup);
        dest.writeString(documentType);
        dest.writeByte((byte) (enabledHukou ? 1 : 0));
        dest.writeParcelable(profile, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfileData> CREATOR = new Creator<UserProfileData>() {
        @Override
        public UserProfileData createFromParcel(Parcel in) {
            return new UserProfileData(in);
        }

        @Override
        public UserProfileData[] newArray(int size) {
            return new UserProfileData[size];
        }
    };

    public String getAgeGroup() {
        return ageGroup;
    }

    public BaseProfileData getProfile() {
        return profile;
    }

    public boolean isHukouEnabled() {//Hukou: Chinese social registration system
        return enabledHukou;
    }
}
