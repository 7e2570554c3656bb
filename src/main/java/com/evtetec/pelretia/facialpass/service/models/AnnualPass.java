/*
 * Parcelable model of one annual pass, built either from its five-argument constructor plus
 * setters or rebuilt from a Parcel through CREATOR. The Parcel constructor and writeToParcel share
 * one field order, so both must change together; userName and status are outside that order, so a
 * rebuilt copy has them null. Identity is the visual id alone: equals compares it
 * case-insensitively and hashCode hashes it the same way. isChecked starts true, and passIndex is
 * fixed at construction from the age group type.
 */
package com.evtetec.pelretia.facialpass.service.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.pelretia.facialpass.FacialPassConstants;

public class AnnualPass implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a pass from data written by writeToParcel, and
     * newArray when it needs a typed array.
     */
    public static final Parcelable.Creator<AnnualPass> CREATOR = new Parcelable.Creator<AnnualPass>() {
        @Override
        public AnnualPass createFromParcel(Parcel source) {
            return new AnnualPass(source);
        }

        @Override
        public AnnualPass[] newArray(int size) {
            return new AnnualPass[size];
        }
    };

    /**
     * Starts true for newly constructed passes; it is parceled, so a rebuilt copy keeps whatever
     * value was set.
     */
    private boolean isChecked = true;

    /**
     * Number of trailing characters of visualId that getIdEndNumber returns.
     */
    private static int END_ID_NUMBER_LENGTH = 4;

    private String ageGroupType;
    private String ageGroupName;
    private String passName;
    private boolean isActive;
    private int passIndex;
    private String confirmationId;
    private String visualId;
    private String originalVisualId;
    private String userName;
    private String validDate;
    private String productId;
    private String productName;
    private String sku;
    private String status;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a missing or reordered read
     * shifts every later value. userName and status are not read, so they stay null here.
     */
    protected AnnualPass(Parcel in) {
        ageGroupType = in.readString();
        ageGroupName = in.readString();
        passName = in.readString();
        isActive = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        passIndex = in.readInt();
        confirmationId = in.readString();
        visualId = in.readString();
        originalVisualId = in.readString();
        validDate = in.readString();
        productId = in.readString();
        productName = in.readString();
        sku = in.readString();
    }

    /**
     * passIndex is looked up from ageGroupType through FacialPassConstants.PassAgeGroup.getIndex;
     * ageGroupName, validDate, the product fields and status stay null until their setters run.
     */
    public AnnualPass(String ageGroupType, String passName, boolean active, String passConfirmationId, String visualId) {
        this.ageGroupType = ageGroupType;
        this.passIndex = FacialPassConstants.PassAgeGroup.getIndex(ageGroupType);
        this.passName = passName;
        this.isActive = active;
        this.confirmationId = passConfirmationId;
        this.visualId = visualId;
    }

    public String getAgeGroupType() {
        return ageGroupType;
    }

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean status) {
        isActive = status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getPassIndex() {
        return passIndex;
    }


    public String getVisualId() {
        return visualId;
    }

    public String getOriginalVisualId() {
        return originalVisualId;
    }

    public void setOriginalVisualId(String originalVisualId) {
        this.originalVisualId = originalVisualId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Returns the last four characters of visualId, or null when visualId is null or empty. A
     * non-empty visualId must have at least four characters, since a shorter one gives a negative
     * start index and substring throws. Example: visualId "AP0012345678" has length 12, so
     * substring(8, 12) returns "5678".
     */
    public String getIdEndNumber() {
        String idNumber = null;
        if (!TextUtils.isEmpty(visualId)) {
            int length = visualId.length();
            idNumber = visualId.substring(length - END_ID_NUMBER_LENGTH, length);
        }
        return idNumber;
    }

    public String getPassName() {
        return passName;
    }

    public void setPassName(String passName) {
        this.passName = passName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ageGroupType);
        dest.writeString(ageGroupName);
        dest.writeString(passName);
        // Each byte holds a boolean as 1 or 0, and the Parcel constructor reads it back as "not
        // 0".
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(passIndex);
        dest.writeString(confirmationId);
        dest.writeString(visualId);
        dest.writeString(originalVisualId);
        dest.writeString(validDate);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(sku);
    }

    @Override
    public String toString() {
        return " ageGroupType: " + ageGroupType + " ageGroupName: " + ageGroupName + " passName: " + passName
                + " is active:" + isActive
                + " Confirmation id: " + confirmationId + " visual id:" + visualId + " originalVisualId:" + originalVisualId
                + "valid date:" + validDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof AnnualPass)) {
            return false;
        }

        AnnualPass annualPass = (AnnualPass) obj;
        // Only visualId takes part, so passes with different names or age groups but visual ids
        // "ab12" and "AB12" are equal. visualId must be non-null on this pass.
        return visualId.equalsIgnoreCase(annualPass.visualId);
    }

    @Override
    public int hashCode() {
        int result = 17;

        // With the seed 17 this is 527 plus a case-insensitive hash of visualId, matching equals.
        int idHash = 0;
        for (int i = 0; i < visualId.length(); i++) {
            // Folding each char to upper and then lower case mirrors how equalsIgnoreCase compares
            // chars, so ids it treats as equal get one hash. Example: for "Ab" and "aB" both give
            // 'a' then 'b', so idHash = 31 * 97 + 98 = 3105 and the result is 527 + 3105 = 3632.
            idHash = 31 * idHash + Character.toLowerCase(Character.toUpperCase(visualId.charAt(i)));
        }
        result = 31 * result + idHash;

        return result;
    }

    /**
     * True only when status equals "ACTIVE" exactly, case included; a null status, as on a copy
     * rebuilt from a parcel, gives false. isActive is not read here and is set separately.
     */
    public boolean isEffectivePass() {
        return "ACTIVE".equals(status);
    }
}
