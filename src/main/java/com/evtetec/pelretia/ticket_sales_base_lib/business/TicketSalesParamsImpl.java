/*
 * Holds the launch parameters of a ticket sales flow. The constructor stores each argument as
 * given, and the getters turn absent values into empty forms: an absent Optional for the date and
 * a new empty list or map for missing payment data. Only the list of supported payment types can
 * change after construction, through its setter.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TicketSalesParamsImpl implements TicketSalesParams {

    private final ProductCategoryType productCategoryType;
    private final WebStoreId webStoreId;
    private final AffiliationType affiliationType;
    private final String destinationId;
    private final DiscountGroupType discountGroupType;
    private final Calendar sellableOnDate;
    /**
     * Not final, because setSupportedPaymentTypes replaces it; it is null until set when the
     * constructor got null.
     */
    private ArrayList<PaymentType> supportedPaymentTypes;
    private final Map<PaymentType, PaymentTypeRes> supportedPaymentMap;

    public TicketSalesParamsImpl(ProductCategoryType productCategoryType, WebStoreId webStoreId,
                                 AffiliationType affiliationType, String destinationId,
                                 DiscountGroupType discountGroupType, Calendar sellableOnDate,
                                 ArrayList<PaymentType> supportedPaymentTypes,
                                 Map<PaymentType, PaymentTypeRes> supportedPaymentMap) {
        this.productCategoryType = productCategoryType;
        this.webStoreId = webStoreId;
        this.affiliationType = affiliationType;
        this.destinationId = destinationId;
        this.discountGroupType = discountGroupType;
        this.sellableOnDate = sellableOnDate;
        // The list is kept by reference, so later changes the caller makes to it show here.
        this.supportedPaymentTypes = supportedPaymentTypes;
        this.supportedPaymentMap = supportedPaymentMap;
    }

    @Override
    public ProductCategoryType getProductCategoryType() {
        return productCategoryType;
    }

    @Override
    public DiscountGroupType getDiscountGroupType() {
        return discountGroupType;
    }

    @Override
    public Optional<Calendar> getSellableOnDate() {
        // An absent Optional when the flow was launched without a date.
        return Optional.fromNullable(sellableOnDate);
    }

    @Override
    public List<PaymentType> getSupportedPaymentTypes() {
        // The fallback is a new list on each call, so items added to it are not kept; types are
        // stored only through setSupportedPaymentTypes.
        return supportedPaymentTypes != null ? supportedPaymentTypes : Lists.<PaymentType>newArrayList();
    }

    @Override
    public void setSupportedPaymentTypes(ArrayList<PaymentType> supportedPaymentTypes) {
        // Null is allowed, and the getter turns it into an empty list again.
        this.supportedPaymentTypes = supportedPaymentTypes;
    }

    /**
     * Empty when the launcher passed no payment resources.
     */
    @Override
    public Map<PaymentType, PaymentTypeRes> getSupportedPaymentMap() {
        // When a map was passed in, this returns that same instance; otherwise it returns a new
        // HashMap on each call, so entries put into it are lost.
        return supportedPaymentMap != null ? supportedPaymentMap : Maps.<PaymentType, PaymentTypeRes>newHashMap();
    }
}
