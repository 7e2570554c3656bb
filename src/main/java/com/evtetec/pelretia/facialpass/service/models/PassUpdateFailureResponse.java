/*
 * Carries two title and description pairs that describe a failed pass update, as a Parcelable.
 * There is no public constructor and there are no setters. The fields are package-private, and the
 * only code shown that fills them is the parcel constructor.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PassUpdateFailureResponse implements Parcelable {

    String passUpdateFailureFirstTitle;
    String passUpdateFailureFirstDescription;
    String passUpdateFailureSecondTitle;
    String passUpdateFailureSecondDescription;

    /**
     * Reads the four strings in the same order writeToParcel writes them. Reordering either side
     * would swap titles and descriptions.
     */
    protected PassUpdateFailureResponse(Parcel in) {
        passUpdateFailureFirstTitle = in.readString();
        passUpdateFailureFirstDescription = in.readString();
        passUpdateFailureSecondTitle = in.readString();
        passUpdateFailureSecondDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passUpdateFailureFirstTitle);
        dest.writeString(passUpdateFailureFirstDescription);
        dest.writeString(passUpdateFailureSecondTitle);
        dest.writeString(passUpdateFailureSecondDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a parcel.
     */
    public static final Creator<PassUpdateFailureResponse> CREATOR = new Creator<PassUpdateFailureResponse>() {
        @Override
        public PassUpdateFailureResponse createFromParcel(Parcel in) {
            return new PassUpdateFailureResponse(in);
        }

        @Override
        public PassUpdateFailureResponse[] newArray(int size) {
            return new PassUpdateFailureResponse[size];
        }
    };

    public String getPassUpdateFailureFirstTitle() {
        return passUpdateFailureFirstTitle;
    }

    public String getPassUpdateFailureFirstDescription() {
        return passUpdateFailureFirstDescription;
    }

    public String getPassUpdateFailureSecondTitle() {
        return passUpdateFailureSecondTitle;
    }

    public String getPassUpdateFailureSecondDescription() {
        return passUpdateFailureSecondDescription;
    }
}
