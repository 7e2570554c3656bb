package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import java.io.Serializable;

/**
 * A way of delivering tickets offered by the product service. Dated tickets are delivered
 * electronically, so no field of it is read.
 */
public final class DeliveryOption implements Serializable {

    private static final long serialVersionUID = 1L;
}
