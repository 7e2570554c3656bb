/*
 * Holds one hotel reservation shown in the shopping cart: confirmation and brand details, room,
 * image, check-in and check-out dates and times, guest counts, breakfast, custom text, important
 * information, add-ons and nightly price details. All getters return stored values. The only logic
 * of its own is equals, which treats two reservations as the same booking based on a chosen subset
 * of fields plus the inherited plan status.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.hotel.AddOnItem;
import com.evtetec.pelretia.myplanlib.models.hotel.RoomPriceDetail;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.List;

public class CardItemHotelReservation extends BaseModel implements Serializable {
    /**
     * A fixed version id keeps serialized copies readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String confirmationNumber;
    private String brandCode;
    private String brandName;
    private String roomName;
    private String imageUrl;
    private String checkinDate;
    private String checkoutDate;
    private String checkinTime;
    private String checkOutTime;
    private String adultNum;
    private String childNum;
    private boolean breakfast;
    private CustomizeText customizeText;
    private ImportantInformation importantInfo;
    private List<AddOnItem> addons;
    private List<RoomPriceDetail> priceDetail;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCheckinDate() {
        return checkinDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public String getCheckInTime() {
        return checkinTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public String getAdultNum() {
        return adultNum;
    }

    public String getChildNum() {
        return childNum;
    }

    public ImportantInformation getImportantInfo() {
        return importantInfo;
    }

    public List<AddOnItem> getAddons() {
        return addons;
    }

    public CustomizeText getCustomizeText() {
        return customizeText;
    }

    public List<RoomPriceDetail> getRoomPriceDetail() {
        return priceDetail;
    }

    public boolean isBreakfast() {
        return breakfast;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the classes are compared with getClass, a subclass instance never equals a plain
        // CardItemHotelReservation, even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CardItemHotelReservation that = (CardItemHotelReservation) o;
        // By De Morgan's law this is a plain AND of the listed comparisons, and Objects.equal
        // treats two nulls as equal. Brand name, room name, image, texts, add-ons and price
        // details are ignored, so two reservations that differ only in room name compare equal.
        return !(!Objects.equal(confirmationNumber, that.confirmationNumber)
                 || !Objects.equal(brandCode, that.brandCode)
                 || !Objects.equal(checkinDate, that.checkinDate)
                 || !Objects.equal(checkinTime, that.checkinTime)
                 || !Objects.equal(checkoutDate, that.checkoutDate)
                 || !Objects.equal(checkOutTime, that.checkOutTime)
                 || !Objects.equal(childNum, that.childNum)
                 || !Objects.equal(adultNum, that.adultNum)
                 || !Objects.equal(breakfast, that.breakfast)
                 || !Objects.equal(getMyPlanStatus(), that.getMyPlanStatus()));
    }

    /**
     * Instantiates a new hotel reservation card item.
     */
    protected CardItemHotelReservation() {
        // Both arguments to the BaseModel constructor are null. Because this constructor is
        // protected, only subclasses and classes in the same package can call it.
        super(null, null);
    }

}
