/*
 * Carries a category code and the next time a selection is allowed for it, so it can pass between
 * Android components by Parcel or by Java serialization. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order: the string first, then a long of epoch
 * milliseconds.
 */
package com.evtetec.pelretia.myplanlib.models;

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

    protected CategoryNextSelectionTime(Parcel in) {
        categoryCode = in.readString();

        long tmpNextSelectionTime = in.readLong();
        // A long of 0 stands for a null date written by writeToParcel, so a real Date at epoch
        // millisecond 0 would also come back as null.
        if (tmpNextSelectionTime != 0){
            this.nextSelectionTime = new Date(tmpNextSelectionTime);
        }
    }

    public static final Creator<CategoryNextSelectionTime> CREATOR = new Creator<CategoryNextSelectionTime>() {
        @Override
        public CategoryNextSelectionTime createFromParcel(Parcel in) {
            return new CategoryNextSelectionTime(in);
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
        dest.writeString(categoryCode);
        if(nextSelectionTime != null) {
            dest.writeLong(nextSelectionTime.getTime());
        } else {
            dest.writeLong(0);
        }

    }

    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

}
