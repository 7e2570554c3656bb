/*
 * Models one early entry order on top of BaseModel: confirmation number, party size, visit date,
 * exchange status string, product instance id, SKU and redemption status. Instances travel between
 * Android components as Parcels; the constructor reads the fields in exactly the order
 * writeToParcel writes them, after the base class's own data. equals compares the six order fields
 * plus the inherited my-plan status, while hashCode uses only those six fields, so equal objects
 * still share a hash code. The public, mutable redemptionStatus is left out of both equals and
 * hashCode.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.models.BaseModel;
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatus;
import com.google.common.base.Objects;

/**
 * Model class for EarlyEntryOrder.
 */
@SuppressWarnings("PMD.ShortClassName")
public class SHDREarlyEntryOrder extends BaseModel {
    private String confirmationNumber;
    private int partySize;
    private String visitDate;
    /**
     * Kept as raw text; SHDREarlyEntryExchangeStatus.valueFor can convert it to a constant.
     */
    private String exchangeStatus;
    private String productInstanceId;
    private String sku;
    public EarlyEntryRedemptionStatus redemptionStatus;

    protected SHDREarlyEntryOrder(Parcel in) {
        // Base class data comes first in the parcel, matching writeToParcel, which calls super
        // before writing its own fields.
        super(in);
        confirmationNumber = in.readString();
        partySize = in.readInt();
        visitDate = in.readString();
        exchangeStatus = in.readString();
        productInstanceId = in.readString();
        sku = in.readString();
        final String redemptionStatusName = in.readString();
        // A null string means no status was written; otherwise valueOf rebuilds the constant by
        // name and throws IllegalArgumentException for a name the enum lacks.
        redemptionStatus = redemptionStatusName == null ? null : EarlyEntryRedemptionStatus.valueOf(redemptionStatusName);
    }

    public static final Parcelable.Creator<SHDREarlyEntryOrder> CREATOR = new Parcelable.Creator<SHDREarlyEntryOrder>() {
        @Override
        public SHDREarlyEntryOrder createFromParcel(Parcel in) {
            return new SHDREarlyEntryOrder(in);
        }

        @Override
        public SHDREarlyEntryOrder[] newArray(int size) {
            return new SHDREarlyEntryOrder[size];
        }
    };

    /**
     * Getters.
     */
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
    public int hashCode() {
        return Objects.hashCode(confirmationNumber, partySize, sku, visitDate, exchangeStatus,
                productInstanceId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(confirmationNumber);
        dest.writeInt(partySize);
        dest.writeString(visitDate);
        dest.writeString(exchangeStatus);
        dest.writeString(productInstanceId);
        dest.writeString(sku);
        // redemptionStatus may be null here; it is then written as a null string.
        dest.writeString(redemptionStatus == null ? null : redemptionStatus.name());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass values means a subclass instance never equals a plain
        // SHDREarlyEntryOrder, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SHDREarlyEntryOrder model = (SHDREarlyEntryOrder) o;
        if (!Objects.equal(this.confirmationNumber, model.confirmationNumber)) {
            return false;
        }
        // The ints are autoboxed here, which gives the same result as comparing them with ==.
        if (!Objects.equal(this.partySize, model.partySize)) {
            return false;
        }
        if (!Objects.equal(this.sku, model.sku)) {
            return false;
        }
        if (!Objects.equal(this.visitDate, model.visitDate)) {
            return false;
        }
        if (!Objects.equal(this.exchangeStatus, model.exchangeStatus)) {
            return false;
        }
        if (!Objects.equal(this.productInstanceId, model.productInstanceId)) {
            return false;
        }
        // Compares the status inherited from the base class through its getter.
        if (!Objects.equal(this.getMyPlanStatus(), model.getMyPlanStatus())) {
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
