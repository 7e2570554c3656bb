/*
 * Holds one pass entitlement as a value object for display, filled in through the nested Builder
 * and carried between Android components as a Parcelable. A caller sets fields on a Builder, calls
 * build(), and the constructor copies every builder field into the entitlement after the base
 * class has taken its own share. writeToParcel and the private Parcel constructor must handle the
 * base part first and then each field in the same order with matching types, because a Parcel has
 * no field names and any mismatch shifts every later read. Most fields are final; only the facial
 * opt-in flag, the first-renew flag and the map reference can change after construction.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.GuestName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy;

import java.util.Calendar;
import java.util.Map;

/**
 * Serves three feature roles at once: a blockout calendar keyed by its entitlement id, a guest
 * name source, and a policy text holder.
 */
public class PassEntitlement extends BaseEntitlement implements BlockoutCalendar, GuestName, Policy {

    private final String fullName;
    private final String firstName;
    private final String lastName;
    private final String validEndDate;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String passType;
    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;
    /**
     * Not final because setFacialOptIn can change it after construction; the new value is what
     * writeToParcel sends.
     */
    private boolean isFacialOptIn;
    private final String passFacialOptInTitle;
    private final String passFacialOptInSubTitle;
    private final boolean isPassRenewable;
    /**
     * Has no Builder counterpart, so every built instance starts with false; only
     * setFirstPassRenew changes it, and the value is carried across a parcel.
     */
    private boolean isFirstPassRenew;
    private final String passRenewTitle;
    private final String passRenewSubTitle;
    private final String passRenewButtonContent;
    private final String passRenewProductTypeId;
    private final String passRenewPlu;
    private final String passRenewProductInstanceId;
    private final boolean hasPassRenewableProduct;
    private final String passRenewInstallInfo;
    private final String annualPassCalendarTitle;
    private final String annualPassCalendarContent;

    private final String ageGroup;
    private final String governmentId;

    private final String passRenewInstallInfoSeeMore;
    private final boolean isPassActivated;

    /**
     * Holds the map the Builder was given, not a copy, so changes the caller makes to that map
     * later show through getProductTypeIdAndOrderNameMap.
     */
    private Map<String, String> productTypeIdAndOrderNameMap;

    /**
     * Android looks up this static field by name to rebuild instances; it hands each Parcel to the
     * private constructor, which must read in the order writeToParcel wrote.
     */
    public static final Parcelable.Creator<PassEntitlement> CREATOR = new Parcelable.Creator<PassEntitlement>() {
        @Override
        public PassEntitlement createFromParcel(Parcel in) {
            return new PassEntitlement(in);
        }

        @Override
        public PassEntitlement[] newArray(int size) {
            return new PassEntitlement[size];
        }
    };

    /**
     * Copies each builder field one to one; it keeps no defaults and does no checks, so any field
     * the builder left unset stays null or false.
     */
    public PassEntitlement(Builder builder) {
        // Lets the base class take its own fields from the builder first, including the id later
        // returned by getCalendarId.
        super(builder);
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
        validEndDate = builder.validEndDate;
        passType = builder.passType;
        policyTitle = builder.policyTitle;
        policyContent = builder.policyContent;
        finePrint = builder.finePrint;
        startDate = builder.startDate;
        endDate = builder.endDate;
        annualPassCalendarTitle = builder.annualPassCalendarTitle;
        annualPassCalendarContent = builder.annualPassCalendarContent;
        ageGroup = builder.ageGroup;
        governmentId = builder.governmentId;
        isFacialOptIn = builder.isFacialOptIn;
        passFacialOptInTitle = builder.passFacialOptInTitle;
        passFacialOptInSubTitle = builder.passFacialOptInSubTitle;
        isPassRenewable = builder.isPassRenewable;
        passRenewTitle = builder.passRenewTitle;
        passRenewSubTitle = builder.passRenewSubTitle;
        passRenewButtonContent = builder.passRenewButtonContent;
        passRenewProductTypeId = builder.passRenewProductTypeId;
        passRenewPlu = builder.passRenewPlu;
        passRenewProductInstanceId = builder.passRenewProductInstanceId;
        hasPassRenewableProduct = builder.hasPassRenewableProduct;
        passRenewInstallInfo = builder.passRenewInstallInfo;
        passRenewInstallInfoSeeMore = builder.passRenewInstallInfoSeeMore;
        productTypeIdAndOrderNameMap = builder.productTypeIdAndOrderNameMap;
        isPassActivated = builder.isPassActivated;
    }

    @Override
    public Entitlement.Type getType() {
        // Picks the type from the base class order flag: when isOrder() is true the result is
        // PASS_ORDER, and when it is false it is SEASONAL_PASS.
        return isOrder() ? Entitlement.Type.PASS_ORDER : Entitlement.Type.SEASONAL_PASS;
    }

    @Override
    public String getGuestFullName() {
        return fullName;
    }

    /**
     * Uses the inherited entitlement id as the calendar id, so two entitlements with the same id
     * share the same blockout calendar key.
     */
    @Override
    public String getCalendarId() {
        return entitlementId;
    }

    /**
     * Always returns SERVICE, whatever the entitlement's data.
     */
    @Override
    public BlockoutCalendar.FetchType getFetchType() {
        return BlockoutCalendar.FetchType.SERVICE;
    }

    @Override
    public String getPolicyTitle() {
        return policyTitle;
    }

    @Override
    public String getPolicyContent() {
        return policyContent;
    }

    @Override
    public String getFinePrint() {
        return finePrint;
    }

    public Calendar getCalendarEndDate() {
        return endDate;
    }

    public String getAnnualPassCalendarTitle() {
        return annualPassCalendarTitle;
    }

    public String getAnnualPassCalendarContent() {
        return annualPassCalendarContent;
    }

    /**
     * Checks only for null, so an empty string still counts as a valid title.
     */
    public boolean isValidAnnualPassCalendarTitle() {
        return annualPassCalendarTitle != null;
    }

    /**
     * Same null-only check as the title, so empty content also counts as valid.
     */
    public boolean isValidAnnualPassCalendarContent() {
        return annualPassCalendarContent != null;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    /**
     * Changes the flag in place on this instance; a copy made earlier by parceling keeps its old
     * value.
     */
    public void setFacialOptIn(boolean isFacialOptIn) {
        this.isFacialOptIn = isFacialOptIn;
    }

    public boolean isFacialOptIn() {
        return isFacialOptIn;
    }

    public String getPassType() {
        return passType;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getPassFacialOptInTitle() {
        return passFacialOptInTitle;
    }

    public String getPassFacialOptInSubTitle() {
        return passFacialOptInSubTitle;
    }

    public boolean isPassRenewable() {
        return isPassRenewable;
    }

    /**
     * The only way to set this flag, since the Builder has no matching setter.
     */
    public void setFirstPassRenew(boolean isFirstPassRenew) {
        this.isFirstPassRenew = isFirstPassRenew;
    }

    public String getPassRenewTitle() {
        return passRenewTitle;
    }

    public String getPassRenewSubTitle() {
        return passRenewSubTitle;
    }

    public String getPassRenewButtonContent() {
        return passRenewButtonContent;
    }

    public String getPassRenewProductTypeId() {
        return passRenewProductTypeId;
    }

    public String getPassRenewPlu() {
        return passRenewPlu;
    }

    public String getPassRenewProductInstanceId() {
        return passRenewProductInstanceId;
    }

    public boolean hasPassRenewableProduct() {
        return hasPassRenewableProduct;
    }

    public String getPassRenewInstallInfo() {
        return passRenewInstallInfo;
    }

    public String getPassRenewInstallInfoSeeMore() {
        return passRenewInstallInfoSeeMore;
    }

    /**
     * Returns the stored reference itself, so a caller that changes the map changes this
     * entitlement's data.
     */
    public Map<String, String> getProductTypeIdAndOrderNameMap() {
        return productTypeIdAndOrderNameMap;
    }

    public boolean isPassActivated() {
        return isPassActivated;
    }

    /**
     * The field order here is the wire format; adding, removing or reordering a write needs the
     * same change in the Parcel constructor, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class fields go first so that super(in) in the Parcel constructor reads them
        // back before this class reads its own.
        super.writeToParcel(dest, flags);
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(validEndDate);
        dest.writeString(passType);
        dest.writeString(policyTitle);
        dest.writeString(policyContent);
        dest.writeString(finePrint);
        // Calendar has no Parcel method of its own, so both dates go through Java serialization;
        // the reader casts them back to Calendar.
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeString(annualPassCalendarTitle);
        dest.writeString(annualPassCalendarContent);
        dest.writeString(ageGroup);
        dest.writeString(governmentId);
        // Parcel here stores booleans as ints, 1 for true and 0 for false; the reader treats any
        // nonzero int as true.
        dest.writeInt(isFacialOptIn ? 1 : 0);
        dest.writeString(passFacialOptInTitle);
        dest.writeString(passFacialOptInSubTitle);
        dest.writeInt(isPassRenewable ? 1 : 0);
        dest.writeInt(isFirstPassRenew ? 1 : 0);
        dest.writeString(passRenewTitle);
        dest.writeString(passRenewSubTitle);
        dest.writeString(passRenewButtonContent);
        dest.writeString(passRenewProductTypeId);
        dest.writeString(passRenewPlu);
        dest.writeString(passRenewProductInstanceId);
        dest.writeInt(hasPassRenewableProduct ? 1 : 0);
        dest.writeString(passRenewInstallInfo);
        dest.writeString(passRenewInstallInfoSeeMore);
        // Written with writeMap and read back with readHashMap, so whatever Map type was stored
        // comes back as a HashMap.
        dest.writeMap(productTypeIdAndOrderNameMap);
        dest.writeInt(isPassActivated ? 1 : 0);
    }

    /**
     * Used only by CREATOR; each read matches a write in writeToParcel by position, which is why
     * the two lists run in the same order.
     */
    private PassEntitlement(Parcel in) {
        // Must run first so the base class consumes exactly its own part of the parcel and leaves
        // the position at fullName.
        super(in);
        fullName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        validEndDate = in.readString();
        passType = in.readString();
        policyTitle = in.readString();
        policyContent = in.readString();
        finePrint = in.readString();
        // The cast follows the writeSerializable calls in writeToParcel, where both values were
        // declared as Calendar.
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        annualPassCalendarTitle = in.readString();
        annualPassCalendarContent = in.readString();
        ageGroup = in.readString();
        governmentId = in.readString();
        // Reads the int written as 1 or 0, so true comes back as true; the same rule holds for the
        // other boolean reads below.
        isFacialOptIn = in.readInt() != 0;
        passFacialOptInTitle = in.readString();
        passFacialOptInSubTitle = in.readString();
        isPassRenewable = in.readInt() != 0;
        isFirstPassRenew = in.readInt() != 0;
        passRenewTitle = in.readString();
        passRenewSubTitle = in.readString();
        passRenewButtonContent = in.readString();
        passRenewProductTypeId = in.readString();
        passRenewPlu = in.readString();
        passRenewProductInstanceId = in.readString();
        hasPassRenewableProduct = in.readInt() != 0;
        passRenewInstallInfo = in.readString();
        passRenewInstallInfoSeeMore = in.readString();
        // Read back in the same format writeMap used
        productTypeIdAndOrderNameMap = in.readHashMap(String.class.getClassLoader());
        // Last read, to match the last write in writeToParcel; reading it before the map would
        // take the map's data as this int.
        isPassActivated = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Gathers values through chained setters, each of which returns this, and then build() hands
     * the whole builder to the PassEntitlement constructor; fields that are never set stay null or
     * false.
     */
    public static class Builder extends BaseEntitlement.Builder {

        private String fullName;
        private String firstName;
        private String lastName;
        private String validEndDate;
        private String passType;
        private String policyTitle;
        private String policyContent;
        private String finePrint;
        private Calendar startDate;
        private Calendar endDate;
        private String annualPassCalendarTitle;
        private String annualPassCalendarContent;
        private String ageGroup;
        private String governmentId;
        private boolean isFacialOptIn;
        private String passFacialOptInTitle;
        private String passFacialOptInSubTitle;
        private boolean isPassRenewable;
        private String passRenewTitle;
        private String passRenewSubTitle;
        private String passRenewButtonContent;
        private String passRenewProductTypeId;
        private String passRenewPlu;
        private String passRenewProductInstanceId;
        private boolean hasPassRenewableProduct;
        private String passRenewInstallInfo;
        private String passRenewInstallInfoSeeMore;
        private Map<String, String> productTypeIdAndOrderNameMap;
        private boolean isPassActivated;

        /**
         * Stored unchanged and copied into the entitlement by the constructor; no date parsing is
         * done here.
         */
        public Builder setValidEndDate(String date) {
            this.validEndDate = date;
            return this;
        }

        public Builder setPassType(String passType) {
            this.passType = passType;
            return this;
        }

        public Builder setPolicyTitle(String title) {
            this.policyTitle = title;
            return this;
        }

        public Builder setPolicyContent(String content) {
            this.policyContent = content;
            return this;
        }

        public Builder setFinePrint(String finePrint) {
            this.finePrint = finePrint;
            return this;
        }

        public Builder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder setStartDate(Calendar startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Calendar endDate) {
            this.endDate = endDate;
            return this;
        }

        /**
         * Its value ends up in annualPassCalendarTitle, which isValidAnnualPassCalendarTitle later
         * tests for null.
         */
        public Builder setAnnualPassCalendarTitle(String materialStripContentOne) {
            this.annualPassCalendarTitle = materialStripContentOne;
            return this;
        }

        /**
         * Its value ends up in annualPassCalendarContent, which isValidAnnualPassCalendarContent
         * later tests for null.
         */
        public Builder setAnnualPassCalendarContent(String materialStripContentTwo) {
            this.annualPassCalendarContent = materialStripContentTwo;
            return this;
        }

        public Builder setAgeGroup(String ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public Builder setGovernmentId(String governmentId) {
            this.governmentId = governmentId;
            return this;
        }

        /**
         * Fills isFacialOptIn, the same flag that isFacialOptIn() returns and setFacialOptIn()
         * changes later.
         */
        public Builder setIsFacialValid(boolean isFacialOptIn) {
            this.isFacialOptIn = isFacialOptIn;
            return this;
        }

        public Builder setPassFacialOptInTitle(String passFacialOptInTitle) {
            this.passFacialOptInTitle = passFacialOptInTitle;
            return this;
        }

        public Builder setPassFacialOptInSubTitle(String passFacialOptInSubTitle) {
            this.passFacialOptInSubTitle = passFacialOptInSubTitle;
            return this;
        }

        /**
         * Fills isPassRenewable, which is final in the entitlement, so this is the only place it
         * can be set before parceling.
         */
        public Builder setIsPassRenewable(boolean isPassRenewable) {
            this.isPassRenewable = isPassRenewable;
            return this;
        }

        public Builder setPassRenewTitle(String passRenewTitle) {
            this.passRenewTitle = passRenewTitle;
            return this;
        }

        public Builder setPassRenewSubTitle(String passRenewSubTitle) {
            this.passRenewSubTitle = passRenewSubTitle;
            return this;
        }

        public Builder setPassRenewButtonContent(String passRenewButtonContent) {
            this.passRenewButtonContent = passRenewButtonContent;
            return this;
        }

        public Builder setPassRenewProductTypeId(String passRenewProductTypeId) {
            this.passRenewProductTypeId = passRenewProductTypeId;
            return this;
        }

        public Builder setPassRenewPlu(String passRenewPlu) {
            this.passRenewPlu = passRenewPlu;
            return this;
        }

        public Builder setPassRenewProductInstanceId(String passRenewProductInstanceId) {
            this.passRenewProductInstanceId = passRenewProductInstanceId;
            return this;
        }

        /**
         * Fills the final hasPassRenewableProduct flag, which stays separate from isPassRenewable
         * in the built entitlement.
         */
        public Builder setHasPassRenewableProduct(boolean hasPassRenewableProduct) {
            this.hasPassRenewableProduct = hasPassRenewableProduct;
            return this;
        }

        public Builder setPassRenewInstallInfo(String passRenewInstallInfo) {
            this.passRenewInstallInfo = passRenewInstallInfo;
            return this;
        }

        /**
         * Keeps the caller's map by reference; the constructor passes the same reference on to the
         * entitlement.
         */
        public Builder setProductTypeIdAndOrderNameMap(Map<String, String> productIdAndOrderNameMap) {
            this.productTypeIdAndOrderNameMap = productIdAndOrderNameMap;
            return this;
        }

        public Builder setPassRenewInstallInfoSeeMore(String passRenewInstallInfoSeeMore) {
            this.passRenewInstallInfoSeeMore = passRenewInstallInfoSeeMore;
            return this;
        }

        /**
         * Fills the final isPassActivated flag, which writeToParcel sends last.
         */
        public Builder setIsPassActivated(boolean isPassActivated) {
            this.isPassActivated = isPassActivated;
            return this;
        }

        @Override
        public PassEntitlement build() {
            return new PassEntitlement(this);
        }
    }
}
