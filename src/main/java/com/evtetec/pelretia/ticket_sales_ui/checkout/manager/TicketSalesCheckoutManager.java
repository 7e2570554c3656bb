package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.ValidationError;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * The manager hiding all of the API communication and state management with the purpose of working with the
 * ticket order form state.
 */


public interface TicketSalesCheckoutManager {

    TicketOrderFormBuilder newTicketOrderFormBuilder();

    @UIEvent
    FreezeTicketOrderEvent freezeTicketOrder(final TicketOrderForm form);

    @UIEvent
    TosGetTicketOrderEvent getOrderWithTos(TicketOrderForm form);

    /**
     * This is declared to throw IllegalArgumentException. getSafeOrderId declares no such
     * exception for the same formId.
     */
    String getOrderId(Long formId) throws IllegalArgumentException;

    String getSafeOrderId(Long formId);

    BookingStatus getCurrentBookingStatus(TicketOrderForm form) throws IllegalArgumentException;

    PurchaseConfirmation getPurchaseConfirmation(Long formId);

    /**
     * Cancel orders for a specific swid and date
     *
     * @return true if orders were canceled
     */
    boolean cancelOldOrders(String purchaserSwid, Calendar sellableOnDate);

  /**
   * create ticket order
   */
  @UIEvent
  CreateTicketOrderEvent createTicketOrder(TicketOrderForm form);

  /**
   * purchase tickets
   */
  @UIEvent
  PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm form,HashMap<SupportedPaymentType, Class<?>> paymentTypeClassHashMap);

  /**
   * create ticket order using Ticketing order services
   *
   * @return TosCreateTicketOrderEvent
   */
  @UIEvent
  TosCreateTicketOrderEvent createTosTicketOrder(TicketOrderForm form);

  /**
   * create credit card payment with PMW
   */
  @UIEvent
  PmwPaymentTransactionEvent createPaymentTransactionWithPMW(TicketOrderForm form);

  TosTicketCreateOrderResponse getGetOrderResponseInfoParam(TicketOrderForm form) throws IllegalArgumentException;

  PaymentSession.RedirectInfoParam getRedirectInfoParam(TicketOrderForm form) throws IllegalArgumentException;

  /**
   * This takes a set of the same type that TicketOrderForm.validateForPurchase returns.
   */
  ValidationError getValidationError(Set<TicketOrderForm.ValidationReasons> sets);

  /**
   * This takes a primitive long, while the lookups above take a Long.
   */
  void removeSessionFromStorage(long formId);
}
