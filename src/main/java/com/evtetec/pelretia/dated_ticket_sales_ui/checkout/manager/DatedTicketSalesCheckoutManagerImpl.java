/*
 * Runs the dated-ticket checkout against a TOS API client and keeps per-order state in a
 * TosApiSession stored by TosApiSessionStore under the form id. Each @UIEvent method checks the
 * form, calls the client, and returns an event that starts as FAIL and becomes SUCCESS only after
 * the response has been copied into the session and written back. freezeTicketOrder must come
 * first: it clears the store and creates the session that createTosTicketOrder, getOrderWithTos
 * and createPaymentTransactionWithPMW then read and update. The getters only read that stored
 * session and throw IllegalArgumentException when none exists. Exceptions from the client are
 * logged through CrashHelper and DLog and attached to the event rather than thrown.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManagerImpl;
import com.evtetec.pelretia.dated_ticket_sales_ui.PmwPaymentTransactionEvent;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;

import javax.inject.Inject;

import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus.FAIL;
import static com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.DataStatus.SUCCESS;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class DatedTicketSalesCheckoutManagerImpl extends TicketSalesCheckoutManagerImpl implements DatedTicketSalesCheckoutManager {

    /**
     * Source of the shared TosApiClient and of every result event; each checkout method gets both
     * through it.
     */
    private final Creator creator;
    /**
     * Holds one TosApiSession per form id between calls; freezeTicketOrder wipes it, and the other
     * calls read from it and write back to it.
     */
    private final TosApiSessionStore sessionTosStore;
    private final CrashHelper crashHelper;

    @Inject
    public DatedTicketSalesCheckoutManagerImpl(Creator creator,
                                               TosApiSessionStore sessionTosStore,
                                               CrashHelper crashHelper) {
        this.creator = creator;
        this.sessionTosStore = sessionTosStore;
        this.crashHelper = crashHelper;
    }

    @Override
    public DatedTicketOrderFormBuilder newDatedTicketOrderFormBuilder() {
        // Builds forms of the concrete type DatedTicketOrderFormImpl, which every checkout method
        // below requires; a form from any other builder fails with "Unexpected order type".
        return new DatedTicketOrderFormImpl.Builder();
    }

    /**
     * Freezes the order with the server and starts a fresh session for the form. The steps are:
     * validate, call freezeOrder, clear the store, build a TosApiSession from the response and
     * form, check that the returned items map to SKUs, then persist the session and mark success.
     */
    @UIEvent
    @Override
    public synchronized FreezeTicketOrderEvent freezeTicketOrder(DatedTicketOrderForm form) {
        FreezeTicketOrderEvent event = null;
        TicketFreezeOrderResponse response = null;
        try {
            checkNotNull(form, "order must not be null");
            checkArgument(form instanceof DatedTicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "freezeOrder - invalid parameters");
            event = creator.newFreezeTicketOrderEvent(null, FAIL);                      // Presume Failure.
            event.setException(e);
            return event;
        }
        // The event is created as FAIL before the call, so every early exit below returns a
        // failure without setting the status again.
        event = creator.newFreezeTicketOrderEvent(form, FAIL);                          // Presume Failure.
        TosApiClient tosApiClient = creator.getTosApiClient();
        // The loop body runs exactly once; each break jumps straight to the single return with the
        // event still at FAIL.
        do {
            try {
                // On any exception the response stays null, so the null check below covers both a
                // thrown error and a null reply.
                response = tosApiClient.freezeOrder(form);
            } catch (JsonParseException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Failed to parse response from server: freezeOrderResponse");
                event.setException(e);
            } catch (IOException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "IO Exception from server: freezeOrderResponse");
                event.setException(e);
            } catch (Exception e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Unexpected problem: freezeOrderResponse");
                event.setException(e);
            }
            if (response == null) {
                DLog.e("Failed to freeze order: freezeOrderResponse == null");
                break;
            }

            // clear() removes the entries for every form, not just this one. After a successful
            // freeze the store holds only this form's session; if the mapping check below fails,
            // it holds none.
            sessionTosStore.clear();          // Clear out any previous TOS sessions.

            // We have a response, all is good. The given tosApiSession is updated here with the results returned.
            TosApiSession tosApiSession = new TosApiSession(response, form);
            // If the returned items do not map, nothing is written and the event stays FAIL with
            // no exception attached.
            if (!tosApiSession.mapFreezeOrderItemsToSkus(form)) {                                       // One Time Mapping.
                DLog.e("Freeze order did not return the expected tickets");
                break;                                                                                  // Error.
            }
            // Later calls look this session up again by form.getFormId().
            sessionTosStore.writeApiSession(tosApiSession.getFormId(), tosApiSession);
            event.setResult(SUCCESS);                                                                   // Success!
        } while (false);
        return event;
    }

    /**
     * Places the order for a form that has already been frozen. It reads the stored session, sends
     * it to the client with the form, then records the booking status, the full response and the
     * payment redirect parameter in the session before writing it back.
     */
    @UIEvent
    @Override
    public synchronized TosCreateTicketOrderEvent createTosTicketOrder(DatedTicketOrderForm form) {
        TosCreateTicketOrderEvent event = null;
        TosTicketCreateOrderResponse response = null;
        try {
            checkNotNull(form, "order must not be null");
            checkArgument(form instanceof DatedTicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createTosOrder - invalid parameters");
            event = creator.newTosCreateTicketOrderEvent(null, FAIL);
            event.setException(e);
            return event;
        }
        // The session is read before the client call and passed to it; readApiSession returns null
        // if restoring the entry throws.
        TosApiSession tosApiSession = sessionTosStore.readApiSession(form.getFormId());
        event = creator.newTosCreateTicketOrderEvent(form, FAIL);     // Presume Failure.
        TosApiClient tosApiClient = creator.getTosApiClient();
        try {
            // Create order with Tos.
            response = tosApiClient.createOrderWithTos(form, tosApiSession);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: createOrderWithTosResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: createOrderWithTosResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: createOrderWithTosResponse");
            event.setException(e);
        }
        if (response == null) {
            DLog.e("Failed to create order: createOrderWithTosResponse == null");
            return event;
        }

        // We have a response, all is good. The given tosApiSession is updated here with the results returned.
        tosApiSession.setCurrentBookingStatus(response.getStatus());
        tosApiSession.setTosTicketCreateOrderResponse(response);
        // Copies the redirect parameter out of the response's payment session, so a later step can
        // read it from the stored session without calling the server.
        tosApiSession.setRedirectInfoParam(response.getPaymentSession().getRedirectInfo().getRedirectInfoParam());
        // Changes to the session reach the store only through this write, so it must follow all
        // the setters above.
        sessionTosStore.writeApiSession(tosApiSession.getFormId(), tosApiSession);
        event.setResult(SUCCESS);   // Success!
        return event;
    }

    /**
     * Fetches the order's current state from the server for a form that was already frozen. It
     * updates the booking status and stores the response with setTosTicketGetOrderResponse;
     * getGetOrderResponseInfoParam reads getTosTicketGetOrderResponse from the same stored
     * session.
     */
    @UIEvent
    @Override
    public synchronized TosGetTicketOrderEvent getOrderWithTos(DatedTicketOrderForm form) {
        TosGetTicketOrderEvent event = null;
        TosTicketCreateOrderResponse response = null;
        try {
            checkNotNull(form, "order must not be null");
            checkArgument(form instanceof DatedTicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "getTosOrder - invalid parameters");
            event = creator.newTosGetTicketOrderEvent(null, FAIL);
            event.setException(e);
            return event;
        }
        TosApiSession tosApiSession = sessionTosStore.readApiSession(form.getFormId());
        event = creator.newTosGetTicketOrderEvent(form, FAIL);
        TosApiClient tosApiClient = creator.getTosApiClient();
        try {
            // Get order with Tos.
            response = tosApiClient.getOrderWithTos(form, tosApiSession);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: getOrderWithTosResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: getOrderWithTosResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: getOrderWithTosResponse");
            event.setException(e);
        }
        if (response == null) {
          DLog.e("Failed to create order: getOrderWithTosResponse == null");
            return event;
        }
        // We have a response, all is good. The given tosApiSession is updated here with the results returned.
        tosApiSession.setCurrentBookingStatus(response.getStatus());
        tosApiSession.setTosTicketGetOrderResponse(response);
        sessionTosStore.writeApiSession(tosApiSession.getFormId(), tosApiSession);
        event.setResult(SUCCESS);   // Success!
        return event;
    }

    /**
     * Asks the client for new payment redirect info for the stored session. On success only the
     * redirect parameter in the session changes; the booking status and the stored responses stay
     * as they were.
     */
    @UIEvent
    @Override
    public synchronized PmwPaymentTransactionEvent createPaymentTransactionWithPMW(DatedTicketOrderForm form) {
        PmwPaymentTransactionEvent event = null;
        PaymentSession.RedirectInfo redirectInfo = null;
        try {
            checkNotNull(form, "order must not be null");
            checkArgument(form instanceof DatedTicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Pmw transaction fail - invalid parameters");
            event = creator.newPmwPaymentTransactionEvent(null, FAIL);
            event.setException(e);
            return event;
        }
        TosApiSession tosApiSession = sessionTosStore.readApiSession(form.getFormId());
        event = creator.newPmwPaymentTransactionEvent(form, FAIL);
        TosApiClient tosApiClient = creator.getTosApiClient();
        try {
            // Create payment transaction redirect info
            redirectInfo = tosApiClient.createPaymentTransactionWithPMW(form, tosApiSession);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: paymentTransactionWithPmwResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: paymentTransactionWithPmwResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: paymentTransactionWithPmwResponse");
            event.setException(e);
        }
        if (redirectInfo == null) {
            DLog.e("Failed to create order: paymentTransactionWithPmwResponse == null");
            return event;
        }
        // We have a response, all is good. The given tosApiSession is updated here with the results returned.
        tosApiSession.setRedirectInfoParam(redirectInfo.getRedirectInfoParam());
        sessionTosStore.writeApiSession(tosApiSession.getFormId(), tosApiSession);
        event.setResult(SUCCESS);   // Success!
        return event;
    }

    /**
     * Reads the stored session only, with no server call. A null form throws NullPointerException
     * from checkNotNull. A missing session throws IllegalArgumentException, for example when the
     * form was never frozen or another form's freeze has since cleared the store.
     */
    @Override
    public PaymentSession.RedirectInfoParam getRedirectInfoParam(DatedTicketOrderForm ticketOrderForm) throws IllegalArgumentException {
        checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        TosApiSession tosApiSession = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        if (tosApiSession == null) {
            throw new IllegalArgumentException("TosApiSession was not found");
        }
        return tosApiSession.getPaymentRedirectInfoParam();
    }

    @Override
    public TosTicketCreateOrderResponse getGetOrderResponseInfoParam(DatedTicketOrderForm ticketOrderForm) throws IllegalArgumentException {
        checkNotNull(ticketOrderForm, "TicketOrderForm == null");
        TosApiSession tosApiSession = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        if (tosApiSession == null) {
            throw new IllegalArgumentException(TosApiSession.class.getSimpleName() + " was not found");
        }
        return tosApiSession.getTosTicketGetOrderResponse();
    }

    /**
     * This is the unique id to perform freeze order related operations.
     * @param ticketOrderFormId the id
     * @return the Freeze id
     * @throws IllegalArgumentException if the form or freeze is not found
     */
    @Override
    public String getOrderId(Long ticketOrderFormId) throws IllegalArgumentException {
        // The id is a boxed Long, so a null id reaches this check and throws NullPointerException
        // before it is unboxed for readApiSession.
        checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        TosApiSession api = sessionTosStore.readApiSession(ticketOrderFormId);
        if (api == null) {
            throw new IllegalArgumentException("BookingApiSession or TosApiSession was not found");
        }
        return api.getFreezeId();
    }

    @Override
    public String getSafeOrderId(Long formId) {
        try {
            return getOrderId(formId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public BookingStatus getCurrentBookingStatus(DatedTicketOrderForm datedTicketOrderForm) throws IllegalArgumentException {
        checkNotNull(datedTicketOrderForm, "TicketOrderForm == null");
        TosApiSession tosApiSession = sessionTosStore.readApiSession(datedTicketOrderForm.getFormId());
        if (tosApiSession == null) {
            throw new IllegalArgumentException("Order was not found.");
        }
        return tosApiSession.getCurrentBookingStatus();
    }

    /**
     * Holds the single injected TosApiClient, which getTosApiClient returns on every call. It also
     * offers one factory method per result event, each passing the given form and status straight
     * to that event's constructor.
     */
    public static class Creator {
        private final TosApiClient tosApiClient;

        @Inject
        public Creator(TosApiClient tosApiClient) {
            this.tosApiClient = tosApiClient;
        }

        public TosApiClient getTosApiClient() {
            return tosApiClient;
        }

        public FreezeTicketOrderEvent newFreezeTicketOrderEvent(DatedTicketOrderForm form, DataStatus status) {
            return new FreezeTicketOrderEvent(form, status);
        }

        public TosCreateTicketOrderEvent newTosCreateTicketOrderEvent(DatedTicketOrderForm form, DataStatus status) {
            return new TosCreateTicketOrderEvent(form, status);
        }

        public TosGetTicketOrderEvent newTosGetTicketOrderEvent(DatedTicketOrderForm form, DataStatus status) {
            return new TosGetTicketOrderEvent(form, status);
        }

        public PmwPaymentTransactionEvent newPmwPaymentTransactionEvent(DatedTicketOrderForm form, DataStatus status) {
            return new PmwPaymentTransactionEvent(form, status);
        }

    }
}
