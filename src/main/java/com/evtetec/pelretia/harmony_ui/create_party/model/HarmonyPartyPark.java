/*
 * Describes one selectable park as a RecyclerView row that can also travel in a Parcel;
 * writeToParcel and the Parcel constructor must stay in the same field order.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;

public class HarmonyPartyPark implements Parcelable, RecyclerViewType {

    private final String id;
    private final String dbId;
    private final int resName;
    private final int resId;
    private final boolean available;
    private final boolean conflicts;
    private final int ordinal;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.dbId);
        dest.writeInt(this.resName);
        dest.writeInt(this.resId);
        dest.writeByte((byte) (this.available ? 1 : 0));
        dest.writeByte((byte) (this.conflicts ? 1 : 0));
        dest.writeInt(this.ordinal);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HarmonyPartyPark> CREATOR = new Parcelable.Creator<HarmonyPartyPark>() {
        public HarmonyPartyPark createFromParcel(Parcel source) {
            return new HarmonyPartyPark(source);
        }

        public HarmonyPartyPark[] newArray(int size) {
            return new HarmonyPartyPark[size];
        }
    };

    /**
     * The only constructor, so instances are built from a Parcel through CREATOR or by subclasses;
     * a flag byte is read as true whenever it is not 0.
     */
    protected HarmonyPartyPark(Parcel in) {
        this.id = in.readString();
        this.dbId = in.readString();
        this.resName = in.readInt();
        this.resId = in.readInt();
        this.available = (in.readByte() != 0);
        this.conflicts = (in.readByte() != 0);
        this.ordinal = in.readInt();
    }

    @Override
    public int getViewType() {
        return HarmonyViewTypeConstants.FAST_PASS_PARK;
    }
}
