/*
 * Extends the session with order and payment details and the chosen FastPass parks, and carries
 * them across a Parcel: the parent's fields go first, then this class's fields in one fixed order
 * that writeToParcel and the Parcel constructor share.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlog.DLog;

import java.util.ArrayList;
import java.util.List;

public class HarmonyPartySession extends SHDRHarmonySession {
    private String storeId;
    private String startDateTime;
    private String showTime;
    private HarmonyContact contact;
    private int freezeId;
    private int quantity;
    private String orderId;
    private String orderConfirmationContactInfo;
    private int numberOfTicketsSelected;
    private int numberOfPassesSelected;
    private String sessionId;
    private List<FastPassParks> fastPassParks;
    private boolean chooseAnotherPaymentMethod;

    public void setFastPassParks(List<FastPassParks> fastPassParks) {
        this.fastPassParks = fastPassParks;
    }

    public List<FastPassParks> getFastPassParks() {
        return fastPassParks;
    }

    public void setOrderConfirmationContactInfo(String orderConfirmationContactInfo) {
        this.orderConfirmationContactInfo = orderConfirmationContactInfo;
    }

    public HarmonyContact getContact() {
        return contact;
    }


    public void setContact(HarmonyContact contact) {
        this.contact = contact;
    }

    /**
     * Leaves every field at its default; values are then set through setters such as setContact
     * and setFastPassParks.
     */
    public HarmonyPartySession() {
        //Default Constructor
    }


    /**
     * Must read in the exact order writeToParcel writes, after super(in) has consumed the parent's
     * share of the Parcel.
     */
    public HarmonyPartySession(Parcel in) {
        super(in);
        storeId = in.readString();
        startDateTime = in.readString();
        showTime = in.readString();
        // The contact travels as a Serializable, not a Parcelable, so its class has to stay
        // serializable.
        contact = (HarmonyContact) in.readSerializable();
        freezeId = in.readInt();
        quantity = in.readInt();
        orderId = in.readString();
        orderConfirmationContactInfo = in.readString();
        numberOfTicketsSelected = in.readInt();
        numberOfPassesSelected = in.readInt();
        sessionId = in.readString();
        // The list is created here before readList fills it, so fastPassParks is never null after
        // unparceling, even if it was null when written.
        fastPassParks = new ArrayList<>();
        in.readList(fastPassParks, FastPassParks.class.getClassLoader());
        chooseAnotherPaymentMethod = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data first, mirroring super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(storeId);
        dest.writeString(startDateTime);
        dest.writeString(showTime);
        dest.writeSerializable(contact);
        dest.writeInt(freezeId);
        dest.writeInt(quantity);
        dest.writeString(orderId);
        dest.writeString(orderConfirmationContactInfo);
        dest.writeInt(numberOfTicketsSelected);
        dest.writeInt(numberOfPassesSelected);
        dest.writeString(sessionId);
        // writeList records each park's type so readList can rebuild it with the FastPassParks
        // class loader.
        dest.writeList(fastPassParks);
        dest.writeByte((byte) (chooseAnotherPaymentMethod ? 1 : 0));
    }


    public static final Parcelable.Creator<HarmonyPartySession> CREATOR = new Parcelable.Creator() {
        @Override
        public HarmonyPartySession createFromParcel(Parcel source) {
            // Logs the Parcel's data size before building the session.
            DLog.e("Parcel object. elements:" + source.dataSize());
            return new HarmonyPartySession(source);
        }

        @Override
        public HarmonyPartySession[] newArray(int size) {
            return new HarmonyPartySession[size];
        }
    };
}
