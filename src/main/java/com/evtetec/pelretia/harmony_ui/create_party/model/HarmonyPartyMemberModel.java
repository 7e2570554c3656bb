package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.harmony_ui.R;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;

/**
 * Model class for group member.
 */
public class HarmonyPartyMemberModel extends HarmonyBasePartyMemberModel {

    /**
     * Null until the constructor sets it; getTicketType() replaces null with TICKET on first read.
     */
    private HarmonyTicketTypes ticketType;
    /**
     * The park this member entered last, held per instance.
     */
    private FastPassParks lastParkEntered;
    private Date nextSelectionTime;
    private boolean isManagedPass;
    private boolean canRedeem;

    /**
     * Instantiates a new Harmony party member model.
     *
     * @param id
     *            the id
     * @param name
     *            the name
     * @param autoSelect
     *            the autoSelect
     * @param ticketType
     *            the ticket type
     * @param lastParkEntered
     *            the lastParkEntered
     * @param nextSelectionTime
     *            the next selection time
     * @param isManagedPass
     *            the managed pass flag
     * @param canRedeem
     *            the canRedeem flag
     */
    public HarmonyPartyMemberModel(String id, String name, boolean autoSelect, HarmonyTicketTypes ticketType, FastPassParks lastParkEntered,
                                   Date nextSelectionTime, boolean isManagedPass, boolean canRedeem) {
        // Only id, name and autoSelect reach the base model here; the full name is applied
        // separately below.
        super(id, "", name, "", 0, null, autoSelect, false);
        this.ticketType = ticketType;
        // Stores this member's own park.
        this.lastParkEntered = lastParkEntered;
        this.nextSelectionTime = nextSelectionTime;
        setFullName(name);
        this.isManagedPass = isManagedPass;
        this.canRedeem = canRedeem;
    }

    /**
     * Instantiates a new Harmony party member model.
     *
     * @param in
     *            the Parcel
     */
    protected HarmonyPartyMemberModel(Parcel in) {
        // Restores only the base fields; createPartyMemberModel reads this class's fields next, in
        // write order.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Base fields come first, then ticket type, park, next selection time and the
        // canRedeem byte; createPartyMemberModel reads them back in this exact order.
        super.writeToParcel(parcel, i);

        if (ticketType != null) {
            parcel.writeString(ticketType.getTicketType());
        } else {
            // An empty string stands for null; on read, anything but TICKET's string becomes PASS.
            parcel.writeString("");
        }

        parcel.writeValue(lastParkEntered);

        if (nextSelectionTime != null) {
            parcel.writeLong(nextSelectionTime.getTime());
        } else {
            // Zero stands for null; on read, zero becomes null again.
            parcel.writeLong(0L);
        }
        parcel.writeByte((byte) (canRedeem ? 1 : 0));
    }

    /**
     * Gets the ticket type.
     *
     * @return the ticket type
     */
    public HarmonyTicketTypes getTicketType() {
        // Defaults to TICKET and stores it, so callers never get null.
        if (ticketType == null) {
            setTicketType(HarmonyTicketTypes.TICKET);
        }
        return ticketType;
    }

    /**
     * Sets the ticket type.
     *
     * @param ticketType
     *            the new ticket type
     */
    private void setTicketType(HarmonyTicketTypes ticketType) {
        this.ticketType = ticketType;
    }

    /**
     * Gets the last park entered.
     *
     * @return the last park entered
     */
    public FastPassParks getLastParkEntered() {
        return lastParkEntered;
    }

    /**
     * Sets the last park entered.
     *
     * @param lastParkEntered
     *            the new last park entered
     */
    private void setLastParkEntered(FastPassParks lastParkEntered) {
        this.lastParkEntered = lastParkEntered;
    }

    /**
     * Gets the next selection time.
     *
     * @return the next selection time
     */
    public Date getNextSelectionTime() {
        return nextSelectionTime;
    }

    /**
     * Sets the next selection time.
     *
     * @param nextSelectionTime
     *            the new next selection time
     */
    private void setNextSelectionTime(Date nextSelectionTime) {
        this.nextSelectionTime = nextSelectionTime;
    }

    /**
     * Gets the display string.
     *
     * @return the display string
     */
    public String getDisplayString(Resources resources) {
        String name = getFullName();
        // Names that are null or fail the resource pattern are shown as the default name instead.
        if (name == null || !name.matches(resources.getString(R.string.harmony_valid_name))) {
            name = resources.getString(R.string.harmony_default_name);
        }
        // Appends a space and the last four characters of the id, e.g. id "AB123456" gives "Name
        // 3456". The id must be non-null and at least four characters long.
        name = name.concat(" " + getId().substring(getId().length() - 4, getId().length()));
        return name;
    }

    /**
     * parcelable Creator
     */
    public static final Parcelable.Creator<HarmonyPartyMemberModel> CREATOR = new Parcelable.Creator<HarmonyPartyMemberModel>() {

        @Override
        public HarmonyPartyMemberModel createFromParcel(Parcel parcel) {
            // Both creators share createPartyMemberModel, so they restore identical objects.
            return createPartyMemberModel(parcel);
        }

        @Override
        public HarmonyPartyMemberModel[] newArray(int size) {
            return new HarmonyPartyMemberModel[size];
        }
    };

    /**
     * parcelable Creator typed as the base party member model
     */
    public static final Parcelable.Creator<HarmonyBasePartyMemberModel> COMPATIBILITY_CREATOR = new Parcelable.Creator<HarmonyBasePartyMemberModel>() {

        @Override
        public HarmonyBasePartyMemberModel createFromParcel(Parcel parcel) {
            return createPartyMemberModel(parcel);
        }

        @Override
        public HarmonyBasePartyMemberModel[] newArray(int size) {
            // Returns the subclass array, which Java accepts as a base-model array.
            return new HarmonyPartyMemberModel[size];
        }
    };

    /** Creates party member out of a parcel */
    private static HarmonyPartyMemberModel createPartyMemberModel(Parcel parcel) {
        final HarmonyPartyMemberModel model = new HarmonyPartyMemberModel(parcel);
        String myTicketType = parcel.readString();
        model.setTicketType(HarmonyTicketTypes.TICKET.getTicketType().equals(myTicketType) ? HarmonyTicketTypes.TICKET : HarmonyTicketTypes.PASS);
        model.setLastParkEntered((FastPassParks) parcel.readValue(FastPassParks.class.getClassLoader()));
        Long nextTime = parcel.readLong();
        // A Date at the epoch itself also comes back as null.
        model.setNextSelectionTime(nextTime == 0L ? null : new Date(nextTime));
        model.canRedeem = parcel.readByte() != 0;
        return model;
    }

    public static Function<? super HarmonyPartyMember, HarmonyPartyMemberModel> transform(final List<String>
                                                                                                  uncappedGuestsIds) {
        return new Function<HarmonyPartyMember, HarmonyPartyMemberModel>() {
            @Override
            public HarmonyPartyMemberModel apply(HarmonyPartyMember input) {
                // Throws NullPointerException for a null member rather than building an empty
                // model.
                Preconditions.checkNotNull(input);

                // A null name becomes an empty string, which getDisplayString later swaps for the
                // default name.
                String name = "";
                if (input.getName() != null) {
                    name = input.getName();
                }

                final HarmonyPartyMemberModel model = new HarmonyPartyMemberModel(input.getId(), name,
                        input.isGxpEligible(), input.getTicketType(), input.getLastParkEntered(),
                        input.getNextSelectionTime(), input.managedPass(), input.canRedeem());

                // A null id list means no member is uncapped.
                if (uncappedGuestsIds != null) {
                    model.setUncapped(uncappedGuestsIds.contains(input.getId()));
                } else {
                    model.setUncapped(false);
                }

                return model;
            }
        };
    }

}
