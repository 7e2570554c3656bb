/*
 * One early-entry order as a list item: confirmation number, party size, visit date string,
 * exchange status, product instance id, SKU and redemption status. The public constructor parses
 * visitDate with the service date formatter from Time for the base model, and derives the
 * entitlement status from the redemption status. Instances cross Android components through
 * Parcel, whose read and write order must match. equals and hashCode use the same six fields and
 * leave out the redemption and entitlement status.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.EarlyEntryRedemptionStatus;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.base.Objects;

import java.text.ParseException;

public class SHDREarlyEntryOrder extends BaseModel implements Parcelable, RecyclerViewType, StackViewType {

  private String confirmationNumber;
  private int partySize;
  private String visitDate;
  private String exchangeStatus;
  private String productInstanceId;
  private String sku;

  private EarlyEntryRedemptionStatus redemptionStatus;

  /**
   * Throws ParseException when visitDate does not fit the service date format.
   */
  public SHDREarlyEntryOrder(Time time, String confirmationNumber, int partySize, String visitDate, String exchangeStatus,
                             String productInstanceId, String sku, EarlyEntryRedemptionStatus redemptionStatus) throws ParseException {
    // The parsed visit date is given as both of the first two base-model arguments.
    super(time.getServiceDateFormatter().parse(visitDate), time.getServiceDateFormatter().parse(visitDate), null);
    this.confirmationNumber = confirmationNumber;
    this.partySize = partySize;
    this.visitDate = visitDate;
    this.exchangeStatus = exchangeStatus;
    this.productInstanceId = productInstanceId;
    this.sku = sku;
    this.redemptionStatus = redemptionStatus;
    // Has to run after redemptionStatus is set, because getStatus switches on it.
    this.status = getStatus();
  }


  /**
   * Rebuilds the fields in the order writeToParcel writes them. The base model gets nulls here, so
   * the dates parsed in the Time constructor are not restored from a parcel.
   */
  protected SHDREarlyEntryOrder(Parcel in) {
    super(null, null, null);
    confirmationNumber = in.readString();
    partySize = in.readInt();
    visitDate = in.readString();
    exchangeStatus = in.readString();
    productInstanceId = in.readString();
    sku = in.readString();
    // valueOf throws IllegalArgumentException if the string is not a constant name; writeToParcel
    // writes name() so a round trip matches.
    redemptionStatus = EarlyEntryRedemptionStatus.valueOf(in.readString());
    status = EntitlementStatus.valueOf(in.readString());
  }

  public static final Creator<SHDREarlyEntryOrder> CREATOR = new Creator<SHDREarlyEntryOrder>() {
    @Override
    public SHDREarlyEntryOrder createFromParcel(Parcel in) {
      return new SHDREarlyEntryOrder(in);
    }

    @Override
    public SHDREarlyEntryOrder[] newArray(int size) {
      return new SHDREarlyEntryOrder[size];
    }
  };

  public String getConfirmationNumber() {
    return confirmationNumber;
  }

  public int getPartySize() {
    return partySize;
  }

  public String getVisitDate() {
    return visitDate;
  }

  public String getExchangeStatus() {
    return exchangeStatus;
  }

  public String getProductInstanceId() {
    return productInstanceId;
  }

  public String getSku() {
    return sku;
  }
  @Override
  public EntitlementStatus getStatus() {
    EntitlementStatus status = null;
    switch (redemptionStatus) {
      case ACTIVE:
        status = EntitlementStatus.BOOKED;
        break;
      case EXPIRED:
        status = EntitlementStatus.EXPIRED;
        break;
      case REDEEMED:
        status = EntitlementStatus.REDEEMED;
        break;
      default:
        status = EntitlementStatus.EXPIRED;
        break;
    }
    return status;
  }

  public EarlyEntryRedemptionStatus getRedemptionStatus() {
    return redemptionStatus;
  }

  @Override
  public int getViewType() {
    return 20003;
  }

  @Override
  public boolean isStackViewHolder() {
    return true;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(confirmationNumber, partySize, sku, visitDate, exchangeStatus, productInstanceId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(confirmationNumber);
    dest.writeInt(partySize);
    dest.writeString(visitDate);
    dest.writeString(exchangeStatus);
    dest.writeString(productInstanceId);
    dest.writeString(sku);
    // Both enums are written by name(), and the entitlement status is computed again from
    // redemptionStatus.
    dest.writeString(redemptionStatus.name());
    dest.writeString(getStatus().name());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SHDREarlyEntryOrder that = (SHDREarlyEntryOrder) o;
    // Compares the same six fields that hashCode hashes, so equal orders hash alike.
    return Objects.equal(confirmationNumber, that.confirmationNumber)
        && Objects.equal(partySize, that.partySize)
        && Objects.equal(sku, that.sku)
        && Objects.equal(visitDate, that.visitDate)
        && Objects.equal(exchangeStatus, that.exchangeStatus)
        && Objects.equal(productInstanceId, that.productInstanceId);
  }

}
