/*
 * Parcelable configuration for the facial pass flow: the list of register types, document scan
 * flags, a block flag, compression rates, pass update failure content and consent and opt-in
 * flags. The compression rate getters forward through CompressionRate to its nested data, so
 * compressionRate must be set before they are called. getSortedRegisterTypes returns a new list
 * holding only the entries GuavaHelper.predicateByEnable accepts, ordered by
 * GuavaHelper.orderingRegisterTypeByIndex.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.facialpass.service.models.guava.GuavaHelper;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacialConfigsData implements Parcelable {

    public static final Parcelable.Creator<FacialConfigsData> CREATOR = new Parcelable.Creator<FacialConfigsData>() {
        @Override
        public FacialConfigsData createFromParcel(Parcel source) {
            return new FacialConfigsData(source);
        }

        @Override
        public FacialConfigsData[] newArray(int size) {
            return new FacialConfigsData[size];
        }
    };

    List<RegisterTypeResponse> registerBy;
    boolean scanForGovId;
    boolean scanForPassport;
    boolean isBlock;
    CompressionRate compressionRate;
    PassUpdateFailureResponse passUpdateFailureContent;
    boolean facialConsentDisabled;
    boolean isOptIn;

    /**
     * Reads fields in the order writeToParcel writes them; isBlock is not in the parcel, so a
     * rebuilt copy reports false from isBlock.
     */
    protected FacialConfigsData(Parcel in) {
        registerBy = in.createTypedArrayList(RegisterTypeResponse.CREATOR);
        scanForGovId = in.readByte() != 0;
        scanForPassport = in.readByte() != 0;
        compressionRate = in.readParcelable(CompressionRate.class.getClassLoader());
        passUpdateFailureContent = in.readParcelable(PassUpdateFailureResponse.class.getClassLoader());
        facialConsentDisabled = in.readByte() != 0;
        isOptIn = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list length, -1 for a null list, and createTypedArrayList
        // turns -1 back into null.
        dest.writeTypedList(registerBy);
        dest.writeByte((byte) (scanForGovId ? 1 : 0));
        dest.writeByte((byte) (scanForPassport ? 1 : 0));
        dest.writeParcelable(compressionRate, flags);
        dest.writeParcelable(passUpdateFailureContent, flags);
        dest.writeByte((byte) (facialConsentDisabled ? 1 : 0));
        dest.writeByte((byte) (isOptIn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * registerBy must be non-null, since FluentIterable.from rejects null. The filtered result is
     * copied into an ArrayList because FluentIterable.toList gives an immutable list that
     * Collections.sort cannot reorder; the stored registerBy list keeps its order.
     */
    public List<RegisterTypeResponse> getSortedRegisterTypes() {
        FluentIterable<RegisterTypeResponse> filteredTypes = FluentIterable
                .from(registerBy).filter(GuavaHelper.predicateByEnable);
        List<RegisterTypeResponse> filteredList = new ArrayList<>(filteredTypes.toList());
        Collections.sort(filteredList, GuavaHelper.orderingRegisterTypeByIndex);
        return filteredList;
    }

    public boolean isScanForGovId() {
        return scanForGovId;
    }

    public boolean isScanForPassport() {
        return scanForPassport;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public PassUpdateFailureResponse getPassUpdateFailureContent() {
        return passUpdateFailureContent;
    }

    public int getGovermentIdCompressionRate() {
        return compressionRate.getGovermentIdCompressionRate();
    }

    public int getPassportCompressionRate() {
        return compressionRate.getPassportCompressionRate();
    }

    public int getSelfieCompressionRate() {
        return compressionRate.getSelfieCompressionRate();
    }

    public boolean isFacialConsentDisabled() {
        return facialConsentDisabled;
    }

    public boolean isOptIn() {
        return isOptIn;
    }
}
