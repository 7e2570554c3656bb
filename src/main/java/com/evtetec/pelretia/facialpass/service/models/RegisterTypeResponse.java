/*
 * Holds one registration ID type and carries it between Android components as a Parcelable.
 * writeToParcel writes key, name, index and enabled in that order, and the Parcel constructor
 * reads them back in the same order, so the two must always change together. The only code here
 * that sets the fields is the Parcel constructor.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ID type a guest can register with: its key (see FacialPassConstants.RegisterType), display
 * name, sort index and whether it is offered.
 */
public class RegisterTypeResponse implements Parcelable {

    /**
     * Android's parceling looks this field up by name to rebuild instances; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<RegisterTypeResponse> CREATOR = new Creator<RegisterTypeResponse>() {
        @Override
        public RegisterTypeResponse createFromParcel(Parcel source) {
            return new RegisterTypeResponse(source);
        }

        @Override
        public RegisterTypeResponse[] newArray(int size) {
            return new RegisterTypeResponse[size];
        }
    };

    String key;
    String name;
    int index;
    boolean enabled;

    protected RegisterTypeResponse(Parcel in) {
        key = in.readString();
        name = in.readString();
        index = in.readInt();
        // The flag travels as one byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
