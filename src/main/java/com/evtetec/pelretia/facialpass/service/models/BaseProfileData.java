/*
 * Parcelable holder of a profile name and guest number whose values also feed a request body map.
 * The public constructor rejects null for either value with Guava's checkNotNull, which throws
 * NullPointerException, while the Parcel constructor restores whatever strings were written, null
 * included.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class BaseProfileData implements Parcelable {

    String name;
    String guestNumber;

    public static final Creator<BaseProfileData> CREATOR = new Creator<BaseProfileData>() {
        @Override
        public BaseProfileData createFromParcel(Parcel source) {
            return new BaseProfileData(source);
        }

        @Override
        public BaseProfileData[] newArray(int size) {
            return new BaseProfileData[size];
        }
    };


    public BaseProfileData(String name, String guestNumber) {
        super();
        Preconditions.checkNotNull(name, "ProfileData name cannot be null.");
        Preconditions.checkNotNull(guestNumber, "ProfileData guestNumber cannot be null.");

        this.name = name;
        this.guestNumber = guestNumber;
    }

    protected BaseProfileData(Parcel in) {
        name = in.readString();
        guestNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(guestNumber);
    }

    public String getName() {
        return name;
    }

    public String getGuestNumber() {
        return guestNumber;
    }

    /**
     * Builds a fresh map on each call with the keys "name" and "guestNumber", so callers may
     * change it without touching this object.
     */
    public HashMap getRequestBodyMap() {
        HashMap body = Maps.newHashMap();

        body.put("name", name);
        body.put("guestNumber", guestNumber);

        return body;
    }
}
