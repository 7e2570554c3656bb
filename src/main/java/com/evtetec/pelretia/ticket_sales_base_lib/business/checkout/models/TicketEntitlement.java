/*
 * Read-only view of an issued ticket: who holds it, the barcode that identifies it, and its
 * optional display name and caption.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * A ticket issued for a booked order.
 */
public interface TicketEntitlement extends Serializable {

    String getGuestName();

    String getBarcodeId();

    Optional<DisplayNameMap.DisplayName> getTicketName();

    Optional<DisplayNameMap.DisplayName> getTicketCaption();
}
