package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import java.io.Serializable;

/**
 * A card kept on an order form apart from a profile payment method. No step of the dated ticket
 * flow sets one, so no field of it is read.
 */
public final class PaymentCard implements Serializable {

    private static final long serialVersionUID = 1L;
}
