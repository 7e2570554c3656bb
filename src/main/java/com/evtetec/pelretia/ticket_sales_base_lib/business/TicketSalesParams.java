package com.evtetec.pelretia.ticket_sales_base_lib.business;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The parameters a ticket sales flow was launched with; they let the flow start over the same way.
 */
public interface TicketSalesParams {

    ProductCategoryType getProductCategoryType();

    DiscountGroupType getDiscountGroupType();

    Optional<Calendar> getSellableOnDate();

    /**
     * Empty until the supported payment types are known.
     */
    List<PaymentType> getSupportedPaymentTypes();

    void setSupportedPaymentTypes(ArrayList<PaymentType> supportedPaymentTypes);

    Map<PaymentType, PaymentTypeRes> getSupportedPaymentMap();
}
