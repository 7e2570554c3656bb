/*
 * Holds the state of one SHDR premium FastPass flow on top of the DLR session: store, show times,
 * contact, freeze items, order, payment choices and park lists. The Parcel constructor and
 * writeToParcel move the fields in one fixed order after the superclass data. mapFreezeItemBySku
 * fills a SKU-to-item map that getFreezeItemSkuMap reads back. Ticket and pass counts are
 * recomputed from the party members each time they are read. Prices come from the selected offer,
 * which must be an SHDRPremiumOffer.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreeze;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeItem;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumContact;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Session class.
 */

//CHECKSTYLE:OFF
public class SHDRFastPassSession extends DLRFastPassSession {

    //CHECKSTYLE:ON
    private String entitlementId;

    /**
     * Set through setAllowEmptyInventory, but it is not written to the parcel, so it comes back
     * false after a parcel round trip.
     */
    private boolean allowEmptyInventory;

    private String startDateTime;

    private String showTime;

    private String storeId;

    private SHDRPremiumContact contact;

    private int freezeId;

    /**
     * Built by mapFreezeItemBySku and never cleared, so keys from earlier calls stay, and a later
     * item with the same SKU replaces the earlier one.
     */
    private HashMap<String, SHDRPremiumFreezeItem> freezeItemSkuMap = Maps.newHashMap();

    /**
     * Quantity selected
     */
    private int quantity;

    /**
     * Id of the order placed for this session
     */
    private String orderId;

    /**
     * Selected payment type
     */
    private PaymentType type;

    /**
     * The sum of all the party members who don't have Passes
     */
    private int numberOfTicketsSelected;

    /**
     * The sum of all the party members who have Passes
     */
    private int numberOfPassesSelected;

    private int entainmentInventoryBuff;

    private int attractionInventoryBuff;

    private String sessionId;

    /**
     * May be null when set from outside, but after a parcel round trip it is a list, because the
     * Parcel constructor always creates one.
     */
    private List<FastPassParks> fastPassParks;

    private ArrayList<PaymentType> supportedPaymentTypes;

    /**
     * PaymentTypeRes for each payment type
     */
    private Map<PaymentType, PaymentTypeRes> paymentResMap;

    private String orderConfirmationContactInfo;

    private boolean chooseAnotherPaymentMethod;

    private DLRFastPassArriveTimeType timeType;

    /**
     * Default constructor.
     */
    public SHDRFastPassSession() {}


    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass data;
     * adding, removing or reordering a field on one side only shifts every later read.
     */
    public SHDRFastPassSession(Parcel in) {
        super(in);
        storeId = in.readString();
        startDateTime = in.readString();
        showTime = in.readString();
        contact = (SHDRPremiumContact) in.readSerializable();
        freezeId = in.readInt();

        // The freeze item class loader is needed to rebuild the map values.
        freezeItemSkuMap = in.readHashMap(SHDRPremiumFreezeItem.class.getClassLoader());

        quantity = in.readInt();
        type = (PaymentType) in.readSerializable();
        orderId = in.readString();
        orderConfirmationContactInfo = in.readString();
        numberOfTicketsSelected = in.readInt();
        numberOfPassesSelected = in.readInt();
        entainmentInventoryBuff = in.readInt();
        attractionInventoryBuff = in.readInt();
        sessionId = in.readString();
        // readList fills a list it is given rather than returning one, so an empty list is created
        // first.
        fastPassParks = new ArrayList<>();
        in.readList(fastPassParks, FastPassParks.class.getClassLoader());
        supportedPaymentTypes = new ArrayList<>();
        in.readList(supportedPaymentTypes , PaymentType.class.getClassLoader());
        // The boolean travels as a byte, and any nonzero value reads as true.
        chooseAnotherPaymentMethod = in.readByte() != 0;
        timeType = (DLRFastPassArriveTimeType) in.readSerializable();

        entitlementId = in.readString();
    }

    public void setEntainmentInventoryBuff(int entainmentInventoryBuff) {
        this.entainmentInventoryBuff = entainmentInventoryBuff;
    }

    public int getEntainmentInventoryBuff() {
        return entainmentInventoryBuff;
    }

    public void setAttractionInventoryBuff(int attractionInventoryBuff) {
        this.attractionInventoryBuff = attractionInventoryBuff;
    }

    public int getAttractionInventoryBuff() {
        return attractionInventoryBuff;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setFastPassParks(List<FastPassParks> fastPassParks) {
        this.fastPassParks = fastPassParks;
    }

    public List<FastPassParks> getFastPassParks() {
        return fastPassParks;
    }

    /**
     * Puts every freeze item under its SKU and returns true only if the map size then equals the
     * item count. With SKUs A, B, A, the map holds 2 entries against 3 items, so it returns false.
     * Entries left over from an earlier call also make the sizes differ. A null freeze throws
     * NullPointerException before anything is stored.
     */
    public boolean mapFreezeItemBySku(SHDRPremiumFreeze shdrPremiumFreeze) {
        boolean mapFlag = false;
        Preconditions.checkNotNull(shdrPremiumFreeze, "SHDRPremiumFreeze is null.");
        for (int index = 0; index < shdrPremiumFreeze.getItems().size(); index++) {
            freezeItemSkuMap.put(shdrPremiumFreeze.getItems().get(index).getSku(), shdrPremiumFreeze.getItems()
                    .get(index));
        }
        if (freezeItemSkuMap.size() == shdrPremiumFreeze.getItems().size()) {
            mapFlag = true;
        }
        return mapFlag;
    }

    public BigDecimal getOfferPrice() {
        // Throws ClassCastException if the selected offer is not an SHDRPremiumOffer. Returns the
        // offer's total as a plain value, with no party size applied.
        return ((SHDRPremiumOffer) this.getSelectedOffer()).getPricing().getTotal().getValue();
    }

    /**
     * Same pricing path as getOfferPrice, but it passes the selected party's size to the total's
     * multiply before taking the value. It also needs getSelectedParty to be non-null.
     */
    public BigDecimal getTotalOfferPrice() {
        return ((SHDRPremiumOffer) this.getSelectedOffer()).getPricing()
                .getTotal()
                .multiply(this.getSelectedParty().getPartySize())
                .getValue();
    }

    public void setOrderConfirmationContactInfo(String orderConfirmationContactInfo) {
        this.orderConfirmationContactInfo = orderConfirmationContactInfo;
    }

    public String getOrderConfirmationContactInfo() {
        return orderConfirmationContactInfo;
    }


    public String getEntitlementId() {
        return entitlementId;
    }

    public void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    /**
     * A null SKU throws. A SKU absent from the map is logged and null is returned, so callers must
     * handle a missing item.
     */
    public SHDRPremiumFreezeItem getFreezeItemSkuMap(String sku){
        Preconditions.checkNotNull(sku, "Sku not null.");
        SHDRPremiumFreezeItem shdrPremiumFreezeItem = freezeItemSkuMap.get(sku);
        if (shdrPremiumFreezeItem == null) {
            DLog.e("Freeze item inconsistent with sku.");
        }
        return shdrPremiumFreezeItem;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PaymentType getType() {
        return type;
    }

    public void setType(PaymentType type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public SHDRPremiumContact getContact() {
        return contact;
    }

    public void setContact(SHDRPremiumContact contact) {
        this.contact = contact;
    }

    public int getFreezeId() {
        return freezeId;
    }

    public void setFreezeId(int freezeId) {
        this.freezeId = freezeId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setAllowEmptyInventory(boolean allowEmpty) {
        this.allowEmptyInventory = allowEmpty;
    }

    /**
     * Recounts before returning, so the stored field is never stale when read here.
     */
    @Override
    public int getNumberOfTicketsSelected() {
        countTicketsAndPassesSelected();
        return this.numberOfTicketsSelected;
    }

    @Override
    public int getNumberOfPassesSelected() {
        countTicketsAndPassesSelected();
        return this.numberOfPassesSelected;
    }

    public ArrayList<PaymentType> getSupportedPaymentTypes() {
        return supportedPaymentTypes;
    }

    public void setSupportedPaymentTypes(ArrayList<PaymentType> supportedPaymentTypes) {
        this.supportedPaymentTypes = supportedPaymentTypes;
    }

    public void setPaymentResMap(Map<PaymentType, PaymentTypeRes> paymentResMap) {
        this.paymentResMap = paymentResMap;
    }

    public Map<PaymentType, PaymentTypeRes> getPaymentResMap() {
        return paymentResMap;
    }

    public boolean getChooseAnotherPaymentMethod() {
        return chooseAnotherPaymentMethod;
    }

    public void setChooseAnotherPaymentMethod(boolean chooseAnotherPaymentMethod) {
        this.chooseAnotherPaymentMethod = chooseAnotherPaymentMethod;
    }

    public DLRFastPassArriveTimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(DLRFastPassArriveTimeType timeType) {
        this.timeType = timeType;
    }

    /**
     * Resets both counts and walks the party members. A member whose ticket type is PASS adds to
     * passes, and any other type, null included, adds to tickets. For three members with one PASS,
     * this gives 2 tickets and 1 pass. Every member must be a DLRFastPassPartyMemberModel or the
     * cast throws.
     */
    private void countTicketsAndPassesSelected() {
        this.numberOfTicketsSelected = 0;
        this.numberOfPassesSelected = 0;
        for (FastPassPartyMemberModel model : this.getPartyMembers()) {
            if (((DLRFastPassPartyMemberModel) model).getTicketType() == DLRFastPassTicketTypes.PASS) {
                this.numberOfPassesSelected++;
            } else {
                this.numberOfTicketsSelected++;
            }
        }
    }

    /**
     * Throws if no contact is set. A null country code gives false, because TextUtils.equals
     * accepts null.
     */
    public boolean isCanada(){
        return TextUtils.equals(getContact().getCountryCode(), Locale.CANADA.getCountry());
    }

    /**
     * Must mirror the Parcel constructor field for field. The ticket and pass counts are written
     * as last computed and are not recounted here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(storeId);
        dest.writeString(startDateTime);
        dest.writeString(showTime);
        dest.writeSerializable(contact);
        dest.writeInt(freezeId);
        // Restored with readHashMap, so the map comes back as a HashMap keyed by SKU.
        dest.writeMap(freezeItemSkuMap);
        dest.writeInt(quantity);
        dest.writeSerializable(type);
        dest.writeString(orderId);
        dest.writeString(orderConfirmationContactInfo);
        dest.writeInt(numberOfTicketsSelected);
        dest.writeInt(numberOfPassesSelected);
        dest.writeInt(entainmentInventoryBuff);
        dest.writeInt(attractionInventoryBuff);
        dest.writeString(sessionId);
        dest.writeList(fastPassParks);
        dest.writeList(supportedPaymentTypes);
        // Written as 1 or 0 to match the byte read in the constructor.
        dest.writeByte((byte) (chooseAnotherPaymentMethod ? 1 : 0));
        dest.writeSerializable(timeType);

        // Written last, so it is read last.
        dest.writeString(entitlementId);

    }

    /**
     * Each restore logs the parcel's data size at error level and then delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SHDRFastPassSession> CREATOR = new Parcelable.Creator<SHDRFastPassSession>() {
        @Override
        public SHDRFastPassSession createFromParcel(Parcel in) {
            DLog.e("Parcel object. elements:" + in.dataSize());
            return new SHDRFastPassSession(in);
        }

        @Override
        public SHDRFastPassSession[] newArray(int size) {
            return new SHDRFastPassSession[size];
        }
    };
}
