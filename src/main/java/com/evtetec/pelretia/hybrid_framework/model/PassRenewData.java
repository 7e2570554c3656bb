/*
 * Holds four strings for a pass renewal and can travel between Android components as a Parcelable.
 * Instances are made either through Builder, which requires vid and productTypeId, or rebuilt from
 * a Parcel through CREATOR. All fields are final, so an instance never changes after construction.
 * Parcel writing and reading use one fixed field order that both sides must keep.
 */
package com.evtetec.pelretia.hybrid_framework.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PassRenewData implements Parcelable {

    private final String vid;
    private final String productTypeId;
    private final String plu;
    private final String productInstanceId;

    /**
     * Copies the builder's current values. Plu and productInstanceId are null unless the matching
     * with-method was called.
     */
    public PassRenewData(Builder builder) {
        this.vid = builder.vid;
        this.productTypeId = builder.productTypeId;
        this.plu = builder.plu;
        this.productInstanceId = builder.productInstanceId;
    }

    public String getVid() {
        return vid;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public String getPlu() {
        return plu;
    }

    public String getProductInstanceId() {
        return productInstanceId;
    }

    public static class Builder {
        private String vid;
        private String productTypeId;
        private String plu;
        private String productInstanceId;

        /**
         * Only vid and productTypeId are taken up front. The other two fields stay null until
         * withPlu or withProductInstanceId sets them.
         */
        public Builder(String vid, String productTypeId) {
            this.vid = vid;
            this.productTypeId = productTypeId;
        }

        public Builder withPlu(String plu) {
            this.plu = plu;
            return this;
        }

        public Builder withProductInstanceId(String productInstanceId) {
            this.productInstanceId = productInstanceId;
            return this;
        }

        /**
         * Each call builds a new instance from the builder's values at that moment.
         */
        public PassRenewData build() {
            return new PassRenewData(this);
        }
    }

    /**
     * Reads in the exact order writeToParcel writes: vid, productTypeId, plu, productInstanceId.
     * Changing one order without the other would put values into the wrong fields.
     */
    protected PassRenewData(Parcel in) {
        vid = in.readString();
        productTypeId = in.readString();
        plu = in.readString();
        productInstanceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(productTypeId);
        dest.writeString(plu);
        dest.writeString(productInstanceId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances and arrays when unparceling.
     */
    public static final Creator<PassRenewData> CREATOR = new Creator<PassRenewData>() {
        @Override
        public PassRenewData createFromParcel(Parcel parcel) {
            return new PassRenewData(parcel);
        }

        @Override
        public PassRenewData[] newArray(int size) {
            return new PassRenewData[size];
        }
    };
}
