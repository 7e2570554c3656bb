/*
 * Models a bundle offer: a premium offer that also holds its member offers, an availability flag,
 * facility description and show-time text lists, and upsell promotion data read from the
 * upSellInfo JSON key. It is built through its Builder, moves between components as a Parcelable
 * that extends the base offer's parcel layout, and appears in a recycler list under the premium
 * bundle view type. Availability is the only field with a setter after construction.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.shdr.fastpass_lib.common.SHDRPremiumViewTypeConstants;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SHDRPremiumBundle extends SHDRPremiumOffer implements RecyclerViewType {

  private List<SHDRPremiumOffer> offers;
  private boolean isAvailable;
  private List<String> facilityDescriptions;
  private List<String> facilityShowTimes;
  @SerializedName("upSellInfo")
  private Promotion promotion;

  /**
   * Reads the base fields, then this bundle's fields, in the order writeToParcel writes them.
   */
  private SHDRPremiumBundle(Parcel in) {
    super(in);
    this.offers = in.createTypedArrayList(SHDRPremiumOffer.CREATOR);
    // The flag travels as one byte, 1 for true and 0 for false.
    this.isAvailable = in.readByte() != 0;
    this.facilityDescriptions = in.createStringArrayList();
    this.facilityShowTimes = in.createStringArrayList();
    // readValue needs the promotion's class loader to rebuild whatever type writeValue recorded.
    this.promotion = (Promotion) in.readValue(Promotion.class.getClassLoader());
  }

  public SHDRPremiumBundle(Builder builder) {
    // The base builder fills the shared offer fields first; promotion comes from the inherited
    // builder state, since this Builder declares no promotion field.
    super(builder);
    this.offers = builder.offers;
    this.isAvailable = builder.isAvailable;
    this.facilityDescriptions = builder.facilityDescriptions;
    this.promotion = builder.promotion;
    this.facilityShowTimes = builder.facilityShowTimes;
  }

  public List<SHDRPremiumOffer> getOffers() {
    return offers;
  }

  public List<String> getOffersDescription() {
    return facilityDescriptions;
  }

  public List<String> getFacilityShowTimes() {
      return facilityShowTimes;
  }

  public void setAvailable(boolean available) {
    isAvailable = available;
  }

  public boolean isAvailable() {
    return isAvailable;
  }

  @Override
  public Promotion getPromotion() {
    return promotion;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Base fields first, then the bundle's five fields; the parcel constructor must read them back
    // in this same order.
    super.writeToParcel(dest, flags);
    dest.writeTypedList(offers);
    dest.writeByte((byte) (isAvailable ? 1 : 0));
    dest.writeStringList(facilityDescriptions);
    dest.writeStringList(facilityShowTimes);
    dest.writeValue(promotion);
  }

    @Override
    public int getViewType() {
        return SHDRPremiumViewTypeConstants.PREMIUM_BUNDLE_VIEW_TYPE;
    }

    public static final Parcelable.Creator<SHDRPremiumBundle> CREATOR = new Parcelable.Creator<SHDRPremiumBundle>() {
    public SHDRPremiumBundle createFromParcel(Parcel in) { return new SHDRPremiumBundle(in); }
    public SHDRPremiumBundle[] newArray(int size) { return new SHDRPremiumBundle[size]; }
  };

  /**
   * Each setter stores the given list reference or flag and returns this builder for chaining;
   * build hands the builder to the bundle constructor.
   */
  static public class Builder extends SHDRPremiumOffer.Builder{
    private List<SHDRPremiumOffer> offers;
    private boolean isAvailable;
    private List<String> facilityDescriptions;
    private List<String> facilityShowTimes;

    public Builder withOffers(List<SHDRPremiumOffer> offers) {
      this.offers = offers;
      return this;
    }

    public Builder withIsAvailable(boolean isAvailable) {
      this.isAvailable = isAvailable;
      return this;
    }

      public Builder withOfferDescriptionList(List<String> facilityDescriptions) {
          this.facilityDescriptions = facilityDescriptions;
          return this;
      }

      public Builder withOfferShowTimeList(List<String> facilityShowTimes) {
          this.facilityShowTimes = facilityShowTimes;
          return this;
      }

      @Override
      public SHDRPremiumBundle build() {
          return new SHDRPremiumBundle(this);
      }
  }
}
