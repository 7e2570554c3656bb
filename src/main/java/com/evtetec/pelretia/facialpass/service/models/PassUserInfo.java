/*
 * Holds four identifiers for a pass user, rejects nulls at construction, and turns them into a
 * request body map. It is also a Parcelable. UploadBasePhotoRequest wraps an instance and exposes
 * its map.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class PassUserInfo implements Parcelable {
    private String visualId;
    private String source;
    private String swid;
    private String orderId;


    /**
     * Each checkNotNull throws NullPointerException with its message on the first null argument,
     * before any field is set. Empty strings pass.
     */
    public PassUserInfo(String visualId, String source, String swid, String orderId) {
        Preconditions.checkNotNull(visualId, "visualId cannot be null.");
        Preconditions.checkNotNull(source, "source cannot be null.");
        Preconditions.checkNotNull(swid, "swid cannot be null.");
        Preconditions.checkNotNull(orderId, "orderId cannot be null.");

        this.visualId = visualId;
        this.source = source;
        this.swid = swid;
        this.orderId = orderId;
    }

    /**
     * The null checks are not repeated here, so fields hold whatever was written. The read order
     * must match writeToParcel.
     */
    protected PassUserInfo(Parcel in) {
        visualId = in.readString();
        source = in.readString();
        swid = in.readString();
        orderId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(visualId);
        dest.writeString(source);
        dest.writeString(swid);
        dest.writeString(orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PassUserInfo> CREATOR = new Creator<PassUserInfo>() {
        @Override
        public PassUserInfo createFromParcel(Parcel in) {
            return new PassUserInfo(in);
        }

        @Override
        public PassUserInfo[] newArray(int size) {
            return new PassUserInfo[size];
        }
    };

    /**
     * Builds a new raw HashMap on each call, keyed by the field names. Changing the returned map
     * does not change this object.
     */
    public HashMap getRequestBodyMap() {
        HashMap requestBodyMap = Maps.newHashMap();
        requestBodyMap.put("visualId", visualId);
        requestBodyMap.put("source", source);
        requestBodyMap.put("swid", swid);
        requestBodyMap.put("orderId", orderId);
        return requestBodyMap;
    }
}
