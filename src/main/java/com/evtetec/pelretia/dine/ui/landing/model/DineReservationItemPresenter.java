/*
 * Holds one dining reservation for a reservation list row, with its facility, the party of friends
 * on it and the owner's card and contact details, and reports view type 1 to the shared adapter
 * interface. updateReservationParty must run after setDiningItem, since it reads the reservation's
 * guest count, then sorts the given friends by last name and pads the list with entries from
 * DineUtils.createFakeGuests up to that count. getOwnerName picks the owner from that party, or
 * from the dining item's own guest list while no party has been set.
 */
package com.evtetec.pelretia.dine.ui.landing.model;

import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.adapter.DineRecyclerViewType;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.friendsservices.model.Friend;
import com.evtetec.pelretia.service.model.dining.DiningItem;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DineReservationItemPresenter implements DineRecyclerViewType, Serializable {

    private DiningFacility mDineFacility;
    private DiningItem mDiningItem;
    private List<Friend> mReservationParty;
    private String mCardType;
    private String mCardNumber;
    private String mOwnerPhone;
    private String mOwnerEmail;

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(final String cardType) {
        mCardType = cardType;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardNumber(final String cardNumber) {
        mCardNumber = cardNumber;
    }

    public String getOwnerPhone() {
        return mOwnerPhone;
    }

    public void setOwnerPhone(final String ownerPhone) {
        mOwnerPhone = ownerPhone;
    }

    public String getOwnerEmail() {
        return mOwnerEmail;
    }

    public void setOwnerEmail(final String ownerEmail) {
        mOwnerEmail = ownerEmail;
    }

    public List<Friend> getReservationParty() {
        return mReservationParty;
    }

    public DiningItem getDiningItem() {
        return mDiningItem;
    }

    public void setDiningItem(DiningItem mDiningItem) {
        this.mDiningItem = mDiningItem;
    }

    public DiningFacility getFacility() {
        return mDineFacility;
    }

    /**
     * With 4 guests booked and 3 friends passed, one entry from DineUtils.createFakeGuests is
     * appended after the sorted three; with more friends than guests the negative difference is
     * passed on as is. The passed list is sorted and extended in place and then kept as the party,
     * so it must be mutable, and mDiningItem must already be set.
     */
    public void updateReservationParty(List<Friend> reservationParty) {
        final int reservationNumberOfGuests = mDiningItem.getPartyMix().getNumberOfGuests();
        final int fakeGuestsNeeded = reservationNumberOfGuests - reservationParty.size();

        // Sorting before padding keeps the added entries at the end of the list instead of mixing
        // them in by last name.
        orderReservationParty(reservationParty);
        reservationParty.addAll(DineUtils.createFakeGuests(fakeGuestsNeeded));
        this.mReservationParty = reservationParty;
    }

    /**
     * Returns the first party member whose xid equals the dining item's owner id; Guava's
     * Optional.get throws when none matches, so the owner must be in the party.
     */
    public Friend getReservationOwner() {
        return FluentIterable.from(mReservationParty).firstMatch(new Predicate<Friend>() {
            @Override
            public boolean apply(Friend friend) {
                return mDiningItem.getOwnerId().equals(friend.getXid());
            }
        }).get();
    }

    /**
     * Same lookup as getReservationOwner but over the dining item's guests, and it throws the same
     * way when the owner is absent.
     */
    public Guest getGuestOwner() {
        return FluentIterable.from(mDiningItem.getGuests()).firstMatch(new Predicate<Guest>() {
            @Override
            public boolean apply(Guest guest) {
                return mDiningItem.getOwnerId().equals(guest.getXid());
            }
        }).get();
    }

    /**
     * A null party means updateReservationParty has not run, so the name is built as first name, a
     * space and last name from the matching guest; otherwise the party member's own name is used.
     */
    public String getOwnerName() {
        String ownerName;
        if (mReservationParty == null) {
            final Guest partyOwner = getGuestOwner();
            ownerName = String.format("%1$s %2$s", partyOwner.getFirstName(), partyOwner.getLastName());
        } else {
            ownerName = getReservationOwner().getName();
        }
        return ownerName;
    }

    /**
     * Orders by last name with String.compareTo, which is case-sensitive, so lowercase names sort
     * after all uppercase ones; a null last name on the first argument throws.
     */
    private void orderReservationParty(List<Friend> reservationParty) {
        Collections.sort(reservationParty, new Comparator<Friend>() {
            @Override
            public int compare(Friend aFriend, Friend anotherFriend) {
                return aFriend.getLastName().compareTo(anotherFriend.getLastName());
            }
        });
    }

    /**
     * Type 1 marks a reservation row; the day group item uses 0 and the empty-state item uses 2.
     */
    @Override
    public int getViewType() {
        return 1;
    }
}
