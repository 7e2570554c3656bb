/*
 * Carries what one product load needs and is put together with the nested Builder. Each setter
 * stores one value and returns the builder, and build copies every field into the final fields of
 * a new object. Nothing is checked, so a field left unset reads as null, or as 0 for the request
 * id. The Calendar is kept by reference, so a later change to it by the caller shows through the
 * getter.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;

import java.util.Calendar;

/**
 * Parameters of one load of the products shown on the ticket selection screen. The request id
 * lets the screen match the answer to its latest request.
 */
public final class TicketSalesFragmentDataRequestParameters {

    /**
     * Stays 0 when setRequestId is never called.
     */
    private final long requestId;
    private final ProductCategoryDetails productCategory;
    private final WebStoreId webStoreId;
    private final DestinationId destinationId;
    private final AffiliationType affiliationType;
    private final String sessionId;
    private final Calendar sellableOnDate;
    private final String appVersionName;

    /**
     * Fields are copied one by one, so changing the builder after build leaves the built object as
     * it was, and one builder can build several objects.
     */
    private TicketSalesFragmentDataRequestParameters(Builder builder) {
        this.requestId = builder.requestId;
        this.productCategory = builder.productCategory;
        this.webStoreId = builder.webStoreId;
        this.destinationId = builder.destinationId;
        this.affiliationType = builder.affiliationType;
        this.sessionId = builder.sessionId;
        this.sellableOnDate = builder.sellableOnDate;
        this.appVersionName = builder.appVersionName;
    }

    /**
     * Each call returns a new builder with every field unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    public long getRequestId() {
        return requestId;
    }

    public ProductCategoryDetails getProductCategory() {
        return productCategory;
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public DestinationId getDestinationId() {
        return destinationId;
    }

    public AffiliationType getAffiliationType() {
        return affiliationType;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null unless the sale runs as of another date.
     */
    public Calendar getSellableOnDate() {
        // Returns the same Calendar instance the builder received, not a copy.
        return sellableOnDate;
    }

    /**
     * Null when the app version could not be read.
     */
    public String getAppVersionName() {
        // Stored as given; this class does not read the app version itself.
        return appVersionName;
    }

    public static final class Builder {
        /**
         * A primitive, so an unset request id is 0 rather than null.
         */
        private long requestId;
        private ProductCategoryDetails productCategory;
        private WebStoreId webStoreId;
        private DestinationId destinationId;
        private AffiliationType affiliationType;
        private String sessionId;
        private Calendar sellableOnDate;
        private String appVersionName;

        public Builder setRequestId(long requestId) {
            // A later call overwrites the earlier value, as every setter of this builder does.
            this.requestId = requestId;
            return this;
        }

        public Builder setProductCategory(ProductCategoryDetails productCategory) {
            this.productCategory = productCategory;
            return this;
        }

        public Builder setWebStoreId(WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        public Builder setDestinationId(DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public Builder setAffiliationType(AffiliationType affiliationType) {
            this.affiliationType = affiliationType;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setSellableOnDate(Calendar sellableOnDate) {
            this.sellableOnDate = sellableOnDate;
            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        /**
         * No field is required; a missing one only shows up as null from its getter.
         */
        public TicketSalesFragmentDataRequestParameters build() {
            return new TicketSalesFragmentDataRequestParameters(this);
        }
    }
}
