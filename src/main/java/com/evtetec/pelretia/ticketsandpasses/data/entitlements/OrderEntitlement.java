/*
 * Models a ticket or pass order entitlement: guest names, per-category counts, validity dates,
 * policy text, SKUs, pass type and activation flags. It is built through the nested Builder or
 * rebuilt from an Android Parcel. The Builder gathers values with chained setters, and build()
 * hands itself to the public constructor, which lets the base class copy its share first.
 * writeToParcel and the private Parcel constructor must handle fields in the same order after the
 * base-class part, and CREATOR links the Parcel framework to that constructor. Among the fields
 * declared here, only isFirstPassOrder has a setter.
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
import java.util.List;
import java.util.Map;

public class OrderEntitlement extends BaseEntitlement implements BlockoutCalendar, CalendarDates, GuestName, Policy {

    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final int child;
    private final int adult;
    private final int senior;
    private final int standard;
    private final int discount;
    private final String orderConfirmationNumber;
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * Taken as given from the Builder; nothing here derives it from startDate and endDate.
     */
    private final int numOfDays;
    /**
     * Already a display string, returned unchanged by getFormattedDate.
     */
    private final String date;
    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;
    /**
     * The null default is replaced in both constructors, so a null here means the Builder never
     * received SKUs, or a null list was parcelled.
     */
    private List<String> skus = null;
    private final String passType;
    private final String normalCalendarTitle;
    private final String normalCalendarContent;
    /**
     * Not final and not set by the Builder, so a built instance starts false until
     * setFirstPassOrder is called; the value is still written to and read from the parcel.
     */
    private boolean isFirstPassOrder;
    private final boolean isPassActivated;
    private Map<String, String> productTypeIdAndOrderNameMap;

    /**
     * Parcelable requires this public static field. Both methods only delegate: one to the private
     * Parcel constructor, the other to a plain array allocation.
     */
    public static final Parcelable.Creator<OrderEntitlement> CREATOR = new Parcelable.Creator<OrderEntitlement>() {
        @Override
        public OrderEntitlement createFromParcel(Parcel in) {
            return new OrderEntitlement(in);
        }

        @Override
        public OrderEntitlement[] newArray(int size) {
            return new OrderEntitlement[size];
        }
    };

    /**
     * Reads must match writeToParcel one for one, starting with the base class. If a read is
     * added, dropped or moved without the matching write, every later field is decoded from the
     * wrong bytes.
     */
    private OrderEntitlement(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        // The Calendars come back through Java serialization, so the new object holds its own
        // deserialized Calendar instances rather than the sender's.
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        date = in.readString();
        numOfDays = in.readInt();
        orderConfirmationNumber = in.readString();
        child = in.readInt();
        adult = in.readInt();
        senior = in.readInt();
        standard = in.readInt();
        discount = in.readInt();
        policyTitle = in.readString();
        policyContent = in.readString();
        finePrint = in.readString();
        // Read back with the counterparts of writeList / writeMap used in writeToParcel
        skus = in.readArrayList(String.class.getClassLoader());
        passType = in.readString();
        normalCalendarTitle = in.readString();
        normalCalendarContent = in.readString();
        // Booleans travel as ints, 1 or 0, so any nonzero value reads back as true.
        isFirstPassOrder = in.readInt() != 0;
        isPassActivated = in.readInt() != 0;
        // As with skus, a null map written by writeMap reads back as null.
        productTypeIdAndOrderNameMap = in.readHashMap(String.class.getClassLoader());
    }

    /**
     * Copies the Builder's references directly, so the skus list, the map and the Calendars are
     * shared with whoever passed them to the Builder. isFirstPassOrder is left at false.
     */
    public OrderEntitlement(Builder builder) {
        super(builder);
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
        startDate = builder.startDate;
        endDate = builder.endDate;
        numOfDays = builder.numOfDays;
        date = builder.date;
        orderConfirmationNumber = builder.orderConfirmationNumber;
        child = builder.child;
        adult = builder.adult;
        senior = builder.senior;
        standard = builder.standard;
        discount = builder.discount;
        policyTitle = builder.policyTitle;
        policyContent = builder.policyContent;
        finePrint = builder.finePrint;
        skus = builder.skus;
        passType = builder.passType;
        normalCalendarTitle = builder.normalCalendarTitle;
        normalCalendarContent = builder.normalCalendarContent;
        isPassActivated = builder.isPassActivated;
        productTypeIdAndOrderNameMap = builder.productTypeIdAndOrderNameMap;
    }

    @Override
    public Entitlement.Type getType() {
        // Case-insensitive: "type_of_ticket_order" gives TICKET_ORDER. Any other value, including
        // a null passType (equalsIgnoreCase(null) is false), gives PASS_ORDER.
        return "TYPE_OF_TICKET_ORDER".equalsIgnoreCase(passType)? Entitlement.Type.TICKET_ORDER : Entitlement.Type.PASS_ORDER;
    }

    public int getChild() {
        return child;
    }

    public int getAdult() {
        return adult;
    }

    public int getSenior() {
        return senior;
    }

    public int getStandard() {
        return standard;
    }

    public int getDiscount() {
        return discount;
    }

    @Override
    public String getConfirmationNumber() {
        return orderConfirmationNumber;
    }

    public String getFormattedDate() {
        return date;
    }

    public Calendar getCalendarStartDate() {
        return startDate;
    }

    @Override
    public Calendar getCalendarEndDate() {
        return endDate;
    }

    public int getNumOfDays() {
        return numOfDays;
    }

    @Override
    public String getGuestFullName() {
        return fullName;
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

    /**
     * Returns the stored list itself, which may be null. Changes a caller makes to it show up in
     * this entitlement.
     */
    public List<String> getSkus() {
        return skus;
    }

    @Override
    public String getCalendarId() {
        // The calendar id is the same value getConfirmationNumber returns.
        return orderConfirmationNumber;
    }

    @Override
    public BlockoutCalendar.FetchType getFetchType() {
        // Fixed for every order entitlement, whatever its type or dates.
        return BlockoutCalendar.FetchType.SERVICE;
    }

    @Override
    public String getNormalCalendarTitle() {
        return normalCalendarTitle;
    }

    @Override
    public String getNormalCalendarContent() {
        return normalCalendarContent;
    }

    @Override
    public boolean isValidNormalCalendarTitle() {
        // Only a null check: any non-null title counts as valid, whatever its content.
        return normalCalendarTitle != null;
    }

    @Override
    public boolean isValidNormalCalendarContent() {
        return normalCalendarContent != null;
    }

    /**
     * The only mutator declared here, used after construction because the Builder has no matching
     * field.
     */
    public void setFirstPassOrder(boolean isFirstPassOrder){
        this.isFirstPassOrder = isFirstPassOrder;
    }

    public boolean isFirstPassOrder(){
        return isFirstPassOrder;
    }

    public boolean isPassActivated() {
        return isPassActivated;
    }

    /**
     * Returns the stored map, or null when none was set or a null map was parcelled.
     */
    public Map<String, String> getProductTypeIdAndOrderNameMap() {
        return productTypeIdAndOrderNameMap;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        // Calendar is Serializable, so writeSerializable can carry it. Date formatting is kept
        // separately in date.
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeString(date);
        dest.writeInt(numOfDays);
        dest.writeString(orderConfirmationNumber);
        dest.writeInt(child);
        dest.writeInt(adult);
        dest.writeInt(senior);
        dest.writeInt(standard);
        dest.writeInt(discount);
        dest.writeString(policyTitle);
        dest.writeString(policyContent);
        dest.writeString(finePrint);
        // writeList and writeMap also accept null and record it, so unset collections survive the
        // round trip as null.
        dest.writeList(skus);
        dest.writeString(passType);
        dest.writeString(normalCalendarTitle);
        dest.writeString(normalCalendarContent);
        // Written as 1 or 0 to pair with the != 0 reads in the Parcel constructor.
        dest.writeInt(isFirstPassOrder ? 1 : 0);
        dest.writeInt(isPassActivated ? 1 : 0);
        dest.writeMap(productTypeIdAndOrderNameMap);
    }

    /**
     * Builder for {@link com.evtetec.pelretia.ticketsandpasses.data.entitlements.OrderEntitlement}'s.
     *
     * @see #build()
     */
    public static class Builder extends BaseEntitlement.Builder {

        /**
         * Fields left unset reach the entitlement as null for references and 0 for the int counts,
         * since build() checks nothing.
         */
        private String firstName;
        private String lastName;
        private String fullName;
        private int child;
        private int adult;
        private int senior;
        private int standard;
        private int discount;
        private String orderConfirmationNumber;
        private Calendar startDate;
        private Calendar endDate;
        private int numOfDays;
        private String date;
        private String policyTitle;
        private String policyContent;
        private String finePrint;
        /**
         * Null unless setSkus is called. The list is stored by reference, not copied.
         */
        private List<String> skus = null;
        private String passType;
        private String normalCalendarTitle;
        private String normalCalendarContent;
        /**
         * No setter exists here for the first-pass flag; that is set on the built object instead.
         */
        private boolean isPassActivated;
        private Map<String, String> productTypeIdAndOrderNameMap;

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder setChild(int child) {
            this.child = child;
            return this;
        }

        public Builder setAdult(int adult) {
            this.adult = adult;
            return this;
        }

        public Builder setSenior(int senior) {
            this.senior = senior;
            return this;
        }

        public Builder setStandard(int standard) {
            this.standard = standard;
            return this;
        }

        public Builder setDiscount(int discount) {
            this.discount = discount;
            return this;
        }

        @Override
        public Builder setConfirmationNumber(String orderConfirmationNumber) {
            this.orderConfirmationNumber = orderConfirmationNumber;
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

        public Builder setNumOfDays(int numOfDays) {
            this.numOfDays = numOfDays;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setPolicyTitle(String policyTitle) {
            this.policyTitle = policyTitle;
            return this;
        }

        public Builder setPolicyContent(String policyContent) {
            this.policyContent = policyContent;
            return this;
        }

        public Builder setFinePrint(String finePrint) {
            this.finePrint = finePrint;
            return this;
        }

        public Builder setSkus(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /**
         * This string alone decides getType, so it must hold the ticket-order marker for a ticket
         * order; anything else yields a pass order.
         */
        public Builder setPassType(String passType) {
            this.passType = passType;
            return this;
        }

        public Builder setNormalCalendarTitle(String normalCalendarTitle) {
            this.normalCalendarTitle = normalCalendarTitle;
            return this;
        }

        public Builder setNormalCalendarContent(String normalCalendarContent) {
            this.normalCalendarContent = normalCalendarContent;
            return this;
        }

        /**
         * Unlike isFirstPassOrder, activation is fixed at build time, because the field it feeds
         * is final.
         */
        public Builder setIsPassActivated(boolean isPassActivated) {
            this.isPassActivated = isPassActivated;
            return this;
        }

        public Builder setProductTypeIdAndOrderNameMap(Map<String, String> productTypeIdAndOrderNameMap) {
            this.productTypeIdAndOrderNameMap = productTypeIdAndOrderNameMap;
            return this;
        }

        @Override
        public OrderEntitlement build() {
            // Each call creates a new entitlement from the Builder's current values. Builds made
            // from the same Builder share its list, map and Calendar references.
            return new OrderEntitlement(this);
        }
    }

}
