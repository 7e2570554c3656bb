/*
 * Models a park choice as a parcelable list row holding two ids, two int resource values,
 * availability and conflict flags, and an ordinal. Two static helpers work on lists of parks: a
 * predicate that keeps the parks whose id matches a selected park, and a comparator that puts
 * available parks first and then orders them by ordinal.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

public class FastPassPark implements Parcelable, RecyclerViewType {
    public static final Creator<FastPassPark> CREATOR = new Creator<FastPassPark>() {
        @Override
        public FastPassPark createFromParcel(Parcel source) {
            return new FastPassPark(source);
        }

        @Override
        public FastPassPark[] newArray(int size) {
            return new FastPassPark[size];
        }
    };

    private final String id;
    private final String dbId;
    private final int resName;
    private final int resId;
    private final boolean available;
    private final boolean conflicts;
    /**
     * Sort position among parks. It has no getter and is read only by the comparator and the
     * parcel code.
     */
    private final int ordinal;

    public FastPassPark(String id, String dbId, int resName, int resId, boolean available, boolean conflicts, int ordinal) {
        this.id = id;
        this.dbId = dbId;
        this.resName = resName;
        this.resId = resId;
        this.available = available;
        this.conflicts = conflicts;
        this.ordinal = ordinal;
    }

    public String getId() {
        return id;
    }

    public int getName() {
        return resName;
    }

    public int getResId() {
        return resId;
    }

    public String getDbId() {
        return dbId;
    }

    public boolean hasConflicts() {
        return conflicts;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public int getViewType() {
        return 10000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the parcel constructor below, and booleans are written as
        // single bytes.
        dest.writeString(this.id);
        dest.writeString(this.dbId);
        dest.writeInt(this.resName);
        dest.writeInt(this.resId);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeByte(this.conflicts ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ordinal);
    }

    protected FastPassPark(Parcel in) {
        this.id = in.readString();
        this.dbId = in.readString();
        this.resName = in.readInt();
        this.resId = in.readInt();
        // Any nonzero byte reads back as true.
        this.available = in.readByte() != 0;
        this.conflicts = in.readByte() != 0;
        this.ordinal = in.readInt();
    }

    public static Predicate<FastPassPark> filterSameParkPredicate(final FastPassPark selectedPark) {
        return new Predicate<FastPassPark>() {
            @Override
            public boolean apply(FastPassPark input) {
                // Matches by id only, calling equals on the input's id, so every park being
                // filtered needs a non-null id.
                return input.id.equals(selectedPark.id);
            }
        };
    }

    public static Comparator<FastPassPark> createComparatorToOrderParks() {
        return new Comparator<FastPassPark>() {
            @Override
            public int compare(FastPassPark lhs, FastPassPark rhs) {
                // Available parks sort before unavailable ones, and ties fall back to ascending
                // ordinal. For example, (available, 3), (unavailable, 1), (available, 2) sorts as
                // (available, 2), (available, 3), (unavailable, 1).
                return ComparisonChain.start()
                        .compareTrueFirst(lhs.isAvailable(), rhs.isAvailable())
                        .compare(lhs.ordinal, rhs.ordinal)
                        .result();
            }
        };
    }
}
