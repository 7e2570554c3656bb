package com.evtetec.pelretia.myplanlib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.base.Predicate;

import java.io.Serializable;

/**
 * Both Parcelable and Serializable. Every construction path turns a missing status into PAST, so
 * such a model counts as not available.
 */
public class BaseModel implements Parcelable, Serializable {

    private final String myPlanOrderNumber;

    private final MyPlanCardStatus myPlanStatus;

    private static final long serialVersionUID = 1L;

    public BaseModel(String myPlanOrderNumber, MyPlanCardStatus myPlanStatus) {

        this.myPlanOrderNumber = myPlanOrderNumber;

        // A null status becomes PAST, so a model built without a status is never available.
        if (myPlanStatus == null) {
            this.myPlanStatus = MyPlanCardStatus.PAST;
        } else {
            this.myPlanStatus = myPlanStatus;
        }
    }

    public String getMyPlanOrderNumber() {
        return myPlanOrderNumber;
    }

    public MyPlanCardStatus getMyPlanStatus() {
        return myPlanStatus != null ? myPlanStatus : MyPlanCardStatus.PAST;
    }
    /**
     * This returns true as long as it is not in the past.
     * @return true if it is available in the future
     */
    public boolean isAvailable() {
        return isAvailable(false);
    }

    /**
     * Here we can make a difference between SINGLE_USE and MULTI_USE entitlements.
     * If an entitlement is SINGLE_USE and was already REDEEMED (used), it would no longer be available.
     * On the other hand, if it is a MULTI_USE entitlement, becoming REDEEMED wouldn't make it
     * unavailable.
     *
     * @param isSingleUse whether or not this represents a single use entitlement
     * @return true if available, false otherwise
     */
    public boolean isAvailable(boolean isSingleUse) {

        // Single-use entitlements also stop being available once REDEEMED. For multi-use ones only
        // PAST counts, so a REDEEMED multi-use entitlement stays available.
        if(isSingleUse){
            return !(myPlanStatus == null ||
                    MyPlanCardStatus.PAST == myPlanStatus ||
                    MyPlanCardStatus.REDEEMED == myPlanStatus);
        }
        return !(myPlanStatus == null ||
                MyPlanCardStatus.PAST == myPlanStatus);
    }

    protected BaseModel(Parcel in) {
        myPlanOrderNumber = in.readString();
        String status = in.readString();
        // A null or empty status string maps to PAST. An unknown name makes valueOf throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(status)) {
            myPlanStatus = MyPlanCardStatus.valueOf(status);
        } else {
            myPlanStatus = MyPlanCardStatus.PAST;
        }
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            return new BaseModel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: order number first, then the status by
        // enum name.
        dest.writeString(myPlanOrderNumber);
        dest.writeString(myPlanStatus.name());
    }

    /**
     * Entitlements that are not in the past can be used.
     * @return predicate
     */
    public static Predicate<? super BaseModel> getCanUsePredicate() {
        return new Predicate<BaseModel>() {
            @Override
            public boolean apply(BaseModel baseModel) {
                // Rejects null models. REDEEMED still passes; only PAST is excluded.
                return baseModel != null && baseModel.getMyPlanStatus() != MyPlanCardStatus.PAST;
            }
        };
    }
}
