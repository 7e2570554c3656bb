/*
 * Holds the data of one pass entitlement on top of the fields kept by BaseEntitlement: guest name,
 * policy text, calendar dates, facial opt-in and renewal offer details. It exposes that data
 * through the BlockoutCalendar, CalendarDates, GuestName and Policy feature interfaces. An
 * instance is made in one of two ways: by filling a Builder and calling build(), which copies each
 * builder field into the matching final field, or by the CREATOR rebuilding it from a Parcel.
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order,
 * after the base class has handled its own, because a Parcel is read back strictly in sequence.
 * The only field with a setter is the first-renew flag, changed through setFirstPassRenew.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Policy;

import java.util.Calendar;
import java.util.Map;

public class PassEntitlement extends BaseEntitlement implements BlockoutCalendar, CalendarDates, GuestName, Policy {

    private final String fullName;
    private final String firstName;
    private final String lastName;
    private final String validEndDate;
    private final String passType;
    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;
    /**
     * Kept as Calendar objects rather than strings, which is why both dates go through a Parcel
     * with writeSerializable instead of writeString.
     */
    private final Calendar startDate;
    private final Calendar endDate;
    private final String annualPassCalendarTitle;
    private final String annualPassCalendarContent;
    private final String ageGroup;
    private final String governmentId;
    private final boolean isFacialOptIn;
    private final String passFacialOptInTitle;
    private final String passFacialOptInSubTitle;
    private final boolean isPassRenewable;
    /**
     * Not final and not copied from the Builder, so an instance built through the Builder starts
     * with false. It changes only through setFirstPassRenew, and it is written to and restored
     * from a Parcel like the other flags.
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
    private final String passRenewInstallInfoSeeMore;
    /**
     * Map from product type id to order name. The Builder's reference is stored as given and
     * handed out by the getter, and it goes through a Parcel with writeMap and readHashMap.
     */
    private Map<String, String> productTypeIdAndOrderNameMap;
    private final boolean isPassActivated;

    @Override
    public Entitlement.Type getType() {
        // The result depends on the inherited isOrder() flag: true reports PASS_ORDER, otherwise
        // SEASONAL_PASS, so this one class serves both kinds of pass.
        if (isOrder()) {
            return Entitlement.Type.PASS_ORDER;
        }

        return Entitlement.Type.SEASONAL_PASS;
    }

    /**
     * Copies each Builder field into the matching final field. isFirstPassRenew is not among them,
     * so it keeps its default of false.
     */
    public PassEntitlement(final Builder builder) {

        // The base class constructor takes the same builder and sets the base class's own fields
        // before the pass-specific ones below are copied.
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
    public String getGuestFullName() {
        return fullName;
    }

    /**
     * Returns the validEndDate string exactly as the Builder or Parcel supplied it. No formatting
     * happens here, so any formatting has to be done before setValidEndDate is called.
     */
    public String getFormattedDate() {
        return validEndDate;
    }

    @Override
    public String getCalendarId() {
        // A pass's blockout calendar is identified by the entitlement's own id, inherited from
        // BaseEntitlement, rather than by a separate calendar id field as in TicketEntitlement.
        return entitlementId;
    }

    @Override
    public BlockoutCalendar.FetchType getFetchType() {
        // Fixed to SERVICE for every pass, whether getType reports PASS_ORDER or SEASONAL_PASS.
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

    public Calendar getCalendarStartDate() {
        // Returns the Calendar object held by this instance itself, so any change a caller makes
        // to it is also seen through this entitlement.
        return startDate;
    }

    @Override
    public Calendar getCalendarEndDate() {
        return endDate;
    }

    public String getAnnualPassCalendarTitle() {
        return annualPassCalendarTitle;
    }

    public String getAnnualPassCalendarContent() {
        return annualPassCalendarContent;
    }

    public boolean isValidAnnualPassCalendarTitle() {
        // Checks only for null, so an empty title still makes this return true.
        return annualPassCalendarTitle != null;
    }

    public boolean isValidAnnualPassCalendarContent() {
        // Same null-only check as the title: an empty content string still counts as valid.
        return annualPassCalendarContent != null;
    }

    public String getGovernmentId() {
        return governmentId;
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

    public boolean isFirstPassRenew() {
        return isFirstPassRenew;
    }

    /**
     * Setter for the one non-final flag. The new value survives a trip through a Parcel because
     * writeToParcel writes it between isPassRenewable and passRenewTitle.
     */
    public void setFirstPassRenew(final boolean firstPassRenew) {
        isFirstPassRenew = firstPassRenew;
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
     * Returns the stored map itself, not a copy. It is null on an instance built without calling
     * setProductTypeIdAndOrderNameMap.
     */
    public Map<String, String> getProductTypeIdAndOrderNameMap() {
        return productTypeIdAndOrderNameMap;
    }

    public boolean isPassActivated() {
        return isPassActivated;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Base class fields go first, matching super(parcel) in the Parcel constructor. Every
        // write below must keep the same order as the reads there, or each later field would be
        // read into the wrong slot.
        super.writeToParcel(parcel, flags);
        parcel.writeString(fullName);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(validEndDate);
        parcel.writeString(passType);
        parcel.writeString(policyTitle);
        parcel.writeString(policyContent);
        parcel.writeString(finePrint);
        // Calendar has no dedicated Parcel method, so both dates go through Java serialization and
        // come back as new Calendar objects cast from readSerializable.
        parcel.writeSerializable(startDate);
        parcel.writeSerializable(endDate);
        parcel.writeString(annualPassCalendarTitle);
        parcel.writeString(annualPassCalendarContent);
        parcel.writeString(ageGroup);
        parcel.writeString(governmentId);
        // Booleans are written as ints, 1 for true and 0 for false. The reader turns any non-zero
        // int back into true.
        parcel.writeInt(isFacialOptIn ? 1 : 0);
        parcel.writeString(passFacialOptInTitle);
        parcel.writeString(passFacialOptInSubTitle);
        parcel.writeInt(isPassRenewable ? 1 : 0);
        parcel.writeInt(isFirstPassRenew ? 1 : 0);
        parcel.writeString(passRenewTitle);
        parcel.writeString(passRenewSubTitle);
        parcel.writeString(passRenewButtonContent);
        parcel.writeString(passRenewProductTypeId);
        parcel.writeString(passRenewPlu);
        parcel.writeString(passRenewProductInstanceId);
        parcel.writeInt(hasPassRenewableProduct ? 1 : 0);
        parcel.writeString(passRenewInstallInfo);
        parcel.writeString(passRenewInstallInfoSeeMore);
        // The whole map is written in one call, keeping its place between
        // passRenewInstallInfoSeeMore and the final isPassActivated int.
        parcel.writeMap(productTypeIdAndOrderNameMap);
        parcel.writeInt(isPassActivated? 1 : 0);
    }

    /**
     * Android locates this public static field by the name CREATOR when unparcelling. It delegates
     * to the private Parcel constructor.
     */
    public static final Parcelable.Creator<PassEntitlement> CREATOR = new Parcelable.Creator<PassEntitlement>(){
        @Override
        public PassEntitlement createFromParcel(final Parcel source) {
            return new PassEntitlement(source);
        }

        @Override
        public PassEntitlement[] newArray(final int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // reading typed arrays.
            return new PassEntitlement[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, after the eight
     * strings from fullName through finePrint come the two serialized dates, then the annual pass
     * title and content.
     */
    private PassEntitlement(final Parcel parcel) {
        super(parcel);
        fullName = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        validEndDate = parcel.readString();
        passType = parcel.readString();
        policyTitle = parcel.readString();
        policyContent = parcel.readString();
        finePrint = parcel.readString();
        startDate = (Calendar) parcel.readSerializable();
        endDate = (Calendar) parcel.readSerializable();
        annualPassCalendarTitle = parcel.readString();
        annualPassCalendarContent = parcel.readString();
        ageGroup = parcel.readString();
        governmentId = parcel.readString();
        // A stored 1 becomes true and 0 becomes false, as do the other three flags read below.
        isFacialOptIn = parcel.readInt() != 0;
        passFacialOptInTitle = parcel.readString();
        passFacialOptInSubTitle = parcel.readString();
        isPassRenewable = parcel.readInt() != 0;
        // Restores the mutable first-renew flag, so a value set through setFirstPassRenew before
        // parcelling is kept.
        isFirstPassRenew = parcel.readInt() != 0;
        passRenewTitle = parcel.readString();
        passRenewSubTitle = parcel.readString();
        passRenewButtonContent = parcel.readString();
        passRenewProductTypeId = parcel.readString();
        passRenewPlu = parcel.readString();
        passRenewProductInstanceId = parcel.readString();
        hasPassRenewableProduct = parcel.readInt() != 0;
        passRenewInstallInfo = parcel.readString();
        passRenewInstallInfoSeeMore = parcel.readString();
        // Written with writeMap, so it has to be read back as a map
        productTypeIdAndOrderNameMap = (Map<String, String>) parcel.readHashMap(String.class.getClassLoader());
        isPassActivated = parcel.readInt() != 0;
    }

    /**
     * Collects pass fields before build(). Any field left unset keeps null or false in the built
     * entitlement, and the base fields are set through what BaseEntitlement.Builder provides.
     */
    public static class Builder extends BaseEntitlement.Builder {

        private String ageGroup;
        private String annualPassCalendarContent;
        private String annualPassCalendarTitle;
        private Calendar endDate;
        private String finePrint;
        private String firstName;
        private String fullName;
        private String governmentId;
        private boolean hasPassRenewableProduct;
        private boolean isFacialOptIn;
        private boolean isPassActivated;
        private boolean isPassRenewable;
        private String lastName;
        private String passFacialOptInSubTitle;
        private String passFacialOptInTitle;
        private String passRenewButtonContent;
        private String passRenewInstallInfo;
        private String passRenewInstallInfoSeeMore;
        private String passRenewPlu;
        private String passRenewProductInstanceId;
        private String passRenewProductTypeId;
        private String passRenewSubTitle;
        private String passRenewTitle;
        private String passType;
        private String policyContent;
        private String policyTitle;
        private Map<String, String> productTypeIdAndOrderNameMap;
        private Calendar startDate;
        private String validEndDate;

        /**
         * Each setter stores its value and returns this builder, so calls can be chained and
         * finished with build().
         */
        public PassEntitlement.Builder setValidEndDate(final String validEndDate) {
            this.validEndDate = validEndDate;
            return this;
        }

        public PassEntitlement.Builder setPassType(final String passType) {
            this.passType = passType;
            return this;
        }

        public PassEntitlement.Builder setPolicyTitle(final String policyTitle) {
            this.policyTitle = policyTitle;
            return this;
        }

        public PassEntitlement.Builder setPolicyContent(final String policyContent) {
            this.policyContent = policyContent;
            return this;
        }

        public PassEntitlement.Builder setFinePrint(final String finePrint) {
            this.finePrint = finePrint;
            return this;
        }

        public PassEntitlement.Builder setFullName(final String fullName) {
            this.fullName = fullName;
            return this;
        }

        /**
         * Stores the Calendar reference as given, so the built entitlement shares it with whoever
         * passed it in.
         */
        public PassEntitlement.Builder setStartDate(final Calendar startDate) {
            this.startDate = startDate;
            return this;
        }

        public PassEntitlement.Builder setEndDate(final Calendar endDate) {
            this.endDate = endDate;
            return this;
        }

        public PassEntitlement.Builder setAnnualPassCalendarTitle(final String annualPassCalendarTitle) {
            this.annualPassCalendarTitle = annualPassCalendarTitle;
            return this;
        }

        public PassEntitlement.Builder setAnnualPassCalendarContent(final String annualPassCalendarContent) {
            this.annualPassCalendarContent = annualPassCalendarContent;
            return this;
        }

        public PassEntitlement.Builder setAgeGroup(final String ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public PassEntitlement.Builder setGovernmentId(final String governmentId) {
            this.governmentId = governmentId;
            return this;
        }

        /**
         * Sets the flag that isFacialOptIn() later returns.
         */
        public PassEntitlement.Builder setIsFacialValid(final boolean isFacialOptIn) {
            this.isFacialOptIn = isFacialOptIn;
            return this;
        }

        public PassEntitlement.Builder setPassFacialOptInTitle(final String passFacialOptInTitle) {
            this.passFacialOptInTitle = passFacialOptInTitle;
            return this;
        }

        public PassEntitlement.Builder setPassFacialOptInSubTitle(final String passFacialOptInSubTitle) {
            this.passFacialOptInSubTitle = passFacialOptInSubTitle;
            return this;
        }

        public PassEntitlement.Builder setIsPassRenewable(final boolean isPassRenewable) {
            this.isPassRenewable = isPassRenewable;
            return this;
        }

        public PassEntitlement.Builder setPassRenewTitle(final String passRenewTitle) {
            this.passRenewTitle = passRenewTitle;
            return this;
        }

        public PassEntitlement.Builder setPassRenewSubTitle(final String passRenewSubTitle) {
            this.passRenewSubTitle = passRenewSubTitle;
            return this;
        }

        public PassEntitlement.Builder setPassRenewButtonContent(final String passRenewButtonContent) {
            this.passRenewButtonContent = passRenewButtonContent;
            return this;
        }

        public PassEntitlement.Builder setPassRenewProductTypeId(final String passRenewProductTypeId) {
            this.passRenewProductTypeId = passRenewProductTypeId;
            return this;
        }

        public PassEntitlement.Builder setPassRenewPlu(final String passRenewPlu) {
            this.passRenewPlu = passRenewPlu;
            return this;
        }

        public PassEntitlement.Builder setPassRenewProductInstanceId(final String passRenewProductInstanceId) {
            this.passRenewProductInstanceId = passRenewProductInstanceId;
            return this;
        }

        public PassEntitlement.Builder setHasPassRenewableProduct(final boolean hasPassRenewableProduct) {
            this.hasPassRenewableProduct = hasPassRenewableProduct;
            return this;
        }

        public PassEntitlement.Builder setPassRenewInstallInfo(final String passRenewInstallInfo) {
            this.passRenewInstallInfo = passRenewInstallInfo;
            return this;
        }

        /**
         * Stores the map reference itself, so later changes to that map show up in every
         * entitlement built from this builder.
         */
        public PassEntitlement.Builder setProductTypeIdAndOrderNameMap(final Map<String, String> productTypeIdAndOrderNameMap) {
            this.productTypeIdAndOrderNameMap = productTypeIdAndOrderNameMap;
            return this;
        }

        public PassEntitlement.Builder setPassRenewInstallInfoSeeMore(final String passRenewInstallInfoSeeMore) {
            this.passRenewInstallInfoSeeMore = passRenewInstallInfoSeeMore;
            return this;
        }

        @Override
        public PassEntitlement build() {
            // Each call creates a new PassEntitlement from the builder's current values, so one
            // builder can produce several instances. They share any Calendar or map references the
            // builder holds.
            return new PassEntitlement(this);
        }
    }
}
