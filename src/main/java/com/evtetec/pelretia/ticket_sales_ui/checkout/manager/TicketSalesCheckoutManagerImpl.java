/*
 * Drives the ticket checkout for the UI over two back-end paths. The booking path creates an order
 * and then purchases it by express checkout. The TOS path freezes an order, creates it, fetches it
 * and starts a PMW payment transaction. Each action method checks the form, calls a client
 * supplied by Creator, and stores the server's reply in a session keyed by the form id, in
 * BookingApiSessionStore or TosApiSessionStore; later actions and the read-only getters look those
 * sessions up again. Action methods report failure through the returned event: it starts as FAIL,
 * carries any caught exception, and is switched to SUCCESS only once the reply has been stored.
 * Sets of validation reasons are turned into user-facing title and message pairs through a map
 * built once at construction.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticket_sales_lib.business.DeliveryOptionType;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.DataStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.DeliveryOption;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TicketFreezeOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosApiSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.ValidationError;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

    /**
     * Delivery options supported via mobile app.
     */
    private static final EnumSet<DeliveryOptionType> DELIVERY_OPTIONS_SUPPORTED_IN_APP = EnumSet.of(DeliveryOptionType.WILL_CALL);

    /**
     * Booking sessions keyed by form id. createTicketOrder writes them, purchaseTicketOrder
     * updates them, and cancelOldOrders empties the whole store.
     */
    private final BookingApiSessionStore sessionStore;
    /**
     * TOS sessions keyed by form id. freezeTicketOrder clears this store before it writes, so
     * after a successful freeze it holds only the session for that one form.
     */
    private final TosApiSessionStore sessionTosStore;
    /**
     * Supplies both API clients and builds every event object this class returns.
     */
    private final Creator creator;
    private final Context appContext;
    private final CrashHelper crashHelper;

    /**
     * Looked up by the exact set of reasons. Set equality ignores the order of members and the Set
     * implementation, so any set with the same members finds the same entry. Because the map is
     * built in the constructor, its strings come from the resources as they were at that time.
     */
    private final Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> validationReasonsToInfoMap;

    /**
     * Populates a map of {@link TicketOrderForm.ValidationReasons} to {@link ValidationError}.
     *
     * @param appContext
     *         Application context
     * @return A map of {@link TicketOrderForm.ValidationReasons} to {@link ValidationError}.
     */
    private static Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> createValidationReasonsInfoMap(final Context appContext) {
        // Keys are EnumSets of reasons and values are shared ValidationError instances, so several
        // keys point at the same object.
        Map<Set<TicketOrderForm.ValidationReasons>, ValidationError> validationReasonsInfoMap = Maps.newHashMap();
        Resources resources = appContext.getResources();

        // Every error below uses the same title string and differs only in its message, so
        // choosing an entry amounts to choosing which message the user sees.
        ValidationError ticketsNotAssigned = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_tickets_not_assigned_validation_message));
        ValidationError govIdNotAssigned = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_gov_id_not_assigned_validation_message));
        ValidationError termsAndConditionsNotAccepted = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_t_and_c_not_accepted_validation_message));

        ValidationError paymentMissing = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_payment_validation_message));
        ValidationError securityCodeInvalid = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_cvv_validation_message));

        // These two combined messages cover pairs that no single message describes: a missing card
        // together with unaccepted terms, and an invalid security code together with unaccepted
        // terms.
        ValidationError paymentAndTCMissing = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_error_credit_card_t_and_c_not_accepted_validation_message));
        ValidationError securityCodeAndTCMissing = new ValidationError(
                resources.getString(R.string.ticket_sales_almost_there_title),
                resources.getString(R.string.ticket_sales_cvv_t_and_c_not_accepted_validation_message));

        validationReasonsInfoMap
                .put(EnumSet.of(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED), ticketsNotAssigned);
        validationReasonsInfoMap
                .put(EnumSet.of(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED), govIdNotAssigned);
        validationReasonsInfoMap
                .put(EnumSet.of(TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                        termsAndConditionsNotAccepted);
        validationReasonsInfoMap
                .put(EnumSet.of(TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING), paymentMissing);
        validationReasonsInfoMap
                .put(EnumSet.of(TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE), securityCodeInvalid);

        // Any listed set that contains TICKETS_NOT_ASSIGNED maps to the tickets-not-assigned
        // error, whatever else is in it. The seven entries here are every non-empty mix of
        // INVALID_SECURITY_CODE, TERMS_AND_CONDITIONS_NOT_CONFIRMED and CREDIT_CARD_MISSING added
        // to it.
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                ticketsNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                ticketsNotAssigned);

        // When tickets are assigned, a listed set that contains GOV_ID_NOT_ASSIGNED shows the
        // government-id error. Its card, code and terms companions are ignored for the message.
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                govIdNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                govIdNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                govIdNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING),
                govIdNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                govIdNotAssigned);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED,
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                govIdNotAssigned);

        // Only payment and terms reasons remain from here on. A missing card outranks an invalid
        // code: {CREDIT_CARD_MISSING, INVALID_SECURITY_CODE} shows the plain payment message, and
        // the three-reason set shows the card-and-terms message rather than the code-and-terms
        // one.
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                paymentAndTCMissing);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                paymentMissing);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED),
                securityCodeAndTCMissing);
        validationReasonsInfoMap.put(EnumSet.of(
                        TicketOrderForm.ValidationReasons.CREDIT_CARD_MISSING,
                        TicketOrderForm.ValidationReasons.TERMS_AND_CONDITIONS_NOT_CONFIRMED,
                        TicketOrderForm.ValidationReasons.INVALID_SECURITY_CODE),
                paymentAndTCMissing);
        // Trace: validation yields {TERMS_AND_CONDITIONS_NOT_CONFIRMED, CREDIT_CARD_MISSING}. That
        // set equals the key built from CREDIT_CARD_MISSING and
        // TERMS_AND_CONDITIONS_NOT_CONFIRMED, so getValidationError returns paymentAndTCMissing.
        return validationReasonsInfoMap;
    }

    /**
     * Inject the application context, analytics, store, client, etc dependencies for this object.
     *
     * @param appContext         Application Context
     * @param creator            Instance of {@link Creator}
     * @param sessionStore       {@link BookingApiSessionStore}
     * @param sessionTosStore    {@link TosApiSessionStore}
     * @param crashHelper        {@link CrashHelper}
     */
    @Inject
    public TicketSalesCheckoutManagerImpl(Context appContext, Creator creator,
        BookingApiSessionStore sessionStore, TosApiSessionStore sessionTosStore, CrashHelper crashHelper) {
        this.appContext = appContext;
        this.creator = creator;
        this.sessionStore = sessionStore;
        this.sessionTosStore = sessionTosStore;
        this.crashHelper = crashHelper;

        // Reads only appContext's resources, so it can run after the dependency fields are
        // assigned.
        this.validationReasonsToInfoMap = createValidationReasonsInfoMap(appContext);
    }

    @Override
    public TicketOrderFormBuilder newTicketOrderFormBuilder() {
        // Every action method below rejects forms that are not TicketOrderFormImpl, so forms meant
        // for them should be built with the builder returned here.
        return new TicketOrderFormImpl.Builder();
    }

    @Override
    public boolean cancelOldOrders(/*nullable*/ String sessionId, /*nullable*/ Calendar nullableSellableOnDate) {
        BookingApiSession session;
        try {
            // Visits every stored form id and sends each stored session to cancelOrder with the
            // same sessionId and sellable-on date passed in.
            for (String formId : sessionStore.getAllIds()) {
                session = sessionStore.readApiSession(formId);

                // A missing session is only logged. The cancel condition below also requires a
                // non-null session, so that id is skipped and is not sent to the server.
                if (session == null) {
                    DLog.e("session to cancel does not exist");
                }

                // With a null sessionId no cancel request is sent for any session, but the store
                // is still cleared afterwards.
                if (null != sessionId && session != null) {
                    try {
                        BookingApiClient bookingApiClient = creator.getBookingApiClient();
                        DLog.d("Cancel order sessionId=%s", sessionId);
                        bookingApiClient.cancelOrder(sessionId, nullableSellableOnDate, session);
                    } catch (IOException e) {
                        // An IOException is caught for each session on its own, so one failed
                        // cancel does not stop the remaining ones.
                        crashHelper.logHandledException(e);
                        DLog.e(e, "IO Exception from server");
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, including one from getAllIds or readApiSession, ends the loop,
            // and sessions not yet visited get no cancel request.
            crashHelper.logHandledException(e);
            DLog.e("session store contains unreadable data", e);
        }
        // Runs on every path, so all booking sessions are removed even when cancels failed or were
        // skipped. The TOS store is not touched.
        sessionStore.clear();
        // The result is true on every path, whatever happened to the cancels.
        return true;
    }

    @Override
    public void removeSessionFromStorage(long formId) {
        // Removes the booking session only. A TOS session stored under the same form id stays.
        sessionStore.deleteAPISession(formId);
    }

    @UIEvent
    @Override
    public synchronized CreateTicketOrderEvent createTicketOrder(final TicketOrderForm ticketOrderForm) {
        CreateTicketOrderEvent event; // return event object

        // validate input parameters
        try {
            // A null form, or one not built as TicketOrderFormImpl, throws here. The catch turns
            // that into a FAIL event with a null form and the exception attached, instead of
            // letting it propagate to the UI caller.
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createOrder - invalid parameters");
            event = creator.newCreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // From this point the event holds the form and stays FAIL unless the order is created and
        // its items map correctly.
        event = creator.newCreateTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);

        BookingApiClient bookingApiClient = creator.getBookingApiClient();

        // query the server and get an order response
        TicketOrderResponse createOrderResponse = null;
        try {
            // Gson's JsonParseException is a RuntimeException, so it has its own clause ahead of
            // the general Exception one. Every failure path leaves the response null and attaches
            // the exception to the event.
            createOrderResponse = bookingApiClient.createOrderWithProducts(ticketOrderForm);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to parse response from server: createOrderResponse");
            event.setException(e);
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "IO Exception from server: createOrderResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Unexpected problem: createOrderResponse");
            event.setException(e);
        }
        if (createOrderResponse == null) {
            DLog.e("Failed to created order: createOrderResponse == null");
        } else {
            // The session is built from the reply and the form, and saved right away. A record for
            // this form id therefore exists even if item mapping fails below.
            BookingApiSession session = new BookingApiSession(createOrderResponse, ticketOrderForm);
            session.setCurrentBookingStatus(createOrderResponse.getBookingStatus());
            sessionStore.writeApiSession(session.getFormId(), session);

            // On false, the session saved just above stays in the store, but the event is left as
            // FAIL.
            boolean assignedCorrectly = session.mapOrderItemsToLocalTickets(ticketOrderForm);
            if (!assignedCorrectly) {
                DLog.e("Order did not return the expected tickets");
            } else {
                // persist the updated session
                sessionStore.writeApiSession(session.getFormId(), session);
                // Reached only after the second write, so SUCCESS always means the stored session
                // includes the item-to-ticket mapping.
                event.setResult(DataStatus.SUCCESS);
            }
        }

        return event;
    }

    @UIEvent
    @Override
    public synchronized FreezeTicketOrderEvent freezeTicketOrder(final TicketOrderForm ticketOrderForm) {
        FreezeTicketOrderEvent event; // return event object

        // validate input parameters
        try {
            // Same checks as createTicketOrder. On failure the event carries a null form and the
            // exception.
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "freezeOrder - invalid parameters");
            event = creator.newFreezeTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        event = creator.newFreezeTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);

        TosApiClient tosApiClient = creator.getTosApiClient();

        // query the server and get an order response
        TicketFreezeOrderResponse freezeOrderResponse = null;
        try {
            // Parse, IO and any other failures are logged and attached to the event, leaving the
            // response null.
            freezeOrderResponse = tosApiClient.freezeOrder(ticketOrderForm);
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

        // replace the stored session if we got a freeze response
        if (freezeOrderResponse == null) {
            DLog.e("Failed to freeze order: freezeOrderResponse == null");
        } else {
            // Removes every TOS session, including those for other forms, before the new one is
            // built. If the SKU mapping below fails, the store is left empty and the event stays
            // FAIL.
            sessionTosStore.clear();
            TosApiSession session = new TosApiSession(freezeOrderResponse, ticketOrderForm);

            // Links the freeze reply's items to the form's SKUs. The session is stored only when
            // this returns true.
            boolean assignedCorrectly = session.mapFreezeOrderItemsToSkus(ticketOrderForm);
            if (!assignedCorrectly) {
                DLog.e("Freeze order did not return the expected tickets");
            } else {
                // persist the updated session
                sessionTosStore.writeApiSession(session.getFormId(), session);
                event.setResult(DataStatus.SUCCESS);
            }
        }

        return event;
    }

    @UIEvent
    @Override
    public synchronized TosCreateTicketOrderEvent createTosTicketOrder(final TicketOrderForm ticketOrderForm) {
        TosCreateTicketOrderEvent event; // return event object

        // validate input parameters
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "createTosOrder - invalid parameters");
            event = creator.newTosCreateTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Reads the session that freezeTicketOrder stored for this form id and hands it to the
        // client together with the form.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        event = creator.newTosCreateTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);

        TosApiClient tosApiClient = creator.getTosApiClient();

        // query the server and get an order response
        TosTicketCreateOrderResponse createOrderWithTosResponse = null;
        try {
            // Failures leave the response null, and the event keeps FAIL with the exception
            // attached.
            createOrderWithTosResponse = tosApiClient
                .createOrderWithTos(ticketOrderForm, session);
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

        // update the stored session if we got an order response
        if (createOrderWithTosResponse == null) {
            DLog.e("Failed to create order: createOrderWithTosResponse == null");
        } else {
            // The status, the whole reply and the redirect parameter are all copied from the
            // create reply. The parameter is taken from the reply's payment session and is the
            // value that getRedirectInfoParam later returns.
            session.setCurrentBookingStatus(createOrderWithTosResponse.getStatus());
            session.setTosTicketCreateOrderResponse(createOrderWithTosResponse);
            session.setRedirectInfoParam(createOrderWithTosResponse.getPaymentSession().
                getRedirectInfo().getRedirectInfoParam());
            // persist the updated session
            sessionTosStore.writeApiSession(session.getFormId(), session);
            // Set only after the updated session has been written back under the same form id.
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @UIEvent
    @Override
    public synchronized TosGetTicketOrderEvent getOrderWithTos(final TicketOrderForm ticketOrderForm) {
        TosGetTicketOrderEvent event; // return event object

        // validate input parameters
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "getTosOrder - invalid parameters");
            event = creator.newTosGetTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Relies on the session stored by freezeTicketOrder, and normally updated by
        // createTosTicketOrder, for this form id.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        event = creator.newTosGetTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);

        TosApiClient tosApiClient = creator.getTosApiClient();

        // query the server and get an order response
        TosTicketCreateOrderResponse getOrderWithTosResponse = null;
        try {
            getOrderWithTosResponse = tosApiClient
                .getOrderWithTos(ticketOrderForm, session);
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

        // update the stored session if we got an order response
        if (getOrderWithTosResponse == null) {
            DLog.e("Failed to create order: getOrderWithTosResponse == null");
        } else {
            session.setCurrentBookingStatus(getOrderWithTosResponse.getStatus());
            // Stored as the get response, separate from the create response, so
            // getGetOrderResponseInfoParam returns the most recently fetched reply.
            session.setTosTicketGetOrderResponse(getOrderWithTosResponse);
            // persist the updated session
            sessionTosStore.writeApiSession(session.getFormId(), session);
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @UIEvent
    @Override
    public synchronized PmwPaymentTransactionEvent createPaymentTransactionWithPMW(final TicketOrderForm ticketOrderForm) {
        PmwPaymentTransactionEvent event; // return event object

        // validate input parameters
        try {
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Pmw transaction fail - invalid parameters");
            event = creator.newPmwPaymentTransactionEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Reads the stored TOS session for this form, which the client call uses together with the
        // form.
        TosApiSession session = sessionTosStore.readApiSession(ticketOrderForm.getFormId());
        event = creator.newPmwPaymentTransactionEvent(ticketOrderForm, DataStatus.FAIL);

        TosApiClient tosApiClient = creator.getTosApiClient();

        // query the server and get the payment redirect info
        PaymentSession.RedirectInfo paymentTransactionWithPmwResponse = null;
        try {
            // This call returns only redirect information, not a full order reply.
            paymentTransactionWithPmwResponse = tosApiClient
                .createPaymentTransactionWithPMW(ticketOrderForm, session);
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

        if (paymentTransactionWithPmwResponse == null) {
            DLog.e("Failed to create order: paymentTransactionWithPmwResponse == null");
        } else {
            // Replaces the redirect parameter that createTosTicketOrder stored, so
            // getRedirectInfoParam then returns the PMW value.
            session.setRedirectInfoParam(paymentTransactionWithPmwResponse.getRedirectInfoParam());
            // persist the updated session
            sessionTosStore.writeApiSession(session.getFormId(), session);
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @UIEvent
    @Override
    public synchronized PurchaseTicketOrderEvent purchaseTicketOrder(final TicketOrderForm ticketOrderForm,
            final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        PurchaseTicketOrderEvent event; // return event object

        // validate input parameters
        try {
            // Besides the type checks, the form is validated against the supported payment types,
            // the map's keys. A non-empty reason set fails checkArgument with the reasons in its
            // message, and a null map throws a NullPointerException; the catch turns both into a
            // FAIL event.
            Preconditions.checkNotNull(ticketOrderForm, "order must not be null");
            Preconditions.checkArgument(ticketOrderForm instanceof TicketOrderFormImpl, "Unexpected order type");
            Set<TicketOrderForm.ValidationReasons> validationReasons =
                    ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
            Preconditions.checkArgument(validationReasons.isEmpty(),
                    "Validation Error(s): " + validationReasons.toString());
        } catch (RuntimeException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "purchase order - invalid parameters");
            event = creator.newPurchaseTicketOrderEvent(null, DataStatus.FAIL);
            event.setException(e);
            return event;
        }

        // Reads the booking session that createTicketOrder stored. Its order id is also used if
        // polling is needed.
        BookingApiSession session = sessionStore.readApiSession(ticketOrderForm.getFormId());
        event = creator.newPurchaseTicketOrderEvent(ticketOrderForm, DataStatus.FAIL);

        BookingApiClient bookingApiClient = creator.getBookingApiClient();

        TicketOrderResponse purchaseTicketOrderResponse = null;
        String countryCode = "";
        try {
            // getISO3Country throws MissingResourceException when the locale has no three-letter
            // country code; for example, en_US gives "USA". The empty default is then sent
            // unchanged.
            countryCode = appContext.getResources().getConfiguration().locale.getISO3Country();
        } catch (Exception e) {
            // the country code is optional; keep it empty
        }

        // query the server and purchase the order
        try {
            purchaseTicketOrderResponse = bookingApiClient.expressCheckout(ticketOrderForm, session, countryCode);
        } catch (JsonParseException e) {
            crashHelper.logHandledException(e);
            DLog.e(e,
                    "Failed to purchase ticket order: Failed to parse json response from server: purchaseTicketOrderResponse");
            event.setException(e);
        } catch (SocketTimeoutException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order. Server is taking a long time. Let's poll for the result.");
            // After a timeout the order may still complete on the server, so the code polls for
            // it. If polling returns a settled order, the timeout is not attached and the purchase
            // proceeds as a success.
            purchaseTicketOrderResponse = tryPollingAfterTimeout(ticketOrderForm.getSessionId(), session.getOrderId(),
                    ticketOrderForm.getSellableOnDate().orNull());
            if (purchaseTicketOrderResponse == null) {
                event.setException(e);
            }
        } catch (UnSuccessStatusException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "UnSuccessStatusException: purchaseTicketOrderResponse");
            // a conflict means the order may still be processing, so poll for the result
            if (e.getStatusCode() == 409) {
                purchaseTicketOrderResponse = tryPollingAfterTimeout(ticketOrderForm.getSessionId(),
                        session.getOrderId(), ticketOrderForm.getSellableOnDate().orNull());
            }
            if (purchaseTicketOrderResponse == null) {
                event.setException(e);
            }
        } catch (IOException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: IO Exception from server: purchaseTicketOrderResponse");
            event.setException(e);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Failed to purchase ticket order: Unexpected problem: purchaseTicketOrderResponse");
            event.setException(e);
        }

        // A reply from polling counts the same as a direct reply. The event becomes SUCCESS
        // whatever booking status was stored, so callers need getCurrentBookingStatus to see the
        // outcome.
        if (purchaseTicketOrderResponse == null) {
            DLog.e("Failed to purchase ticket order: purchaseTicketOrderResponse == null");
        } else {
            session.setPurchaseTicketOrderResponse(purchaseTicketOrderResponse);
            session.setCurrentBookingStatus(purchaseTicketOrderResponse.getBookingStatus());
            // persist the updated session
            sessionStore.writeApiSession(session.getFormId(), session);
            event.setResult(DataStatus.SUCCESS);
        }

        return event;
    }

    @Override
    public ValidationError getValidationError(final Set<TicketOrderForm.ValidationReasons> invalidReasons) {
        // A null set throws NullPointerException. Any set that is not one of the listed keys,
        // including the empty set, returns null.
        Preconditions.checkNotNull(invalidReasons, "invalidReasons == null");
        return validationReasonsToInfoMap.get(invalidReasons);
    }

    /**
     * Polls the server for the order until its booking status is no longer in progress.
     * Tries up to 8 times, waiting 4 seconds before each attempt.
     *
     * @return the order response, or null if none was obtained
     */
    private TicketOrderResponse tryPollingAfterTimeout(final String sessionId, final String orderId,
            final Calendar sellableOnDate) {
        // Returns null when all attempts are used up, or when the thread is interrupted, before a
        // settled reply arrives.
        TicketOrderResponse validResponse = null;
        BookingApiClient bookingApiClient = creator.getBookingApiClient();
        // Stops after 8 attempts or at the first reply whose status is not IN_PROGRESS, whichever
        // comes first.
        for (int attempts = 0; attempts < 8 && validResponse == null; attempts++) {
            try {
                // The 4-second sleep comes before every fetch, including the first, so a result
                // appears no sooner than 4 s. In the worst case the caller waits 32 s plus eight
                // fetches, and because purchaseTicketOrder is synchronized, other actions on this
                // manager wait as well.
                TimeUnit.SECONDS.sleep(4L);
                TicketOrderResponse response = bookingApiClient.fetchOrder(sessionId, orderId, false, sellableOnDate);
                // A null reply or one still IN_PROGRESS is dropped and uses up one attempt.
                if (response != null && response.getBookingStatus() != BookingStatus.IN_PROGRESS) {
                    validResponse = response;
                }
            } catch (IOException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Failed to fetch order status");
            } catch (InterruptedException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "interrupted trying to fetch order status");
                // Restores the interrupt flag that the exception cleared, then stops polling at
                // once.
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                // Other errors are logged and use up one attempt, and the loop continues.
                crashHelper.logHandledException(e);
                DLog.e(e, "Error while fetching the order status");
            }
        }
        return validResponse;
    }

    @Override
    public PaymentSession.RedirectInfoParam getRedirectInfoParam(final TicketOrderForm order)
            throws IllegalArgumentException {
        Preconditions.checkNotNull(order, "TicketOrderForm == null");
        // The parameter returned is whatever createTosTicketOrder or
        // createPaymentTransactionWithPMW last stored for this form.
        TosApiSession session = sessionTosStore.readApiSession(order.getFormId());
        if (session == null) {
            throw new IllegalArgumentException("TosApiSession was not found");
        }
        return session.getPaymentRedirectInfoParam();
    }

    @Override
    public TosTicketCreateOrderResponse getGetOrderResponseInfoParam(final TicketOrderForm order)
            throws IllegalArgumentException {
        Preconditions.checkNotNull(order, "TicketOrderForm == null");
        // Returns the reply last stored by getOrderWithTos, not the create reply.
        TosApiSession session = sessionTosStore.readApiSession(order.getFormId());
        if (session == null) {
            throw new IllegalArgumentException(TosApiSession.class.getSimpleName() + " was not found");
        }
        return session.getTosTicketGetOrderResponse();
    }

    @Override
    public String getOrderId(final Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        // The booking session is checked first. If one exists, its order id is returned even when
        // a TOS session also exists for the same id.
        BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId.longValue());
        String orderId;
        if (session != null) {
            orderId = session.getOrderId();
        } else {
            // fall back to the TOS session and use its freeze id
            TosApiSession tosSession = sessionTosStore.readApiSession(ticketOrderFormId);
            if (tosSession == null) {
                throw new IllegalArgumentException("BookingApiSession or TosApiSession was not found");
            }
            // For a form on the TOS path, the freeze id from the freeze reply stands in as the
            // order id.
            orderId = tosSession.getFreezeId();
        }
        return orderId;
    }

    @Override
    public String getSafeOrderId(final Long ticketOrderFormId) {
        String orderId = null;
        try {
            // A null id makes checkNotNull throw, and a missing session throws
            // IllegalArgumentException. Both are swallowed here, and null is returned.
            orderId = getOrderId(ticketOrderFormId);
        } catch (Exception e) {
            // no order id available; return null
        }
        return orderId;
    }

    @Override
    public PurchaseConfirmation getPurchaseConfirmation(final Long ticketOrderFormId) throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        // Only booking sessions are searched, so a form that went only through the TOS path throws
        // here.
        BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId.longValue());
        if (session == null) {
            throw new IllegalArgumentException("Order was not found");
        }
        // The purchase reply is the one stored by purchaseTicketOrder, directly or through
        // polling.
        TicketOrderResponse purchaseResponse = session.getPurchaseTicketOrderResponse();
        Price price = purchaseResponse.getPricing().getTotal();
        // When the reply has no booking date, the current time is used.
        Calendar calendar = purchaseResponse.getBookingDate().isPresent()
                ? purchaseResponse.getBookingDate().get() : Calendar.getInstance();
        BookingStatus bookingStatus = session.getCurrentBookingStatus();
        String orderId = session.getOrderId();

        PurchaseConfirmation.Builder purchaseConfirmationBuilder = new PurchaseConfirmation.Builder();
        // getSelectedDeliveryOption throws IllegalArgumentException unless the stored status is
        // BOOKED or PENDED, and that exception propagates out of this method.
        purchaseConfirmationBuilder.setSelectedDeliveryOption(getSelectedDeliveryOption(ticketOrderFormId).orNull())
                .setOrderId(orderId)
                .setPaymentCard(purchaseResponse.getPaymentUsed().orNull())
                .setAmountPaid(price)
                .setBookingDate(calendar)
                .setBookingStatus(bookingStatus)
                .setTicketEntitlements(purchaseResponse.getTicketEntitlements().orNull())
                .setConfirmationEmail(purchaseResponse.getConfirmationEmail())
                .setTieredTicketCalendarMap(purchaseResponse.getCalendars().orNull())
                .setCalendarNamesMap(purchaseResponse.getCalendarNames().orNull())
                .setOrderItems(purchaseResponse.getOrderItems());
        return purchaseConfirmationBuilder.build();
    }

    public Optional<DeliveryOption> getSelectedDeliveryOption(final Long ticketOrderFormId)
            throws IllegalArgumentException {
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        BookingApiSession session = sessionStore.readApiSession(ticketOrderFormId.longValue());
        // && binds tighter than ||, so this throws when there is no session, or when the status is
        // neither BOOKED nor PENDED. For example, IN_PROGRESS throws while PENDED passes.
        if (session == null || session.getCurrentBookingStatus() != BookingStatus.BOOKED
                && session.getCurrentBookingStatus() != BookingStatus.PENDED) {
            throw new IllegalArgumentException("Order was not found or Booking status was neither booked nor pended");
        }
        // Absent when the session holds no selected delivery option.
        return Optional.fromNullable(session.getSelectedDeliveryOption());
    }

    @Override
    public BookingStatus getCurrentBookingStatus(final TicketOrderForm order) throws IllegalArgumentException {
        Preconditions.checkNotNull(order, "TicketOrderForm == null");
        // If both stores hold a session for this form id, the booking session's status is the one
        // returned.
        BookingApiSession session = sessionStore.readApiSession(order.getFormId());
        BookingStatus currentBookingStatus;
        if (session != null) {
            currentBookingStatus = session.getCurrentBookingStatus();
        } else {
            TosApiSession sessionTosApi = sessionTosStore.readApiSession(order.getFormId());
            if (sessionTosApi == null) {
                throw new IllegalArgumentException("Order was not found.");
            }
            // The TOS status comes from the last create or get reply stored for this form.
            currentBookingStatus = sessionTosApi.getCurrentBookingStatus();
        }
        return currentBookingStatus;
    }

    /**
     * Supplies the API clients and creates the event objects returned by the manager.
     */
    public static class Creator {
        /**
         * Both clients arrive through injection, and Creator returns the same instances on every
         * call.
         */
        private final BookingApiClient bookingApiClient;
        private final TosApiClient tosApiClient;

        @Inject
        public Creator(BookingApiClient bookingApiClient, TosApiClient tosApiClient) {
            this.bookingApiClient = bookingApiClient;
            this.tosApiClient = tosApiClient;
        }

        public BookingApiClient getBookingApiClient() {
            return bookingApiClient;
        }

        public TosApiClient getTosApiClient() {
            return tosApiClient;
        }

        /**
         * The form may be null; the action methods pass null when their input checks fail.
         */
        public CreateTicketOrderEvent newCreateTicketOrderEvent(TicketOrderForm ticketOrderForm,
                DataStatus result) {
            return new CreateTicketOrderEvent(ticketOrderForm, result);
        }

        public FreezeTicketOrderEvent newFreezeTicketOrderEvent(TicketOrderForm ticketOrderForm,
            final DataStatus result) {
            return new FreezeTicketOrderEvent(ticketOrderForm, result);
        }

        public TosCreateTicketOrderEvent newTosCreateTicketOrderEvent(TicketOrderForm ticketOrderForm,
            final DataStatus result) {
            return new TosCreateTicketOrderEvent(ticketOrderForm, result);
        }

        public TosGetTicketOrderEvent newTosGetTicketOrderEvent(TicketOrderForm ticketOrderForm,
            final DataStatus result) {
            return new TosGetTicketOrderEvent(ticketOrderForm, result);
        }

        public PmwPaymentTransactionEvent newPmwPaymentTransactionEvent(
                TicketOrderForm ticketOrderForm, final DataStatus result) {
            return new PmwPaymentTransactionEvent(ticketOrderForm, result);
        }

        /**
         * The action methods create every event with FAIL and switch it to SUCCESS only after the
         * session has been stored.
         */
        public PurchaseTicketOrderEvent newPurchaseTicketOrderEvent(TicketOrderForm ticketOrderForm,
                DataStatus result) {
            return new PurchaseTicketOrderEvent(ticketOrderForm, result);
        }
    }
}
