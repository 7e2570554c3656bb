/*
 * Holds one premium offer for a selection list and carries it between Android components as a
 * Parcelable. A Builder creates it once. The offer holds pricing, SKU, descriptions keyed by
 * policy and by description id, tag groups, show times and availability data. Facility values go
 * to the FastPassOffer parent and the rest live here; facility text, show-time text, the show flag
 * and the entertainment offer id are set later through setters. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, after the parent's own fields, or every
 * later value is read from the wrong position.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.facilityui.model.Description;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.SHDRPremiumStatusStrategy;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

public class SHDRPremiumOffer extends FastPassOffer {

    private Pricing pricing;
    private String sku;
    /**
     * Built through the builder this may be null; after unparceling it is always a map, empty or
     * filled, because the parcel constructor creates it before reading.
     */
    private EnumMap<PolicyId, SHDRPremiumDescription> descriptions;
    /**
     * Source of getGroupTag through the TIME_BASE_GROUP_TAG entry; like descriptions, it is a
     * non-null map after unparceling.
     */
    private EnumMap<DescriptionId, SHDRPremiumDescription> groupDescriptions;
    private int numDays;
    private List<SHDRPremiumTagGroups> tagGroups;
    private PremiumDisplayNameMap names;
    private String startDateTime;
    private String storeId;
    private SHDRPremiumStatusStrategy strategy;
    private boolean isBundle;
    private String facilityDesc;
    /**
     * Has no builder or setter counterpart in this class; it is only assigned when reading a
     * parcel.
     */
    private SHDRPremiumDiscount discount;
    private String entShowTimeDescription;
    /**
     * Decides which view type getViewType reports; it is set through setShowFastPass or read from
     * a parcel, never by the builder.
     */
    private boolean isShowFastPass;
    private Promotion promotion;

    private String productTypeId;

    private String description;

    /**
     * May be null when built with the enum overload of withTimeType; a null value is parceled as
     * -1 and comes back as ARRIVE_TIME_TIME_BASED.
     */
    private DLRFastPassArriveTimeType timeType;
    private String availableStartDateTime;
    private String availableEndDateTime;
    private int availableCount;

    /**
     * Gson fills this field from the JSON key descriptions.
     */
    @SerializedName("descriptions")
    private Description detailDescription;

    private SHDRPremiumDescription offerDescription;

    /**
     * Copies each builder value. Facility values go to the parent constructor, which receives
     * nulls and true for the arguments this class does not supply, and height is applied through
     * the parent setter afterwards. Fields with no builder counterpart keep Java defaults: null or
     * false.
     */
    protected SHDRPremiumOffer(Builder builder) {
        super(builder.facilityId, builder.experienceName, builder.experienceParkRes, builder.experienceLocation,
            builder.experienceUri, null, null, builder.facilityDbId, null, true, builder.facilityType);
        super.setHeight(builder.height);
        this.pricing = builder.pricing;
        this.sku = builder.sku;
        this.descriptions = builder.descriptions;
        this.names = builder.names;
        this.startDateTime = builder.startDateTime;
        this.storeId = builder.storeId;
        this.numDays = builder.numDays;
        this.strategy = builder.strategy;
        this.isBundle = builder.isBundle;
        this.tagGroups = builder.tagGroups;
        this.promotion = builder.promotion;
        this.productTypeId = builder.productTypeId;
        this.description = builder.description;
        this.groupDescriptions = builder.groupDescriptions;
        this.timeType = builder.timeType;
        this.availableStartDateTime = builder.availableStartDateTime;
        this.availableEndDateTime = builder.availableEndDateTime;
        this.availableCount = builder.availableCount;
        this.detailDescription = builder.detailDescription;
        this.offerDescription = builder.offerDescription;
        this.entShowTimes = builder.entShowTimes;
    }

    private List<SHDRPremiumShowTime> entShowTimes;

    public List<SHDRPremiumTagGroups> getTagGroups() {
        return tagGroups;
    }

    public List<SHDRPremiumShowTime> getEntShowTimes() {
        return entShowTimes;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public SHDRPremiumStatusStrategy getStrategy() {
        return strategy;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setFacilityDesc(String facilityDesc) {
        this.facilityDesc = facilityDesc;
    }

    public String getFacilityDesc() {
        return facilityDesc;
    }

    public String getEntShowTimeDescription() {
        return entShowTimeDescription;
    }

    public void setEntShowTimeDescription(String entShowTimeDescription) {
        this.entShowTimeDescription = entShowTimeDescription;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getSku() {
        return sku;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public DLRFastPassArriveTimeType getTimeType() {
        return timeType;
    }

    public String getAvailableStartDateTime() {
        return availableStartDateTime;
    }

    public void setAvailableStartDateTime(String availableStartDateTime) {
        this.availableStartDateTime = availableStartDateTime;
    }

    public String getAvailableEndDateTime() {
        return availableEndDateTime;
    }

    public void setAvailableEndDateTime(String availableEndDateTime) {
        this.availableEndDateTime = availableEndDateTime;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public EnumMap<PolicyId, SHDRPremiumDescription> getDescriptions() {
        return descriptions;
    }

    public EnumMap<DescriptionId, SHDRPremiumDescription> getGroupDescriptions() {
        return groupDescriptions;
    }

    /**
     * Returns the text of the TIME_BASE_GROUP_TAG group description, or null when the map is null
     * or has no such key.
     */
    public String getGroupTag() {
        return groupDescriptions != null && groupDescriptions.containsKey(DescriptionId.TIME_BASE_GROUP_TAG)
            ? groupDescriptions.get(DescriptionId.TIME_BASE_GROUP_TAG).getText()
            : null;
    }

    public int getNumDays() {
        return numDays;
    }

    public boolean isBundle() {
        return isBundle;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Description getDetailDescription() {
        return detailDescription;
    }

    public void setDetailDescription(Description detailDescription) {
        this.detailDescription = detailDescription;
    }

    private String entertainmentOfferId;

    public void setEntShowTimes(List<SHDRPremiumShowTime> entShowTimes) {
        this.entShowTimes = entShowTimes;
    }

    public String getEntertainmentOfferId() {
        return entertainmentOfferId;
    }

    public void setEntertainmentOfferId(String entertainmentOfferId) {
        this.entertainmentOfferId = entertainmentOfferId;
    }

    public SHDRPremiumDescription getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(SHDRPremiumDescription offerDescription) {
        this.offerDescription = offerDescription;
    }

    /**
     * Cuts the parent's database id at the first semicolon, so "123;type=X" gives "123". An id
     * without a semicolon, or a null id, is returned unchanged.
     */
    public String getShortFacilityId() {
        String facilityDbId = getFacilityDbId();
        return facilityDbId != null && facilityDbId.contains(";")
                ? facilityDbId.substring(0, facilityDbId.indexOf(";"))
                : facilityDbId;
    }

    /**
     * Compares only numDays, the bundle flag, the show flag, names, store id, tag groups and group
     * descriptions. It also requires the exact same runtime class, so a subclass instance never
     * equals a plain SHDRPremiumOffer.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SHDRPremiumOffer that = (SHDRPremiumOffer) o;
        return numDays == that.numDays &&
                isBundle == that.isBundle &&
                isShowFastPass == that.isShowFastPass &&
                Objects.equals(names, that.names) &&
                Objects.equals(storeId, that.storeId) &&
                Objects.equals(tagGroups, that.tagGroups) &&
                Objects.equals(groupDescriptions, that.groupDescriptions);
    }

    /**
     * Combines pricing, SKU, descriptions, strategy, discount, start date, facility and show-time
     * text, promotion, product type and description with the fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pricing, sku, descriptions, numDays, names, startDateTime, storeId, strategy, discount,
            isBundle, tagGroups, facilityDesc, entShowTimeDescription, isShowFastPass, promotion,
            productTypeId, description, groupDescriptions);
    }

    /**
     * Reports the literal view type 10027 when the show flag is set and PREMIUM_OFFER_VIEW_TYPE
     * otherwise, so an adapter can choose between two row kinds for the same class.
     */
    @Override
    public int getViewType() {
        return isShowFastPass
            ? 10027
            : SHDRPremiumViewTypeConstants.PREMIUM_OFFER_VIEW_TYPE;
    }

    public void setShowFastPass(boolean isShowFastPass) {
        this.isShowFastPass = isShowFastPass;
    }

    public PremiumDisplayNameMap getNames() {
        return names;
    }

    /**
     * Reads the parent's fields first through super, then this class's fields in writeToParcel's
     * order. Each map is created empty before readMap fills it. Serializable values and lists are
     * rebuilt with the class loaders named here.
     */
    protected SHDRPremiumOffer(Parcel in) {
        super(in);
        pricing = (Pricing) in.readSerializable();
        sku = in.readString();
        descriptions = Maps.newEnumMap(PolicyId.class);
        in.readMap(descriptions, SHDRPremiumDescription.class.getClassLoader());
        groupDescriptions = Maps.newEnumMap(DescriptionId.class);
        in.readMap(groupDescriptions, SHDRPremiumDescription.class.getClassLoader());
        numDays = in.readInt();
        names = new PremiumDisplayNameMap(PremiumDisplayNameId.class);
        in.readMap(names, PremiumDisplayNameMap.class.getClassLoader());
        startDateTime = in.readString();
        storeId = in.readString();
        discount = (SHDRPremiumDiscount) in.readSerializable();
        // isBundle was written as one byte, 1 for true and 0 for false; any other byte reads as
        // false.
        isBundle = in.readByte() == 1;
        strategy = (SHDRPremiumStatusStrategy) in.readValue(SHDRPremiumStatusStrategy.class.getClassLoader());
        tagGroups = in.readArrayList(SHDRPremiumTagGroups.class.getClassLoader());
        facilityDesc = in.readString();
        entShowTimeDescription = in.readString();
        promotion = (Promotion) in.readSerializable();
        productTypeId = in.readString();
        description = in.readString();

        // Written as the enum ordinal, or -1 for null. So -1 becomes ARRIVE_TIME_TIME_BASED and 0
        // becomes values()[0]. Writer and reader must share the same constant order, because
        // reordering the enum changes which constant an ordinal maps to.
        int ordinal = in.readInt();
        timeType = ordinal == -1 ? DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED
                : DLRFastPassArriveTimeType.values()[ordinal];
        availableStartDateTime = in.readString();
        availableEndDateTime = in.readString();
        availableCount = in.readInt();
        detailDescription = (Description) in.readSerializable();
        offerDescription = (SHDRPremiumDescription) in.readSerializable();
        entShowTimes = in.readArrayList(SHDRPremiumShowTime.class.getClassLoader());
        // Read last because it is written last; a new field must go at the same position in both
        // this constructor and writeToParcel.
        entertainmentOfferId = in.readString();
    }

    /**
     * Writes the parent's fields, then this class's fields in a fixed order that the Parcel
     * constructor mirrors field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(pricing);
        dest.writeString(sku);
        dest.writeMap(descriptions);
        dest.writeMap(groupDescriptions);
        dest.writeInt(numDays);
        dest.writeMap(names);
        dest.writeString(startDateTime);
        dest.writeString(storeId);
        dest.writeSerializable(discount);
        dest.writeByte(isBundle ? (byte) 1 : (byte) 0);
        dest.writeValue(strategy);
        dest.writeList(tagGroups);
        dest.writeString(facilityDesc);
        dest.writeString(entShowTimeDescription);
        dest.writeSerializable(promotion);
        dest.writeString(productTypeId);
        dest.writeString(description);
        // Null is encoded as -1, a value no ordinal can take because ordinals start at 0.
        dest.writeInt(timeType == null ? -1 : timeType.ordinal());
        dest.writeString(availableStartDateTime);
        dest.writeString(availableEndDateTime);
        dest.writeInt(availableCount);
        dest.writeSerializable(detailDescription);
        dest.writeSerializable(offerDescription);
        dest.writeList(entShowTimes);
        dest.writeString(entertainmentOfferId);
    }

    /**
     * Android looks up this static field to rebuild offers from a parcel, including the elements
     * of SHDRPremiumOfferByGroup's typed offer list.
     */
    public static final Parcelable.Creator<SHDRPremiumOffer> CREATOR = new Parcelable.Creator<SHDRPremiumOffer>() {
        @Override
        public SHDRPremiumOffer createFromParcel(Parcel source) {
            return new SHDRPremiumOffer(source);
        }

        @Override
        public SHDRPremiumOffer[] newArray(int size) {
            return new SHDRPremiumOffer[size];
        }
    };

    /**
     * Collects values through chained with-methods and hands itself to the protected constructor
     * in build; any value left unset stays null, zero or false. Its protected fields are visible
     * to subclasses and to this package.
     */
    public static class Builder {

        protected Pricing pricing;
        protected String sku;
        protected EnumMap<PolicyId, SHDRPremiumDescription> descriptions;
        protected EnumMap<DescriptionId, SHDRPremiumDescription> groupDescriptions;
        protected int numDays;
        protected PremiumDisplayNameMap names;
        protected String startDateTime;
        protected String storeId;
        protected SHDRPremiumStatusStrategy strategy;
        protected boolean isBundle;
        protected List<SHDRPremiumTagGroups> tagGroups;
        protected Promotion promotion;
        protected String productTypeId;
        protected String description;

        protected String facilityId;
        protected String experienceName;
        protected int experienceParkRes;
        protected String experienceLocation;
        protected String experienceUri;
        protected String facilityDbId;
        protected String facilityType;
        protected String height;

        private DLRFastPassArriveTimeType timeType;
        private String availableStartDateTime;
        private String availableEndDateTime;
        private int availableCount;
        private Description detailDescription;
        private List<SHDRPremiumShowTime> entShowTimes;
        private SHDRPremiumDescription offerDescription;

        public Builder withNames(PremiumDisplayNameMap names) {
            this.names = names;
            return this;
        }

        public Builder withStartDateTime(String startDateTime) {
            this.startDateTime = startDateTime;
            return this;
        }

        public Builder withStoreId(String storeId) {
            this.storeId = storeId;
            return this;
        }

        public Builder withStrategy(SHDRPremiumStatusStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder withNumDays(int numDays) {
            this.numDays = numDays;
            return this;
        }

        public Builder withPromotion(Promotion promotion) {
            this.promotion = promotion;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withProductTypeId(String productTypeId) {
            this.productTypeId = productTypeId;
            return this;
        }

        public Builder withDescriptions(EnumMap<PolicyId, SHDRPremiumDescription> descriptions) {
            this.descriptions = descriptions;
            return this;
        }

        public Builder withGroupDescriptions(EnumMap<DescriptionId, SHDRPremiumDescription> groupDescriptions) {
            this.groupDescriptions = groupDescriptions;
            return this;
        }

        public Builder withFacilityDbId(String facilityDbId) {
            this.facilityDbId = facilityDbId;
            return this;
        }

        public Builder withFacilityType(String facilityType) {
            this.facilityType = facilityType;
            return this;
        }

        public Builder withPricing(Pricing pricing) {
            this.pricing = pricing;
            return this;
        }

        public Builder withSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder withFacilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder withExperienceName(String experienceName) {
            this.experienceName = experienceName;
            return this;
        }

        public Builder withExperienceParkRes(int experienceParkRes) {
            this.experienceParkRes = experienceParkRes;
            return this;
        }

        public Builder withExperienceLocation(String experienceLocation) {
            this.experienceLocation = experienceLocation;
            return this;
        }

        public Builder withExperienceUri(String experienceUri) {
            this.experienceUri = experienceUri;
            return this;
        }

        public Builder withIsBundle(boolean isBundle) {
            this.isBundle = isBundle;
            return this;
        }

        public Builder withHeight(String height) {
            this.height = height;
            return this;
        }

        public Builder withTagGroups(List<SHDRPremiumTagGroups> tagGroups) {
            this.tagGroups = tagGroups;
            return this;
        }

        public Builder withEntShowTimes(List<SHDRPremiumShowTime> entShowTimes) {
            this.entShowTimes = entShowTimes;
            return this;
        }

        /**
         * Resolves a name through the enum's companion lookup. When the lookup yields null the
         * builder falls back to ARRIVE_TIME_TIME_BASED, so this overload never stores null.
         */
        public Builder withTimeType(String timeType) {
            DLRFastPassArriveTimeType time = DLRFastPassArriveTimeType.Companion.getArriveTimeTypeByName(timeType);
            this.timeType = time == null ? DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED : time;
            return this;
        }

        /**
         * Stores the value as given, including null; a null only turns into ARRIVE_TIME_TIME_BASED
         * after a parcel round trip.
         */
        public Builder withTimeType(DLRFastPassArriveTimeType timeType) {
            this.timeType = timeType;
            return this;
        }

        public Builder withAvailableStartDateTime(String availableStartDateTime) {
            this.availableStartDateTime = availableStartDateTime;
            return this;
        }

        public Builder withAvailableEndDateTime(String availableEndDateTime) {
            this.availableEndDateTime = availableEndDateTime;
            return this;
        }

        public Builder withAvailableCount(int availableCount) {
            this.availableCount = availableCount;
            return this;
        }

        public Builder withDetailDescription(Description detailDescription) {
            this.detailDescription = detailDescription;
            return this;
        }

        public Builder withOfferDescription(SHDRPremiumDescription offerDescription) {
            this.offerDescription = offerDescription;
            return this;
        }

        /**
         * Each call creates a new offer that holds the same map and list instances as the builder,
         * because the constructor copies references, not contents.
         */
        public SHDRPremiumOffer build() {
            return new SHDRPremiumOffer(this);
        }
    }
}
