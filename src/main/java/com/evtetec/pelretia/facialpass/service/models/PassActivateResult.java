/*
 * Holds the outcome of activating one annual pass: where the profile file was saved, the
 * registered ID type, profile data, a confirmation ID, a product name and two flags. It is a
 * Parcelable, so it can be passed between Android components. The annual pass is fixed at
 * construction, and every other field is filled through setters. The parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.facialpass.FacialPassConstants;

public class PassActivateResult implements Parcelable {
    private boolean isLastPass;
    private String profileFileName;
    private String profileFilePath;
    private AnnualPass annualPass;
    private String registeredIdType;
    private BaseProfileData profileData;
    private String confirmationId;
    private boolean isTravelPermit;
    private String productName;

    public PassActivateResult(AnnualPass annualPass) {
        this.annualPass = annualPass;
    }


    public boolean isLastPass() {
        return isLastPass;
    }

    public void setLastPass(boolean lastPass) {
        isLastPass = lastPass;
    }

    public String getProfileFileName() {
        return profileFileName;
    }

    public void setProfileFileName(String profileFileName) {
        this.profileFileName = profileFileName;
    }

    public String getProfileFilePath() {
        return profileFilePath;
    }

    public void setProfileFilePath(String profileFilePath) {
        this.profileFilePath = profileFilePath;
    }

    /**
     * Returns the stored type unchanged unless FacialPassConstants.RegisterType.isMatch pairs it
     * with ID_CARD and the caller passes isGermanRegion true; only then is "GovID" returned. For
     * example, an ID card type with isGermanRegion false comes back as stored, and a null stored
     * type is returned as null.
     */
    public String getRegisteredIdType(boolean isGermanRegion) {
        boolean isIdCard = FacialPassConstants.RegisterType.isMatch(this.registeredIdType, FacialPassConstants.RegisterType.ID_CARD);
        String registeredIdTypeDisplay = registeredIdType;

        if (isIdCard && isGermanRegion) {
            registeredIdTypeDisplay = "GovID";
        }

        return registeredIdTypeDisplay;
    }

    public void setRegisteredIdType(String registeredIdType) {
        this.registeredIdType = registeredIdType;
    }

    public BaseProfileData getProfileData() {
        return profileData;
    }

    public void setProfileData(BaseProfileData profileData) {
        this.profileData = profileData;
    }

    public AnnualPass getAnnualPass() {
        return this.annualPass;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public boolean isTravelPermit() {
        return isTravelPermit;
    }

    public void setTravelPermit(boolean travelPermit) {
        isTravelPermit = travelPermit;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean taken as one
     * byte where nonzero means true. A field added to only one side, or out of position, shifts
     * every later read.
     */
    protected PassActivateResult(Parcel in) {
        isLastPass = in.readByte() != 0;
        profileFileName = in.readString();
        profileFilePath = in.readString();
        // Uses the class loader of the nested type so the Parcel can find that type's CREATOR.
        annualPass = in.readParcelable(AnnualPass.class.getClassLoader());
        registeredIdType = in.readString();
        profileData = in.readParcelable(BaseProfileData.class.getClassLoader());
        confirmationId = in.readString();
        isTravelPermit = in.readByte() != 0;
        productName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLastPass ? 1 : 0));
        dest.writeString(profileFileName);
        dest.writeString(profileFilePath);
        dest.writeParcelable(annualPass, flags);
        dest.writeString(registeredIdType);
        dest.writeParcelable(profileData, flags);
        dest.writeString(confirmationId);
        dest.writeByte((byte) (isTravelPermit ? 1 : 0));
        dest.writeString(productName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by the field name CREATOR when unparcelling.
     */
    public static final Creator<PassActivateResult> CREATOR = new Creator<PassActivateResult>() {
        @Override
        public PassActivateResult createFromParcel(Parcel in) {
            return new PassActivateResult(in);
        }

        @Override
        public PassActivateResult[] newArray(int size) {
            return new PassActivateResult[size];
        }
    };

    /**
     * Returns the last digitsCount characters of the profile's guest number, the whole number when
     * it is no longer than that, and null when it is null or empty according to TextUtils.isEmpty.
     * For example, "12345678" with 4 starts at index 4 and gives "5678", while "123" with 4 starts
     * at 0 and gives "123". A digitsCount of 0 gives "". profileData must be set first, because it
     * is dereferenced without a check.
     */
    public String getGuestEndNumber(int digitsCount) {
        String guestEndNumber = null;
        if (!TextUtils.isEmpty(profileData.getGuestNumber())) {
            int guestNumberLength = profileData.getGuestNumber().length();
            int subStringIndex = guestNumberLength <= digitsCount ? 0 : guestNumberLength - digitsCount;
            guestEndNumber = profileData.getGuestNumber().substring(subStringIndex, guestNumberLength);
        }
        return guestEndNumber;
    }
}
