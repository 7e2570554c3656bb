/*
 * Models an order entitlement that is rebuilt from an Android Parcel. Its only constructor is
 * private and takes a Parcel, so instances come through CREATOR. It reads the base block through
 * super(parcel) and then its own fields in the order writeToParcel writes them. Those fields
 * include guest names, dates, per-category counts, policy texts, a list of skus, a pass type and a
 * string map. The pass type decides whether it reports itself as a ticket order or a pass order,
 * and the confirmation number serves as its calendar key.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.BlockoutCalendar;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.GuestName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Policy;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class OrderEntitlement extends BaseEntitlement implements BlockoutCalendar, GuestName, Policy {

    /**
     * This list is separate from the single optional sku in the base class, and it reads back as
     * null if null was written.
     */
    private List<String> skus = null;
    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String date;
    private final int numOfDays;
    /**
     * Shadows the base field of the same name; getConfirmationNumber is overridden to return this
     * one, and both are written to the Parcel, with the base one inside super.writeToParcel.
     */
    private final String orderConfirmationNumber;
    private final int child;
    private final int adult;
    private final int senior;
    private final int standard;
    private final int discount;
    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;
    private final String passType;
    /**
     * This is the only field here with a setter, so it can change after construction.
     */
    private boolean isFirstPassOrder;
    private final boolean isPassActivated;
    private final String normalCalendarTitle;
    private final String normalCalendarContent;

    /**
     * Read and written as a whole map through readHashMap and writeMap, with String keys and
     * values.
     */
    private Map<String, String> productTypeIdAndOrderNameMap;

    /**
     * super(parcel) must run first because the base fields come first in the stream.
     */
    private OrderEntitlement(Parcel parcel) {
        super(parcel);
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.fullName = parcel.readString();
        this.startDate = (Calendar) parcel.readSerializable();
        this.endDate = (Calendar) parcel.readSerializable();
        this.date = parcel.readString();
        this.numOfDays = parcel.readInt();
        this.orderConfirmationNumber = parcel.readString();
        this.child = parcel.readInt();
        this.adult = parcel.readInt();
        this.senior = parcel.readInt();
        this.standard = parcel.readInt();
        this.discount = parcel.readInt();
        this.policyTitle = parcel.readString();
        this.policyContent = parcel.readString();
        this.finePrint = parcel.readString();
        // written with writeList, so read back as a list
        this.skus = (List<String>) parcel.readArrayList(String.class.getClassLoader());
        this.passType = parcel.readString();
        this.normalCalendarTitle = parcel.readString();
        this.normalCalendarContent = parcel.readString();
        this.isFirstPassOrder = parcel.readInt() != 0;
        this.isPassActivated = parcel.readInt() != 0;
        // written with writeMap, so read back as a map
        this.productTypeIdAndOrderNameMap = (Map<String, String>) parcel.readHashMap(String.class.getClassLoader());
    }

    @Override
    public Type getType() {
        // Compares passType against a fixed token, ignoring case: a match gives TICKET_ORDER, and
        // anything else, including null, gives PASS_ORDER, because equalsIgnoreCase on the literal
        // returns false for null.
        return "TYPE_OF_TICKET_ORDER".equalsIgnoreCase(passType) ? Type.TICKET_ORDER : Type.PASS_ORDER;
    }

    @Override
    public String getConfirmationNumber() {
        return orderConfirmationNumber;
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

    @Override
    public String getCalendarId() {
        // Uses the confirmation number, not the entitlement id, as the calendar key.
        return orderConfirmationNumber;
    }

    @Override
    public FetchType getFetchType() {
        return FetchType.SERVICE;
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
        return normalCalendarTitle != null;
    }

    @Override
    public boolean isValidNormalCalendarContent() {
        return normalCalendarContent != null;
    }

    /**
     * The new value goes out with the next writeToParcel.
     */
    public void setFirstPassOrder(boolean isFirstOrder) {
        this.isFirstPassOrder = isFirstOrder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base block comes first, and the order below must mirror the Parcel constructor field
        // for field, including the list and the map read with the String class loader.
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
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
        // writeList stores the element count and then each element, and a null list reads back as
        // null.
        dest.writeList(skus);
        dest.writeString(passType);
        dest.writeString(normalCalendarTitle);
        dest.writeString(normalCalendarContent);
        dest.writeInt(isFirstPassOrder ? 1 : 0);
        dest.writeInt(isPassActivated ? 1 : 0);
        dest.writeMap(productTypeIdAndOrderNameMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderEntitlement> CREATOR = new Parcelable.Creator<OrderEntitlement>() {
        @Override
        public OrderEntitlement createFromParcel(Parcel source) {
            return new OrderEntitlement(source);
        }

        @Override
        public OrderEntitlement[] newArray(int size) {
            return new OrderEntitlement[size];
        }
    };
}
