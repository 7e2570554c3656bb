/*
 * Holds a category code and an optional next-selection Date, serializable and parcelable. The
 * parcel holds the code as a string, then the date as epoch milliseconds. A null date is written
 * as 0 and read back as null, so a date of exactly epoch 0 also comes back as null.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class CategoryNextSelectionTime implements Serializable, Parcelable {

    String categoryCode;
    Date nextSelectionTime;

    public CategoryNextSelectionTime(String categoryCode, Date nextSelectionTime) {
        this.categoryCode = categoryCode;
        this.nextSelectionTime = nextSelectionTime;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side alone misreads
     * the parcel.
     */
    protected CategoryNextSelectionTime(Parcel in) {
        this.categoryCode = in.readString();
        long time = in.readLong();
        // 0 marks a missing time
        if (time != 0) {
            this.nextSelectionTime = new Date(time);
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<CategoryNextSelectionTime> CREATOR = new Creator<CategoryNextSelectionTime>() {
        @Override
        public CategoryNextSelectionTime createFromParcel(Parcel source) {
            return new CategoryNextSelectionTime(source);
        }

        @Override
        public CategoryNextSelectionTime[] newArray(int size) {
            return new CategoryNextSelectionTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first, read first; the long for the date always follows, even when the date is
        // null.
        dest.writeString(this.categoryCode);
        if (nextSelectionTime != null) {
            dest.writeLong(this.nextSelectionTime.getTime());
        } else {
            dest.writeLong(0L);
        }

    }

    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    public String getCategoryCode() {
        return categoryCode;
    }
}
