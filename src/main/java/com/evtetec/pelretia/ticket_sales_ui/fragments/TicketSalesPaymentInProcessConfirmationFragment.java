/*
 * Runs the screen shown after a checkout whose payment may not be finished. It shows a pending
 * view with pay-now and already-paid buttons, and switches to an order confirmation view once the
 * order service reports the booking as BOOKED. Each button tap starts asynchronous work on the
 * checkout manager, either creating a payment-middleware transaction or fetching the order, and
 * pairs it with a blocking spinner keyed by a task name. Results come back as Otto bus events and
 * only update the UI when their order form id matches this fragment's form. Failures map HTTP
 * status codes to a FragmentStateOnError, which decides whether the error dialog only dismisses or
 * also hands navigation to the host activity through PaymentInProgressConfirmationActions. The
 * order form, selected products, Alipay result, supported payment types and booking status are
 * kept in the arguments or the saved state so the screen can be rebuilt.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.activities.AlipayPaymentHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.PmwApiErrorMessageProvider;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.PmwPaymentTransactionEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TosGetTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.ticket_sales_ui.views.OrderTicketUIHelper;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoader;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.ticket_sales_ui.views.TicketEntitlementViewPager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketSalesPaymentInProcessConfirmationFragment extends SalesBaseFragment {

    private ScrollView scrollView;
    private ProgressLoaderNonBlocking progressLoaderNonBlocking;
    private ProgressLoaderBlocking progressLoaderBlocking;
    private TextView textViewPendingDescription;
    private TextView payNowBtn;
    private TextView alreadyPaidBtn;
    /**
     * Tracks running tasks and open dialogs by string key so spinners can be shown and ended;
     * created in onCreate and told of onResume and onPause.
     */
    private ProgressHelper progressHelper;
    private LinearLayout ticketPendingLayout;
    private ViewGroup selectedProductsHeader;

    /**
     * Keys shared by newInstance arguments and onSaveInstanceState, so the values can be read back
     * the same way from either bundle.
     */
    private static final String ARG_ALIPAY_RESULT_MODEL = "arg_alipay_result_model";
    private static final String ARG_SELECTED_TICKET_PRODUCTS = "arg_selected_ticket_products";
    private static final String ARG_TICKET_ORDER_FORM = "arg_ticket_order_form";
    /**
     * Only the saved state carries this key; arguments never hold a booking status.
     */
    private static final String BOOKING_ORDER = "BOOKING_ORDER";

    /**
     * Task keys pair each progressHelper.taskStarted call with the taskEnded call in the matching
     * event handler; a mismatched key would leave the spinner running.
     */
    private static final String TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW = "TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW";
    private static final String TASK_GET_ORDER = "TASK_GET_ORDER";

    private TicketOrderForm ticketOrderForm;
    private TicketSalesCheckoutManager ticketSalesCheckoutManager;
    private PaymentInProgressConfirmationActions actionListener;
    /**
     * Null until an Alipay result is known; replaced in onActivityResult, and a successful status
     * makes updateUI fetch the order automatically.
     */
    private AlipayResultModel alipayResultModel;
    /**
     * Null until a successful get-order event sets it; BOOKED makes updateUI render the
     * confirmation directly instead of the pending view.
     */
    private BookingStatus bookingStatus;

    private LinearLayout orderConfirmationLayout;

    private RelativeLayout ticketsAndPassesButton;
    private TicketEntitlementViewPager selectedTicketsViewPager;
    /**
     * The same list instance is handed to the view pager in onCreateView and later filled by
     * renderOrderConfirmation before notifyDataSetChanged, so it must not be replaced with a new
     * list.
     */
    private List<TicketEntitlement> ticketEntitlements;
    private SelectedTicketProducts selectedTicketProducts;
    private CardView ticketWithCitizenIdCardView;

    private TextView orderPlacedText;
    private TextView orderConfirmationCodeHeader;
    private TextView orderConfirmationCodeText;
    private TextView ticketInstructionsHeader;
    private TextView ticketInstructionsText;
    private TextView ticketsAndPassesText;
    private TextView ticketsAndPassesImageText;
    private TextView orderDate;
    private TextView orderTotal;
    private TextView orderTotalHeader;
    private TextView ticketsAndPassesHeader;

    /**
     * These three are set by formatPolicies and read by renderOrderConfirmation, which calls
     * formatPolicies first so they are never read before being set there.
     */
    private CharSequence orderConfirmationInstructionTitle;
    private CharSequence orderConfirmationInstructionBody;
    private CharSequence orderConfirmationFinePrint;

    private View ticketInstructionsSeparator;

    private TextView orderConfirmationFinePrintText;
    private View orderConfirmationFinePrintSeparator;

    /**
     * Only the key set is read here: the ALIPAY key decides the Pay Now button, the analytics
     * payment method and the Alipay icon on the total header.
     */
    private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

    private TicketBrickUiHelper selectedProductsUiHelper;
    private View selectedProductsView;

    private OrderTicketUIHelper orderTicketUIHelper;

    /**
     * Set when an error dialog is shown with a closing state; once true, event handlers still end
     * their spinner but skip all UI updates and further dialogs.
     */
    private boolean isFragmentClosing;
    /**
     * The error dialog currently on screen, dismissed before a new one is shown and on pause.
     */
    private MessageController messageController;

    /**
     * The interface to be implemented by the activity to communicate from the fragment to the activity .
     */
    public interface PaymentInProgressConfirmationActions {

        void callAlipayPayment(PaymentSession.RedirectInfoParam redirectInfoParam);

        void navigateOneStepBack();

        void showHomeScreen();

        void resetFlow();

        void showNextCallToActionScreen(BookingStatus bookingStatus);

        void cleanupData();

    }

    private BookingApiErrorMessageInterface tosApiErrorMessageProvider;
    private BookingApiErrorMessageInterface pmwApiErrorMessageProvider;
    /**
     * Maps an HTTP status code to how the screen reacts; codes not in a map fall back to KEEP_OPEN
     * at the call sites.
     */
    private Map<Integer, FragmentStateOnError> pmwFragmentStateOnErrorMap;
    private Map<Integer, FragmentStateOnError> getOrderFragmentStateOnErrorMap;

    @Override
    protected CharSequence getTitle() {
        // Starting title; the render methods call setTitle later to switch between the pending and
        // confirmed titles.
        return getText(R.string.ts_confirmation_pending_payment_page_title);
    }

    /**
     * The following two methods can be overriden from the base class, in case you need to use the progress loader. Otherwise,
     * return null.
     */
    @Override
    protected final ProgressLoader getProgressLoaderNonBlocking() {
        return progressLoaderNonBlocking;
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    /**
     * In order to persist the information of your Fragment in case a config change happens, you need to use newInstance instead
     * of initializing your Fragment with the constructor
     */

    public static TicketSalesPaymentInProcessConfirmationFragment newInstance(AlipayResultModel alipayResultModel,
            TicketOrderForm ticketOrderForm, SelectedTicketProducts selectedTicketProducts,
            HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        // The supported-types key is a string literal repeated in onCreate and
        // onSaveInstanceState, so all three places must spell it the same way.
        TicketSalesPaymentInProcessConfirmationFragment ticketSalesPaymentInProcessConfirmationFragment =
                new TicketSalesPaymentInProcessConfirmationFragment();

        // Supply parameters as an argument.
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED_TICKET_PRODUCTS, selectedTicketProducts);
        args.putSerializable(ARG_TICKET_ORDER_FORM, ticketOrderForm);
        args.putSerializable(ARG_ALIPAY_RESULT_MODEL, alipayResultModel);
        args.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);

        ticketSalesPaymentInProcessConfirmationFragment.setArguments(args);
        return ticketSalesPaymentInProcessConfirmationFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the callback interface; a failed cast is rethrown
            // with a message naming the activity class.
            actionListener = (PaymentInProgressConfirmationActions) activity;
        } catch (ClassCastException e) {
            // Defensive coding.
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement "
                    + PaymentInProgressConfirmationActions.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkout manager comes from the UI component and is used for every request and for
        // reading cached order results.
        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();
        Bundle args = getArguments();
        // Saved state wins over arguments because only it carries the booking status, so a rebuilt
        // screen for a BOOKED order renders the confirmation without another fetch.
        if (savedInstanceState != null) {
            selectedTicketProducts =
                    (SelectedTicketProducts) savedInstanceState.getSerializable(ARG_SELECTED_TICKET_PRODUCTS);
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(ARG_TICKET_ORDER_FORM);
            alipayResultModel = (AlipayResultModel)
                    savedInstanceState.getSerializable(ARG_ALIPAY_RESULT_MODEL);
            bookingStatus = (BookingStatus) savedInstanceState.getSerializable(BOOKING_ORDER);
            //noinspection unchecked
            supportedPaymentTypeMap =
                    (HashMap<SupportedPaymentType, Class<?>>)
                            savedInstanceState.getSerializable("key_arg_supported_payment_types");

        } else if (args != null) {
            selectedTicketProducts =
                    (SelectedTicketProducts) args.getSerializable(ARG_SELECTED_TICKET_PRODUCTS);
            ticketOrderForm = (TicketOrderForm) args.getSerializable(ARG_TICKET_ORDER_FORM);
            alipayResultModel = (AlipayResultModel) args.getSerializable(ARG_ALIPAY_RESULT_MODEL);
            //noinspection unchecked
            supportedPaymentTypeMap =
                    (HashMap<SupportedPaymentType, Class<?>>) args.getSerializable("key_arg_supported_payment_types");

        } else {
            // With neither saved state nor arguments the fragment cannot work, so creation fails
            // immediately.
            throw new IllegalStateException("args or state not saved");
        }
        // selectedTicketProducts must be non-null here; its web store id initialises the analytics
        // helper used by every tracking call below.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
        progressHelper = new ProgressHelper(this);

        // Created in onCreate rather than onCreateView so that the pager bound in onCreateView
        // always receives this same instance.
        ticketEntitlements = new ArrayList<>();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_SELECTED_TICKET_PRODUCTS, selectedTicketProducts);
        outState.putSerializable(ARG_TICKET_ORDER_FORM, ticketOrderForm);
        outState.putSerializable(ARG_ALIPAY_RESULT_MODEL, alipayResultModel);
        outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
        outState.putSerializable(BOOKING_ORDER, bookingStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.ticket_sales_fragment_confirmation_payment_in_process, container, false);
        scrollView = (ScrollView) view.findViewById(R.id.confirmation_pending_scrollview);
        progressLoaderNonBlocking = (ProgressLoaderNonBlocking) view.findViewById(R.id.progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);
        textViewPendingDescription = (TextView) view.findViewById(R.id.text_view_pending_description);
        payNowBtn = (TextView) view.findViewById(R.id.ts_btn_pay_now);
        alreadyPaidBtn = (TextView) view.findViewById(R.id.ts_btn_already_paid);
        ticketPendingLayout = (LinearLayout) view.findViewById(R.id.ticket_pending_layout);

        orderConfirmationLayout = (LinearLayout) view.findViewById(R.id.ticket_sales_fragment_confirmation_payment);
        selectedTicketsViewPager =
                (TicketEntitlementViewPager) view.findViewById(R.id.confirmation_tickets_view_pager);
        orderPlacedText = (TextView) view.findViewById(R.id.order_placed_text);
        orderConfirmationCodeHeader = (TextView) view.findViewById(R.id.order_confirmation_code_header);
        orderConfirmationCodeText = (TextView) view.findViewById(R.id.order_confirmation_code_text);
        ticketInstructionsHeader = (TextView) view.findViewById(R.id.ticket_instructions_header);
        ticketInstructionsText = (TextView) view.findViewById(R.id.ticket_instructions_text);
        ticketInstructionsSeparator = view.findViewById(R.id.ticket_instructions_separator);
        ticketsAndPassesButton = (RelativeLayout) view.findViewById(R.id.tickets_and_passes_layout);
        ticketsAndPassesHeader = (TextView) view.findViewById(R.id.tickets_and_passes_header);
        ticketsAndPassesText = (TextView) view.findViewById(R.id.tickets_and_passes_text);
        ticketsAndPassesImageText = (TextView) view.findViewById(R.id.tickets_and_passes_image_text);
        orderDate = (TextView) view.findViewById(R.id.payment_date_text);
        orderTotalHeader = (TextView) view.findViewById(R.id.payment_total_text_header);
        orderTotal = (TextView) view.findViewById(R.id.payment_total_text);
        orderConfirmationFinePrintText = (TextView) view.findViewById(R.id.order_confirmation_fine_print_text);
        orderConfirmationFinePrintSeparator = view.findViewById(R.id.fine_print_text_separator);
        // The header colours come from an int array resource, wrapped as a List<Integer> with
        // Guava's Ints.asList for the pager.
        List<Integer> headerBackgroundColors = Ints.asList(
                getResources().getIntArray(R.array.confirmation_ticket_header_background_colors_array));
        // The pager is bound to the list while it is still empty; renderOrderConfirmation fills it
        // and notifies the pager.
        selectedTicketsViewPager.setData(ticketEntitlements, headerBackgroundColors);
        textViewPendingDescription.setText(R.string.ts_confirmation_pending_payment_message);
        // Also sets selectedProductsHeader, which both render methods toggle, so this must run
        // before any rendering.
        populatePaymentInProcessHeader(inflater,view);

        ticketWithCitizenIdCardView = (CardView) view.findViewById(R.id.card_view);
        orderTicketUIHelper = new OrderTicketUIHelper();
        // Builds the citizen-id ticket card from the selected products; renderOrderConfirmation
        // later fills it with order data and decides whether it is visible.
        orderTicketUIHelper.createOrderTicket(ticketWithCitizenIdCardView,
                selectedTicketProducts);

        initButton();
        return view;
    }

    private void initButton() {
        // Pay Now appears only when ALIPAY is a supported payment type; otherwise it is removed
        // from the layout and the user can only use Already Paid.
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            payNowBtn.setText(R.string.ts_confirmation_pending_payment_button_pay);
            payNowBtn.setVisibility(View.VISIBLE);
            payNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DLog.v("Call pay now button, will call payment middleware");
                    // Without any network the request is not sent; a connection error dialog with
                    // KEEP_OPEN is shown instead.
                    if (networkUtils.isAnyNetworkAvailable()) {
                        // Starts the transaction and its spinner; the result arrives in
                        // onPaymentTransactionWithPMWCreated.
                        createPaymentTransactionWithPMW();
                        trackAnalyticsPayNow();
                    } else {
                        sendConnectionAnalyticsAndDisplayError();
                    }
                }
            });
        } else {
            DLog.w("Alipay payment is not supported. Hiding the button.");
            payNowBtn.setVisibility(View.GONE);
        }
        alreadyPaidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.v("Call already paid button, will get order status");
                if (networkUtils.isAnyNetworkAvailable()) {
                    // False means the order is fetched at once, without the half-second delay used
                    // after an Alipay result.
                    fetchOrderStatusFromService(false);
                    trackAnalyticsAlreadyPaid();
                } else {
                    sendConnectionAnalyticsAndDisplayError();
                }
            }
        });
    }

    private void sendConnectionAnalyticsAndDisplayError() {
        String title = getString(R.string.ticket_sales_check_connection);
        String message = getString(R.string.ticket_sales_no_internet_connection);

        // The analytics context records the same title and message that the dialog shows.
        Map<String, Object> connectionErrorAnalyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        connectionErrorAnalyticsContext.put("alert.title",
                title);
        connectionErrorAnalyticsContext.put("alert.message",
                message);

        ticketSalesAnalyticsHelper
                .trackAction("Connection Error",
                        connectionErrorAnalyticsContext);

        // KEEP_OPEN means the OK button only dismisses the dialog and the user stays on this
        // screen.
        displayErrors(title, message, FragmentStateOnError.KEEP_OPEN, false, false,
                getString(R.string.common_ok), null);
    }

    private void displayErrors(String title, CharSequence message,
                               final FragmentStateOnError state, boolean isRetry,
                               boolean isTransactional, String positiveButtonTitle,
                               String negativeButtonTitle) {
        // Analytics for the dialog are sent before it is shown, whatever the state.
        sendErrorDialogTrackingAnalytics(title, message.toString());
        // The closing flag is set when the dialog is shown, not when a button is tapped, so events
        // arriving while the dialog is up are already ignored.
        if (shouldCloseFragment(state)) {
            isFragmentClosing = true;
        }

        // If there are dialogs showing, remove them.
        MessageController.MessageControllerUtil.dismissMessageController(messageController);

        // Both buttons behave the same: closing states hand navigation to the activity, and the
        // dialog key is always released in progressHelper.
        MessageController.MessageListener messageControllerListener = new MessageController.MessageListener() {

            @Override
            public void onPositiveButtonClick() {
                if (shouldCloseFragment(state)) {
                    closeFragment(state);
                }
                progressHelper.dismissedDialog("ERROR_DIALOG");
            }

            @Override
            public void onNegativeButtonClick() {
                if (shouldCloseFragment(state)) {
                    closeFragment(state);
                }
                progressHelper.dismissedDialog("ERROR_DIALOG");
            }

        };

        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
        // The dialog is built not cancelable, with retry and transactional flags passed through
        // from the caller.
        messageControllerBuilder.setTitle(title)
                .setMessage(message.toString())
                .setRetry(isRetry)
                .setTransactional(isTransactional)
                .setMessageListener(messageControllerListener)
                .setCancelable(false)
                .setPositiveButtonName(positiveButtonTitle)
                .setNegativeButtonName(negativeButtonTitle);

        messageController = messageControllerBuilder.build();
        messageController.show();
        // Registers the dialog under ERROR_DIALOG; the listener above releases the same key with
        // dismissedDialog.
        progressHelper.showingDialog("ERROR_DIALOG");
    }

    private void closeFragment(final FragmentStateOnError state) {
        // The activity clears its checkout data before any navigation is requested.
        actionListener.cleanupData();
        switch (state) {
            case CLOSE:
                actionListener.navigateOneStepBack();
                break;
            case NAVIGATE_TO_HOME_SCREEN:
                actionListener.showHomeScreen();
                break;
            case RESET_FLOW:
                actionListener.resetFlow();
                break;
            // KEEP_OPEN reaches this branch only if a caller skips shouldCloseFragment; the
            // exception is logged through crashHelper and then thrown.
            default:
                IllegalArgumentException exception = new IllegalArgumentException(
                        String.format("invalid state %s to close the fragment.", state));
                crashHelper.logHandledException(exception);
                throw exception;
        }
    }

    private boolean shouldCloseFragment(FragmentStateOnError state) {
        // True for CLOSE, NAVIGATE_TO_HOME_SCREEN and RESET_FLOW; false only for KEEP_OPEN.
        return state == FragmentStateOnError.CLOSE || state == FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN
                || state == FragmentStateOnError.RESET_FLOW;
    }

    private void createPaymentTransactionWithPMW() {
        // The request is started first and then a blocking spinner with no initial delay; the
        // spinner is ended by the matching event handler.
        ticketSalesCheckoutManager.createPaymentTransactionWithPMW(ticketOrderForm);

        ProgressRenderer.ProgressSpinner progressSpinner = ProgressHelper.newProgressSpinnerBuilder(
                TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW)
                .withInitialDelayMillis(0L)
                .withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING)
                .withTextResourceIds(
                        Ints.asList(R.string.ticket_sales_spinner_confirming_payment))
                .build();

        progressHelper.taskStarted(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW, progressSpinner);
    }

    @Subscribe
    public void onPaymentTransactionWithPMWCreated(PmwPaymentTransactionEvent event) {
        long formIdFromEvent = event.getOrderFormId();
        DLog.d("Pmw new payment transaction event received with formId = %s",
                formIdFromEvent);
        // Events for another order form are only logged, and this fragment's spinner keeps
        // running.
        if (ticketOrderForm != null && ticketOrderForm.getFormId() == formIdFromEvent) {
            // The spinner ends before the visibility check so it does not stay up when the screen
            // is closing or hidden.
            progressHelper.taskEnded(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW);
            if (!isFragmentClosing && isVisible()) {
                boolean errorFound = false;
                if (event.isSuccess()) {
                    // On success the activity gets the redirect info that the manager holds for
                    // this form and starts the Alipay payment with it.
                    actionListener
                            .callAlipayPayment(
                                    ticketSalesCheckoutManager
                                            .getRedirectInfoParam(ticketOrderForm));
                } else {
                    errorFound = true;
                }
                if (errorFound) {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter
                            .format(getString(getCommonErrorMessageResource()));

                    // The status code stays null unless the failure is an HTTP status exception; a
                    // null code is not a map key, so the state falls back to KEEP_OPEN.
                    Integer statusCode = null;
                    if (event.getThrowable() instanceof UnSuccessStatusException) {
                        statusCode = ((UnSuccessStatusException) event.getThrowable())
                                .getStatusCode();
                    }
                    trackGetOrderError(title, message, statusCode);
                    // For example, status 409 maps to RESET_FLOW, 500 to KEEP_OPEN, and an
                    // unlisted 503 also to KEEP_OPEN.
                    parseAndDisplayPmwErrors(event.getThrowable(),
                            pmwFragmentStateOnErrorMap.containsKey(statusCode) ? pmwFragmentStateOnErrorMap
                                    .get(statusCode) : FragmentStateOnError.KEEP_OPEN);
                }
            }
        } else {
            DLog.w("Pmw new payment transaction event received but the order form id does not match.");
        }
    }

    private void parseAndDisplayPmwErrors(final Throwable exception, FragmentStateOnError state) {
        // The default title and the common error message, formatted with the help desk phone
        // number, are shown unless the status code has its own entry.
        String title = getString(R.string.ticket_sales_try_again_title);
        String message = formatters.helpDeskPhoneNumberFormatter
                .format(getString(getCommonErrorMessageResource()));
        if (exception != null) {
            if (exception instanceof UnSuccessStatusException) {
                UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) exception;
                // The provider is looked up with the status code as a decimal string, e.g. 404
                // becomes "404"; a null result keeps the default text and only logs the details.
                BookingApiErrorMessageInterface.ErrorMessage errorMessageObj = pmwApiErrorMessageProvider
                        .getMessage(String.valueOf(unSuccessStatusException.getStatusCode()));
                if (errorMessageObj != null) {
                    title = errorMessageObj.title;
                    message = errorMessageObj.body;
                    DLog.e(exception, String.format(
                            "Error: PMW() - Title: %s - Message: %s - Http Status code %s", title,
                            message, unSuccessStatusException.getStatusCode()));
                } else {
                    DLog.e(exception, String.format(
                            "Error Unknown: PMW() - HTTP Status: %s - Status Message: %s - Exception: %s - Exception Message: %s",
                            unSuccessStatusException.getStatusCode(),
                            unSuccessStatusException.getStatusMessage(),
                            unSuccessStatusException.toString(),
                            unSuccessStatusException.getMessage()));
                }
            } else if (exception instanceof IOException) {
                // Network I/O failures always send the user home, whatever state the caller passed
                // in.
                state = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                DLog.e(exception, String.format(
                        "Error IO: PMW() - Exception: %s - Exception Message: %s",
                        exception.toString(), exception.getMessage()));
            } else {
                DLog.e(exception, String.format(
                        "Error Unknown: PMW() - Exception: %s - Exception Message: %s",
                        exception.toString(), exception.getMessage()));
            }
        }

        // A null exception still shows the default title and message with the state the caller
        // passed in.
        displayErrors(title, message, state, false, false, getString(R.string.common_ok), null);
    }

    /**
     * Same flow as parseAndDisplayPmwErrors, but message entries come from the order-service
     * provider and the log lines name the order call.
     */
    private void parseAndDisplayTosErrors(final Throwable exception, FragmentStateOnError state) {
        String title = getString(R.string.ticket_sales_try_again_title);
        String message = formatters.helpDeskPhoneNumberFormatter
                .format(getString(getCommonErrorMessageResource()));
        if (exception != null) {
            if (exception instanceof UnSuccessStatusException) {
                UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) exception;
                BookingApiErrorMessageInterface.ErrorMessage errorMessageObj = tosApiErrorMessageProvider
                        .getMessage(String.valueOf(unSuccessStatusException.getStatusCode()));
                if (errorMessageObj != null) {
                    title = errorMessageObj.title;
                    message = errorMessageObj.body;
                    DLog.e(exception, String.format(
                            "Error: Tos() - Title: %s - Message: %s - Http Status code %s", title,
                            message, unSuccessStatusException.getStatusCode()));
                } else {
                    DLog.e(exception, String.format(
                            "Error Unknown: TosTicketOrder() - HTTP Status: %s - Status Message: %s - Exception: %s - Exception Message: %s",
                            unSuccessStatusException.getStatusCode(),
                            unSuccessStatusException.getStatusMessage(),
                            unSuccessStatusException.toString(),
                            unSuccessStatusException.getMessage()));
                }
            } else if (exception instanceof IOException) {
                // As for the payment call, I/O failures override the mapped state and navigate to
                // the home screen.
                state = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                DLog.e(exception, String.format(
                        "Error IO: TosTicketOrder() - Exception: %s - Exception Message: %s",
                        exception.toString(), exception.getMessage()));
            } else {
                DLog.e(exception, String.format(
                        "Error Unknown: TosTicketOrder() - Exception: %s - Exception Message: %s",
                        exception.toString(), exception.getMessage()));
            }
        }

        displayErrors(title, message, state, false, false, getString(R.string.common_ok), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error maps and message providers are built here, where the activity is available;
        // the event handlers read them, so they must exist before any request result arrives.
        pmwFragmentStateOnErrorMap = createPmwFragmentStateOnErrorMap();
        getOrderFragmentStateOnErrorMap = createGetOrderFragmentStateOnErrorMap();
        tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);
        pmwApiErrorMessageProvider = new PmwApiErrorMessageProvider(getActivity(), formatters);
    }

    @Override
    public void onVisible() {
        // The visible state is worked out again from the booking status and the Alipay result each
        // time this callback runs.
        updateUI();
    }

    /**
     * Contains a list of HTTP status codes of PMW errors we know and how the Fragment should react when they
     * happen.
     * <p/>
     *
     * @return Return a map containing a list of mapping for PMW errors.
     */
    private Map<Integer, FragmentStateOnError> createPmwFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> map = Maps.newLinkedHashMap();
        // Payment-middleware 400, 404 and 409 reset the whole purchase flow, while 500 keeps the
        // screen open so the user can try again.
        map.put(HttpURLConnection.HTTP_BAD_REQUEST, FragmentStateOnError.RESET_FLOW);
        map.put(HttpURLConnection.HTTP_NOT_FOUND, FragmentStateOnError.RESET_FLOW);
        map.put(HttpURLConnection.HTTP_CONFLICT, FragmentStateOnError.RESET_FLOW);
        map.put(HttpURLConnection.HTTP_INTERNAL_ERROR, FragmentStateOnError.KEEP_OPEN);
        return map;
    }

    private Map<Integer, FragmentStateOnError> createGetOrderFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> map = Maps.newLinkedHashMap();
        // Every listed get-order code keeps the screen open, the same as the default, so only an
        // IOException leaves this screen after a get-order failure.
        map.put(HttpURLConnection.HTTP_BAD_REQUEST, FragmentStateOnError.KEEP_OPEN);
        map.put(HttpURLConnection.HTTP_UNAUTHORIZED, FragmentStateOnError.KEEP_OPEN);
        map.put(HttpURLConnection.HTTP_NOT_FOUND, FragmentStateOnError.KEEP_OPEN);
        map.put(HttpURLConnection.HTTP_INTERNAL_ERROR, FragmentStateOnError.KEEP_OPEN);
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // progressHelper is kept in step with the fragment lifecycle.
        progressHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any open error dialog is dismissed when the fragment pauses.
        MessageController.MessageControllerUtil.dismissMessageController(messageController);
        progressHelper.onPause();
    }

    private void updateUI() {
        // BOOKED shows the confirmation. Otherwise, with ALIPAY supported and a successful Alipay
        // result, the order is fetched after a delay; every other case shows the pending view.
        if (bookingStatus == BookingStatus.BOOKED) {
            renderOrderConfirmation();
        } else {
            if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
                if (alipayResultModel != null && AlipayPaymentHelper
                        .isStatusSuccessful(alipayResultModel.getResultStatus())) {
                    // Fetch the order status after a half second delay
                    fetchOrderStatusFromService(true);
                } else {
                    renderPendingConfirmation();
                }
            } else {
                renderPendingConfirmation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 56 is handled: the Alipay result is read from the returned intent and
        // the UI is worked out again, so a successful payment triggers the delayed order fetch.
        if (requestCode == 56) {
            alipayResultModel = AlipayPaymentHelper.getAlipayResultModelFromResult(data);
            updateUI();
        }
        // The superclass sees every result, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The boolean chooses between fetching now and fetching 500 ms later on the calling thread's
     * looper; the result arrives in onTosGetTicketOrderEvent.
     */
    private void fetchOrderStatusFromService(boolean isHandlerNeeded) {
        if (isHandlerNeeded) {
            // A Handler built with no arguments posts to the current thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ticketSalesCheckoutManager.getOrderWithTos(ticketOrderForm);
                }
            }, 500L);
        } else {
            ticketSalesCheckoutManager.getOrderWithTos(ticketOrderForm);
        }

        // The spinner starts at once in both cases, so it also covers the 500 ms wait before the
        // request.
        ProgressRenderer.ProgressSpinner progressSpinner = ProgressHelper.newProgressSpinnerBuilder(TASK_GET_ORDER)
                .withInitialDelayMillis(0L)
                .withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING)
                .withTextResourceIds(
                        Ints.asList(R.string.ticket_sales_spinner_confirming_payment))
                .build();

        progressHelper.taskStarted(TASK_GET_ORDER, progressSpinner);
    }

    @Subscribe
    public void onTosGetTicketOrderEvent(TosGetTicketOrderEvent event) {
        long formIdFromEvent = event.getOrderFormId();
        DLog.i("Get tos event received with formId = %s", formIdFromEvent);

        // Results for other order forms are ignored, and this fragment's spinner keeps running.
        if (ticketOrderForm != null && ticketOrderForm.getFormId() == formIdFromEvent) {
            progressHelper.taskEnded(TASK_GET_ORDER);

            if (!isFragmentClosing && isVisible()) {
                boolean errorFound = false;
                if (event.isSuccess()) {
                    // On success the booking status is read from the manager and kept in the
                    // field, so it is saved with the state and drives updateUI later.
                    bookingStatus = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
                    if (bookingStatus == BookingStatus.BOOKED) {
                        // The scroll view is moved to the top before the confirmation replaces the
                        // pending content.
                        scrollView.fullScroll(View.FOCUS_UP);
                        renderOrderConfirmation();
                    } else if (bookingStatus == BookingStatus.PENDING_PAYMENT) {
                        renderPendingConfirmation();
                    } else {
                        // Any other status is treated as an error even though the request
                        // succeeded.
                        errorFound = true;
                    }
                } else {
                    errorFound = true;
                }
                if (errorFound) {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter
                            .format(getString(getCommonErrorMessageResource()));

                    // The status code stays null unless the event carries an
                    // UnSuccessStatusException; with null, the state falls back to KEEP_OPEN.
                    Integer statusCode = null;
                    if (event.getThrowable() != null
                            && event.getThrowable() instanceof UnSuccessStatusException) {
                        statusCode = ((UnSuccessStatusException) event.getThrowable())
                                .getStatusCode();
                    }
                    trackGetOrderError(title, message, statusCode);
                    parseAndDisplayTosErrors(event.getThrowable(),
                            getOrderFragmentStateOnErrorMap.containsKey(statusCode) ?
                                    getOrderFragmentStateOnErrorMap.get(statusCode)
                                    : FragmentStateOnError.KEEP_OPEN);
                }
            }
        } else {
            DLog.w("Get tos event received but the order form id does not match.");
        }
    }

    /*
        Send analytics based on different booking statuses.
     */
    private void sendAnalyticsOrderConfirmationState(BookingStatus bookingStatus,
                                                     TosTicketCreateOrderResponse ticketGetOrderResponse) {

        int adultTickets = selectedTicketProducts.getNumberOfAdultTickets();
        int childTickets = selectedTicketProducts.getNumberOfChildTickets();
        int seniorTickets = selectedTicketProducts.getNumberOfSeniorTickets();

        // tracking order confirmation analytics
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil
                .getAnalyticsProductString(selectedTicketProducts));

        context.put("&&currencyCode",
                selectedTicketProducts
                        .getCombinedSubtotal().get()
                        .getCurrency().getCurrencyCode());

        context.put("party.size",
                adultTickets + childTickets + seniorTickets);
        context.put("party.makeup",
                String.format("%1$sA:%2$sC:%3$sS", adultTickets, childTickets, seniorTickets));
        context.put("ticket.days",
                selectedTicketProducts.getNumberOfSelectedDays());

        // The store value is the fixed literal "Consumer" in every analytics context built here.
        context.put("store", "Consumer");
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            context.put("paymentmethod", SupportedPaymentType.ALIPAY);
        }

        // BOOKED with a confirmation number uses it as the purchase id; BOOKED without one falls
        // through to the last branch.
        if (bookingStatus == BookingStatus.BOOKED && ticketGetOrderResponse
                .getConfirmationNumber().isPresent()) {
            context.put("m.purchaseid",
                    ticketGetOrderResponse.getConfirmationNumber().get());
        } else if (bookingStatus == BookingStatus.PENDING_PAYMENT) {
            ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmationpending",
                    getClass().getSimpleName(), context);

            // The early return skips the purchase, timed-action and lifetime-value tracking below.
            return;
        } else {
            context.put("orderpending", 1);
            context.put("m.purchaseid", ticketGetOrderResponse.getOrderId());
        }
        context.put("m.purchase", 1);

        // The id type is added only when the order form has a non-empty citizen button caption.
        if (!Strings.isNullOrEmpty(ticketOrderForm.getCitizenButtonCaption())) {
            context.put("id.type", ticketOrderForm.getCitizenButtonCaption());
        }

        ticketSalesAnalyticsHelper
                .trackStateWithSTEM("commerce/tktsales/confirmation",
                        getClass().getSimpleName(),
                        context);

        // Ends the TimeToPurchase timed action once a confirmed or pending-order purchase is
        // tracked.
        ticketSalesAnalyticsHelper.trackTimedActionEnd("TimeToPurchase");


        Map<String, Object> lifetimeValueIncreaseContext = ticketSalesAnalyticsHelper.getDefaultContext();
        lifetimeValueIncreaseContext.put("ticketsales.purchase", 1); //boolean jsut typed as number
        lifetimeValueIncreaseContext.put("store", "Consumer");

        // The lifetime value uses the combined subtotal's amount, or zero when no subtotal is
        // present.
        BigDecimal priceValue;
        if(selectedTicketProducts.getCombinedSubtotal().isPresent()){
            priceValue = selectedTicketProducts.getCombinedSubtotal().get().getValue();
        }else {
            priceValue= BigDecimal.ZERO;
        }
        lifetimeValueIncreaseContext.put("price", priceValue);
        lifetimeValueIncreaseContext.put("&&currencyCode",
                selectedTicketProducts.getCombinedSubtotal().get().getCurrency().getCurrencyCode());

        ticketSalesAnalyticsHelper
                .trackLifetimeValueIncrease(priceValue, lifetimeValueIncreaseContext);
    }

    private void trackGetOrderError(String title, String message, Integer statusCode) {
        // The failed service is always recorded as "ticket_sales_get_order".
        trackOrderError(title, message, "failed.service",
                "ticket_sales_get_order",
                "error.statuscode", statusCode);
    }

    private void trackOrderError(String title, String message, String keyFailedService,
                                 String failedService, String keyStatusCode,
                                 Integer statusCode) {
        Map<String, Object> serviceErrorAnalyticsContext = ticketSalesAnalyticsHelper
                .getDefaultContext();
        serviceErrorAnalyticsContext.put(keyFailedService, failedService);
        // The status code key is added only when a code is known, so failures without an HTTP
        // status leave it out.
        if (statusCode != null) {
            serviceErrorAnalyticsContext.put(keyStatusCode, statusCode);
        }
        serviceErrorAnalyticsContext
                .put("alert.title", title);
        serviceErrorAnalyticsContext
                .put("alert.message", message);
        ticketSalesAnalyticsHelper
                .trackAction("Service Error",
                        serviceErrorAnalyticsContext);
    }

    private void renderPendingConfirmation() {
        // Restores the pending title, since a confirmation render may have replaced it.
        setTitle(getText(R.string.ts_confirmation_pending_payment_page_title));

        // The citizen-id card, the confirmation layout and the ticket pager are hidden; only the
        // pending layout and the selected products header stay visible.
        ticketWithCitizenIdCardView.setVisibility(View.GONE);

        orderConfirmationLayout.setVisibility(View.GONE);
        selectedTicketsViewPager.setVisibility(View.GONE);
        ticketPendingLayout.setVisibility(View.VISIBLE);
        selectedProductsHeader.setVisibility(View.VISIBLE);

        // Tracks the pending state; a null response is fine because that branch returns before
        // reading it.
        sendAnalyticsOrderConfirmationState(BookingStatus.PENDING_PAYMENT, null);
    }

    private void renderOrderConfirmation() {
        setTitle(getText(R.string.ticket_sales_order_confirmed_title));

        // The order response is read from the manager's stored result for this form and used for
        // tickets, confirmation number, citizen-id card and total.
        TosTicketCreateOrderResponse ticketGetOrderResponse = ticketSalesCheckoutManager
                .getGetOrderResponseInfoParam(ticketOrderForm);

        orderPlacedText.setText(
                getString(R.string.ticket_sales_order_confirmation_placed_email_phone_text,
                        ticketOrderForm.getContactCode()));

        // Must run before the three policy texts below are read, since formatPolicies sets them.
        formatPolicies();

        // Html.fromHtml of an empty string gives empty text, so a section with no policy text is
        // hidden.
        if (!Strings.isNullOrEmpty(orderConfirmationInstructionTitle.toString())) {
            ticketInstructionsHeader.setText(orderConfirmationInstructionTitle);
            ticketInstructionsHeader.setVisibility(View.VISIBLE);
        } else {
            ticketInstructionsHeader.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(orderConfirmationInstructionBody.toString())) {
            ticketInstructionsText.setText(orderConfirmationInstructionBody);
            ticketInstructionsText.setVisibility(View.VISIBLE);
        } else {
            // An empty body hides the header, the text and the separator together, whatever the
            // title holds.
            ticketInstructionsHeader.setVisibility(View.GONE);
            ticketInstructionsText.setVisibility(View.GONE);
            ticketInstructionsSeparator.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(orderConfirmationFinePrint.toString())) {
            orderConfirmationFinePrintText.setText(orderConfirmationFinePrint);
            orderConfirmationFinePrintSeparator.setVisibility(View.VISIBLE);
            orderConfirmationFinePrintText.setVisibility(View.VISIBLE);
            // SafeLinkMovementMethod makes links in the fine print tappable.
            orderConfirmationFinePrintText.setMovementMethod(SafeLinkMovementMethod.getInstance());
        } else {
            orderConfirmationFinePrintSeparator.setVisibility(View.GONE);
            orderConfirmationFinePrintText.setVisibility(View.GONE);
        }
        // Orders needing a government id show the citizen-id card filled from the response instead
        // of the ticket pager and the confirmation code.
        if (ticketOrderForm.isGovIdRequired()) {
            orderTicketUIHelper
                    .populateOrderTicket(ticketWithCitizenIdCardView, ticketGetOrderResponse);
            selectedTicketsViewPager.setVisibility(View.GONE);
            ticketWithCitizenIdCardView.setVisibility(View.VISIBLE);
            orderConfirmationCodeHeader.setVisibility(View.GONE);
            orderConfirmationCodeText.setVisibility(View.GONE);
        } else {
            if (ticketGetOrderResponse.getTickets().isPresent()) {
                // Tickets from the response are appended to the list the pager was bound to in
                // onCreateView.
                ticketEntitlements.addAll(ticketGetOrderResponse.getTickets().get());
            }
            selectedTicketsViewPager.setVisibility(View.VISIBLE);
            ticketWithCitizenIdCardView.setVisibility(View.GONE);
            orderConfirmationCodeHeader.setVisibility(View.VISIBLE);
            orderConfirmationCodeText.setVisibility(View.VISIBLE);

            if (ticketGetOrderResponse.getConfirmationNumber().isPresent()) {
                // Without a confirmation number the code text keeps whatever it held before.
                orderConfirmationCodeText.setText(ticketGetOrderResponse.getConfirmationNumber().get());
            }
        }
        // The pager is notified in both branches, after the list may have changed.
        selectedTicketsViewPager.notifyDataSetChanged();


        // The date shown is the device's current date in the default locale's long format, not a
        // date taken from the order response.
        Calendar newDate = Calendar.getInstance();
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        String orderDateDisplayText =
                getString(R.string.ticket_sales_order_confirmation_payment_text,
                        df.format(newDate.getTime()));
        orderDate.setText(orderDateDisplayText);
        // The total shown comes from the order response pricing, not from the selected products.
        Price total = ticketGetOrderResponse.getPricing().getTotal();
        orderTotal.setText(DisplayPriceFormatter.formatDisplayPrice(total));

        // The Alipay icon is drawn at the start of the total header only when ALIPAY is supported;
        // otherwise all compound drawables are cleared.
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            orderTotalHeader
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ts_alipay, 0, 0,
                            0);
        } else {
            orderTotalHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Swaps the pending views for the confirmation layout.
        orderConfirmationLayout.setVisibility(View.VISIBLE);
        ticketPendingLayout.setVisibility(View.GONE);
        selectedProductsHeader.setVisibility(View.GONE);
        ticketsAndPassesHeader
                .setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_header);
        ticketsAndPassesText
                .setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_text);
        ticketsAndPassesImageText.setText(R.string.ticket_sales_order_confirmed_tickets_and_passes_text);

        ticketsAndPassesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tickets-and-passes row asks the activity to show the next screen for
                // a BOOKED order, then tracks the tap.
                actionListener.showNextCallToActionScreen(BookingStatus.BOOKED);
                trackNextAction();
            }
        });

        // Tracks the confirmation using the same response the screen was built from.
        sendAnalyticsOrderConfirmationState(BookingStatus.BOOKED, ticketGetOrderResponse);
    }

    private void trackNextAction() {
        Map<String, Object> context = ticketSalesAnalyticsHelper
                .getDefaultContext();
        context.put("link.category",
                "TktSales");
        ticketSalesAnalyticsHelper.trackAction(
                "TktsAndPass", context);

    }

    /**
     * Collects the policies in the ORDER_CONFIRMATION group with the MATCH_ALL subgroup, joins
     * each non-empty description per key in policy order with no separator, and turns each joined
     * string into styled text with Html.fromHtml. For example, titles "A" and "B" from two
     * policies become "AB". With no matching policies all three results are empty text.
     */
    private void formatPolicies() {
        Set<PolicyGroup> groups = new HashSet<>();
        groups.add(PolicyGroup.ORDER_CONFIRMATION);
        Set<PolicyGroup.PolicySubGroup> subGroups = new HashSet<>();
        subGroups.add(PolicyGroup.PolicySubGroup.MATCH_ALL);
        ImmutableList<Policy> policies = selectedTicketProducts
                .getMatchingPolicies(groups, subGroups);
        StringBuilder orderConfirmationInstructionTitleTextBuilder = new StringBuilder();
        StringBuilder orderConfirmationInstructionBodyTextBuilder = new StringBuilder();
        StringBuilder orderConfirmationFinePrintTextBuilder = new StringBuilder();
        for (Policy policy : policies) {
            String deliveryInstructionsTitle = policy.getPolicyDescriptionMap().get(
                    PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION);
            String deliveryInstructionsBody = policy.getPolicyDescriptionMap().get(
                    PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION);
            String deliveryFinePrint = policy.getPolicyDescriptionMap().get(
                    PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION);
            if (!TextUtils.isEmpty(deliveryInstructionsTitle)) {
                orderConfirmationInstructionTitleTextBuilder.append(deliveryInstructionsTitle);
            }
            if (!TextUtils.isEmpty(deliveryInstructionsBody)) {
                orderConfirmationInstructionBodyTextBuilder.append(deliveryInstructionsBody);
            }
            if (!TextUtils.isEmpty(deliveryFinePrint)) {
                orderConfirmationFinePrintTextBuilder.append(deliveryFinePrint);
            }
        }
        orderConfirmationInstructionTitle = Html
                .fromHtml(orderConfirmationInstructionTitleTextBuilder.toString());
        orderConfirmationInstructionBody = Html
                .fromHtml(orderConfirmationInstructionBodyTextBuilder.toString());
        orderConfirmationFinePrint = Html
                .fromHtml(orderConfirmationFinePrintTextBuilder.toString());
    }

    private void trackAnalyticsPayNow() {
        // Parses the selected start date twice: once with the service formatter for cal.date, and
        // once with an explicit zone-offset pattern for the day window counted from now.
        Date selectedDate = getSelectedDate();
        Calendar currentDate = Calendar.getInstance();
        Calendar selectedDateWithTimeZone = Calendar.getInstance();
        selectedDateWithTimeZone.setTime(getSelectedDateWithTimeZone());
        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil
                .getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category",
                "TktSales");
        context.put("ticket.days",
                selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store",
                "Consumer");

        context.put("cal.date", getDateFormat().format(selectedDate));
        // cal.window is the result of DateUtils.subtractDays between the zoned start date and the
        // current date.
        context.put("cal.window",
                DateUtils.subtractDays(selectedDateWithTimeZone, currentDate));

        analyticsHelper.trackAction("purchasetkts_PayNow", context);
    }

    private void trackAnalyticsAlreadyPaid() {
        // Builds the same context as trackAnalyticsPayNow and sends it under a different action
        // name.
        Date selectedDate = getSelectedDate();
        Calendar currentDate = Calendar.getInstance();
        Calendar selectedDateWithTimeZone = Calendar.getInstance();
        selectedDateWithTimeZone.setTime(getSelectedDateWithTimeZone());
        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil
                .getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category",
                "TktSales");
        context.put("ticket.days",
                selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store",
                "Consumer");

        context.put("cal.date", getDateFormat().format(selectedDate));
        context.put("cal.window",
                DateUtils.subtractDays(selectedDateWithTimeZone, currentDate));

        analyticsHelper.trackAction("purchasetkts_UpdateScreen", context);
    }

    private Date getSelectedDate() {
        Date date;
        try {
            // An unparseable start date is logged and replaced with the current date, so analytics
            // still get a value.
            date = getDateFormat().parse(selectedTicketProducts.getStartDateTime());
        } catch (ParseException e) {
            DLog.e("Can not parse date-time string : " + selectedTicketProducts.getStartDateTime(),
                    e);
            date = new Date();
        }
        return date;
    }

    private Date getSelectedDateWithTimeZone() {
        // The explicit pattern includes milliseconds and a zone offset; a parse failure falls back
        // to the current date the same way as getSelectedDate.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        Date date;
        try {
            date = dateFormatter.parse(selectedTicketProducts.getStartDateTime());
        } catch (ParseException e) {
            DLog.e("Can not parse date-time string : " + selectedTicketProducts.getStartDateTime(),
                    e);
            date = new Date();
        }
        return date;
    }

    private SimpleDateFormat getDateFormat() {
        // A new Time is created on each call to get the service date formatter.
        Time time = new Time();
        return time.getServiceDateFormatter();
    }

    @Override
    public String getAnalyticsPageName() {
        // The page name returned is the literal "ignore"; this screen's analytics states are sent
        // explicitly through trackStateWithSTEM.
        return "ignore";
    }

    private void populatePaymentInProcessHeader(LayoutInflater inflater, View rootView) {
        // Sets the header container that the render methods show or hide, builds the selected
        // products view inside it and fills its header.
        selectedProductsHeader = (ViewGroup) rootView
                .findViewById(R.id.confirmation_pending_header);
        selectedProductsUiHelper = new SelectedProductsUIHelper(
                null, ticketSalesAnalyticsHelper);

        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater,
                selectedProductsHeader, selectedTicketProducts);

        // The products view is marked selected before it is added to the header.
        selectedProductsView.setSelected(true);

        selectedProductsHeader.addView(selectedProductsView);
        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager,
                selectedProductsView, false, null);
    }

    /**
     * KEEP_OPEN only dismisses the error dialog; the other three make closeFragment clear data and
     * then go back one step, go to the home screen or reset the flow.
     */
    private enum FragmentStateOnError {
        CLOSE,
        KEEP_OPEN,
        NAVIGATE_TO_HOME_SCREEN,
        RESET_FLOW
    }

}
