/*
 * Describes one hotel line of a pending order: hotel and room names, stay date text, room count,
 * guests, breakfast, prices, special requests, add-ons, labels, icons and a sort key. Every getter
 * returns its field unchanged and no method writes a field, so the object acts as a read-only
 * snapshot of whatever filled it.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import com.google.common.base.Optional;

import java.util.List;

public class PendingOrderHotel {

    /**
     * Optional fields start absent, not null. The plain String, List and object fields (roomRate,
     * hotel, roomType, addons, both request lists, textLabels, icons) have no default and read as
     * null when unset.
     */
    private Optional<String> hotelName = Optional.absent();
    private Optional<String> roomName = Optional.absent();
    private Optional<String> displayDate = Optional.absent();
    /**
     * The three prices are kept separately, and nothing here checks that the rate plus taxes and
     * fees adds up to totalRoomPrice, so each value is used as given.
     */
    private double totalRoomPrice;
    private int quantity;
    /**
     * Guest counts here are ints that default to 0, while the cart's CardItemHotelReservation
     * keeps them as strings.
     */
    private int adultNumber;
    private int childNumber;
    private boolean breakfast;
    private String roomRate;
    private List<Addon> addons;
    private List<String> specialRequestName;
    private List<String> specialRequest;
    private String hotel;
    private String roomType;
    private double roomRatePrice;
    private double roomTaxesAndFees;
    private Optional<String> currency = Optional.absent();
    private Optional<String> productUnitLabel = Optional.absent();
    private TextLabels textLabels;
    private long sort;
    private PendingOrderIcon icons;

    public PendingOrderHotel() {

    }

    public Optional<String> getHotelName() {
        return hotelName;
    }

    public Optional<String> getRoomName() {
        return roomName;
    }

    public double getTotalRoomPrice() {
        return totalRoomPrice;
    }

    public boolean isBreakfast() {
        return breakfast;
    }

    public Optional<String> getDisplayDate() {
        return displayDate;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public String getHotel() {
        return hotel;
    }

    public String getRoomType() {
        return roomType;
    }

    public List<String> getSpecialRequest() {
        return specialRequest;
    }

    public List<String> getSpecialRequestName() {
        return specialRequestName;
    }

    public PendingOrderIcon getIcons() {
        return icons;
    }

    public double getRoomRatePrice() {
        return roomRatePrice;
    }

    public double getRoomTaxesAndFees() {
        return roomTaxesAndFees;
    }

    public Optional<String> getCurrency() {
        return currency;
    }

    public Optional<String> getProductUnitLabel() {
        return productUnitLabel;
    }

    public long getSort() {
        return sort;
    }

    public TextLabels getTextLabels() {
        return textLabels;
    }
}
