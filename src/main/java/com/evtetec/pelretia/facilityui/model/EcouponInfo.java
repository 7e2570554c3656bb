/*
 * Models an e-coupon section with a title, a full link and its title, a display number and a list
 * of coupons. Gson reads each annotated field from the JSON key named in @SerializedName,
 * including couponProduct for the coupon list; the toggle flag carries no annotation.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.dto.CouponDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class EcouponInfo implements Serializable {

    public final Boolean getToggleOn() {
        return this.toggleOn;
    }

    public final void setToggleOn(Boolean toggleOn) {
        this.toggleOn = toggleOn;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getFullLinkTitle() {
        return this.fullLinkTitle;
    }

    public final void setFullLinkTitle(String fullLinkTitle) {
        this.fullLinkTitle = fullLinkTitle;
    }

    public final String getFullLink() {
        return this.fullLink;
    }

    public final void setFullLink(String fullLink) {
        this.fullLink = fullLink;
    }

    public final int getDisplayNumber() {
        return this.displayNumber;
    }

    public final void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    /**
     * The cast from the wildcard field is unchecked, and it returns the stored list itself. That
     * list may really be typed to a CouponDTO subtype, so elements added through this view bypass
     * that element type.
     */
    public final List<CouponDTO> getFoodBeverageProduct() {
        return (List<CouponDTO>) this.foodBeverageProduct;
    }

    /**
     * Accepts a list of any CouponDTO subtype, which is why the field is declared with a wildcard.
     */
    public final void setFoodBeverageProduct(List<? extends CouponDTO> foodBeverageProduct) {
        this.foodBeverageProduct = foodBeverageProduct;
    }

    /**
     * Prints only the coupon list, not the title, link or display number. String.valueOf gives the
     * text null when the list was never set.
     */
    public String toString() {
        return String.valueOf(this.foodBeverageProduct);
    }

    private Boolean toggleOn = true;
    @SerializedName("title")
    private String title;
    @SerializedName("fulllinkTitle")
    private String fullLinkTitle;
    @SerializedName("fulllink")
    private String fullLink;
    @SerializedName("displayNumber")
    private int displayNumber;
    /**
     * The JSON key couponProduct fills this field, so renaming the Java field does not change
     * which key is parsed.
     */
    @SerializedName("couponProduct")
    private List<? extends CouponDTO> foodBeverageProduct;
}
