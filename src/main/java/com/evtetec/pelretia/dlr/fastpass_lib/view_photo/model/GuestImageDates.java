/*
 * A Parcelable list item holding one guest's image data for a recycler adapter. Six string fields
 * are written to and read from the parcel in the same fixed order. assembledImageUrl is not
 * parcelled and is set separately through its setter.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class GuestImageDates implements Parcelable, RecyclerViewType {
    private String visualId;
    private String swid;
    private String mobile;
    private String firstname;
    private String lastname;
    private String imageUrl;
    /**
     * Not written to the parcel, so an instance rebuilt from a parcel has this null until
     * setAssembledImageUrl is called.
     */
    private String assembledImageUrl;

    public GuestImageDates() {
    }

    /**
     * The read order must match writeToParcel exactly, because Parcel values carry no names.
     */
    protected GuestImageDates(Parcel in) {
        visualId = in.readString();
        swid = in.readString();
        mobile = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<GuestImageDates> CREATOR = new Creator<GuestImageDates>() {
        @Override
        public GuestImageDates createFromParcel(Parcel in) {
            return new GuestImageDates(in);
        }

        @Override
        public GuestImageDates[] newArray(int size) {
            return new GuestImageDates[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(visualId);
        dest.writeString(swid);
        dest.writeString(mobile);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(imageUrl);
    }

    @Override
    public int getViewType() {
        // The same fixed id is returned for every instance, so all items of this class share one
        // view type.
        return 10091;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public String getAssembledImageUrl() {
        return assembledImageUrl;
    }

    public void setAssembledImageUrl(String assembledImageUrl) {
        this.assembledImageUrl = assembledImageUrl;
    }
}
