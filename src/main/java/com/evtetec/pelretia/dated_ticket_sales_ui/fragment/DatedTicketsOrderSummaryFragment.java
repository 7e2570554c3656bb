/*
 * Shows the order summary for dated tickets: it builds a DatedTicketOrderForm from the selected
 * products and takes it through two server steps, a freeze started by createOrderOnServer and a
 * create started by purchaseTicketOrder. Results come back as Otto bus events, and each handler
 * acts only when the event's form id matches datedTicketOrderForm. On a match it renders the form,
 * hands off to payment through the host activity's DatedOrderActions, or maps the HTTP status to a
 * FragmentStateOnError and shows an error dialog. When the products require a government id, the
 * inner CitizenUIHelper wires a two-field id entry with a toggle, validating on every edit.
 * Analytics calls record the summary view, the purchase, citizen choices and failures.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesConstants;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.SelectedProductsUIHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketBrickUiHelper;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.PhoneUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.TicketSalesAnalyticsUtil;
import com.evtetec.pelretia.base_sales_ui_lib.views.CustomToggleButton;
import com.evtetec.pelretia.dated_ticket_sales_ui.DatedOrderActions;
import com.evtetec.pelretia.dated_ticket_sales_ui.R;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.FreezeTicketOrderEvent;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.TosCreateTicketOrderEvent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponent;
import com.evtetec.pelretia.dated_ticket_sales_ui.di.DatedTicketSalesUIComponentProvider;
import com.evtetec.pelretia.dated_ticket_sales_ui.ui.providers.DatedBrickTitleCreator;
import com.evtetec.pelretia.dated_ticket_sales_ui.utils.CitizenValidatorHelper;
import com.evtetec.pelretia.dated_ticket_sales_ui.utils.ValidationStatusCitizen;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderForm;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.DatedTicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The host activity must implement DatedOrderActions (checked in onAttach), and the application
 * must implement DatedTicketSalesUIComponentProvider (cast in onCreate); otherwise creation fails
 * with a ClassCastException.
 */
public class DatedTicketsOrderSummaryFragment extends BaseOrderSummaryFragment {

    /**
     * Bundle key under which onCreate looks for a previously saved order form.
     */
    private static final String SAVE_TICKET_ORDER_FORM = "SAVE_TICKET_ORDER_FORM";
    /**
     * Progress task id shared by createOrderOnServer, which starts the task, and
     * onFreezeTicketOrderEvent, which ends it; both must use the same string or the progress
     * indicator is never cleared.
     */
    private static final String FREEZE_ORDER_TASK_ID = "TASK_FREEZE_ORDER";
    /**
     * Request code matched in onActivityResult; only results arriving with this code open the
     * payment confirmation screen.
     */
    private static final int PAYMENT_PROCESS_RESULT_CODE = 56;
    private static final String PAYMENT_PROCESS_RESULT_EXTRA = "result_extra";
    private DatedTicketSalesCheckoutManager datedTicketSalesCheckoutManager;
    private DatedTicketSalesUIComponent datedTicketSalesUIComponent;
    private DatedTicketOrderForm datedTicketOrderForm;
    private DatedOrderActions actionListener;
    /**
     * HTTP status to fragment-state tables, rebuilt in onActivityCreated; the two event handlers
     * fall back to a default state for any status not listed.
     */
    private Map<Integer, FragmentStateOnError> tosCreateOrderFragmentStateOnErrorMap;
    private Map<Integer, FragmentStateOnError> freezeOrderFragmentStateOnErrorMap;

    /**
     * Set in onActivityCreated; parseAndDisplayTosErrors reads it, so error parsing must not run
     * before that point.
     */
    protected BookingApiErrorMessageInterface tosApiErrorMessageProvider;

    /**
     * Packs every argument into one Bundle through ArgumentBuilder, so the base fragment can read
     * them back after the system recreates the fragment.
     */
    public static DatedTicketsOrderSummaryFragment newInstance(SelectedTicketProducts selectedProduct, int viewLocation,
                                                               HashMap<PaymentType, PaymentTypeRes> supportedPaymentMap,
                                                               ArrayList<PaymentType> supportedPaymentList) {

        DatedTicketsOrderSummaryFragment fragment = new DatedTicketsOrderSummaryFragment();
        Bundle bundle = ArgumentBuilder.createInstance().withSelectedTicket(selectedProduct).withViewLocation(
                viewLocation).withSupportedPaymentMaps(supportedPaymentMap).withSupportedPaymentTypes(
                supportedPaymentList).build();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object is cast to the component provider, so an application that does
        // not implement it fails here with a ClassCastException.
        datedTicketSalesUIComponent = ((DatedTicketSalesUIComponentProvider) getActivity().getApplication())
                .getDatedTicketSalesUIComponent();
        datedTicketSalesCheckoutManager = datedTicketSalesUIComponent.getDatedTicketSalesCheckoutManager();

        // On a fresh start there is no bundle and the form stays null until buildOrder runs; after
        // recreation the form stored under SAVE_TICKET_ORDER_FORM is restored, keeping its form
        // id, so late bus events can still match it.
        if (null != savedInstanceState) {
            datedTicketOrderForm = (DatedTicketOrderForm) savedInstanceState.getSerializable(SAVE_TICKET_ORDER_FORM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with disableConfirmPanel in onPause, so the confirm panel only talks to this
        // fragment while it is resumed.
        enableConfirmPanel(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        disableConfirmPanel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout purchaserContainer = (FrameLayout) view.findViewById(R.id.order_summary_assign_purchaser_container);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the citizen id layout inside the purchaser container; CitizenUIHelper later
        // finds these views through getActivity().findViewById, which only works once this
        // inflation has run, and the lifecycle calls onCreateView before onActivityCreated.
        layoutInflater.inflate(R.layout.ticket_sales_fragment_citizen_container, purchaserContainer, true);

        return view;
    }

    /**
     * Starts from the manager's builder, lets the base class fill the shared fields through
     * populateOrderBuilder, then adds the dated-only fields; the display dates are optional and
     * become null when absent.
     */
    private DatedTicketOrderForm buildDatedTicketOrder() {
        DatedTicketOrderFormBuilder datedTicketOrderFormBuilder = datedTicketSalesCheckoutManager
                .newDatedTicketOrderFormBuilder();

        populateOrderBuilder(datedTicketOrderFormBuilder, selectedTicketProducts);

        datedTicketOrderFormBuilder.setIsGovIdRequired(selectedTicketProducts.isGovIdRequired());
        datedTicketOrderFormBuilder.setStartDateTime(selectedTicketProducts.getStartDateTime());
        datedTicketOrderFormBuilder.setTicketOneDayDisplayDate(selectedTicketProducts.getOneDayDisplayDate()
                .orNull());
        datedTicketOrderFormBuilder.setTicketTwoDayDisplayDate(selectedTicketProducts.getTwoDayDisplayDate()
                .orNull());
        return datedTicketOrderFormBuilder.build();
    }

    @Override
    protected TicketOrderForm buildNewOrderForm() {
        return buildOrder(datedTicketSalesCheckoutManager, selectedTicketProducts);
    }

    /**
     * Neither argument is read: the form is always built from the fragment's own manager and
     * selectedTicketProducts. The result is stored in datedTicketOrderForm, the instance every
     * event handler compares form ids against.
     */
    @Override
    protected TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                         SelectedTicketProducts selectedTicketProduct) {
        datedTicketOrderForm = buildDatedTicketOrder();
        return datedTicketOrderForm;
    }

    /**
     * Sums the three ticket counts and, only when a government id is required, assigns every
     * ticket index to the purchaser. Example: 2 adults, 1 child and 0 seniors give a total of 3,
     * so indices 0, 1 and 2 are assigned; without the id requirement nothing is assigned.
     */
    @Override
    protected void assignTicketToPurchaser(SelectedTicketProducts selectedTicketProduct) {
        Integer totalTickets = selectedTicketProduct.getNumberOfAdultTickets();
        totalTickets = totalTickets + selectedTicketProduct.getNumberOfChildTickets() + selectedTicketProduct
                .getNumberOfSeniorTickets();
        if (selectedTicketProduct.isGovIdRequired()) {
            for (int i = 0; i < totalTickets; i++) {
                datedTicketOrderForm.assignTicket(i, datedTicketOrderForm.getPurchaser().get());
            }
        }
    }

    @Override
    protected TicketBrickUiHelper createTicketBrickUiHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
                                                            TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper) {
        // The flip-card notifier argument is not passed on; null goes in its place, and
        // DatedBrickTitleCreator supplies the brick titles.
        TicketBrickUiHelper ticketBrickUiHelper = new SelectedProductsUIHelper(null,
                ticketSalesAnalyticsHelper, new DatedBrickTitleCreator());
        return ticketBrickUiHelper;
    }

    @Override
    protected void trackPurchase(SelectedTicketProducts product) {
        Map<String, String> contextData;
        contextData = ticketSalesAnalyticsHelper.getDefaultContext();
        contextData.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(product));
        contextData.put("link.category", "TktSales");
        contextData.put("ticket.days", String.valueOf(product.getNumberOfSelectedDays()));
        contextData.put("store", "Consumer");

        // The id type is only reported once CitizenUIHelper has set a caption, that is, when a
        // government id was required; otherwise the key is left out.
        if (!Strings.isNullOrEmpty(datedTicketOrderForm.getCitizenButtonCaption())) {
            contextData.put("id.type", datedTicketOrderForm.getCitizenButtonCaption());
        }

        ticketSalesAnalyticsHelper.trackAction("ticketsales.purchase", contextData);

    }

    /**
     * Reports the summary screen with the party size and makeup; party size is the sum of the
     * three counts, for example 2 adults, 1 child and 1 senior give "4".
     */
    @Override
    protected void trackOrderSummaryState(SelectedTicketProducts product) {
        int numberOfAdultTickets = product.getNumberOfAdultTickets();
        int numberOfChildTickets = product.getNumberOfChildTickets();
        int numberOfSeniorTickets = product.getNumberOfSeniorTickets();

        Map<String, String> contextData;
        contextData = ticketSalesAnalyticsHelper.getDefaultContext();
        contextData.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(product));
        contextData.put("link.category", "TktSales");
        contextData.put("party.size", String.valueOf(numberOfAdultTickets + numberOfChildTickets + numberOfSeniorTickets));
        contextData.put("party.makeup", TicketSalesAnalyticsUtil.getAnalyticsPartyMakeUp(product));
        contextData.put("ticket.days", String.valueOf(product.getNumberOfSelectedDays()));
        contextData.put("ticket.tier", product.getAnalyticsTierName());
        contextData.put("store", "Consumer");

        String orderId = datedTicketSalesCheckoutManager.getOrderId(getTicketOrderForm().getFormId());
        // Both events reuse the first format argument; an order id of "A1" gives
        // "event34:A1,scView:A1".
        String events = String.format("event34:%1$s,scView:%1$s", orderId);
        contextData.put("&&events", events);

        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmandpurchase",
                getClass().getSimpleName(), contextData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the only check that the activity implements DatedOrderActions; the
            // failure is rethrown with a message naming the activity.
            actionListener = (DatedOrderActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DatedOrderActions");
        }
    }


    private BookingApiErrorMessageInterface getTosErrorMessageProvider() {
        return tosApiErrorMessageProvider;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The helper instance is not stored; the toggle and text listeners it registers on the
        // views keep it reachable for the life of those views.
        if (selectedTicketProducts.isGovIdRequired()) {
            new CitizenUIHelper();
        }

        tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);

        // The maps are not saved with the instance state, so they are rebuilt on every creation.
        freezeOrderFragmentStateOnErrorMap = createFreezeOrderFragmentStateOnErrorMap();
        tosCreateOrderFragmentStateOnErrorMap = createTosCreateOrderFragmentStateOnErrorMap();
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_order_summary_title);
    }

    /**
     * Creates a map to know what the fragment state need to be depends on the
     * error received from server.
     *
     * @return Map Integer the server reported http status and a
     * FragmentStateOnError that tell us how we are gonna handle the
     * error
     */
    private Map<Integer, FragmentStateOnError> createFreezeOrderFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> fragmentStateOnErrorMap = Maps.newLinkedHashMap();
        // Freeze failures with 400, 410 or 401 restart the flow, and 415, 500 and 503 close the
        // screen; any other status also closes, because CLOSE is the handler's default.
        fragmentStateOnErrorMap.put(400, FragmentStateOnError.RESET_FLOW);
        fragmentStateOnErrorMap.put(410, FragmentStateOnError.RESET_FLOW);
        fragmentStateOnErrorMap.put(401, FragmentStateOnError.RESET_FLOW);
        fragmentStateOnErrorMap.put(415, FragmentStateOnError.CLOSE);
        fragmentStateOnErrorMap.put(500, FragmentStateOnError.CLOSE);
        fragmentStateOnErrorMap.put(503, FragmentStateOnError.CLOSE);
        return fragmentStateOnErrorMap;
    }

    /**
     * Create-order failures keep the screen open, except 410, which restarts the flow; unlisted
     * statuses also keep it open, as KEEP_OPEN is the handler's default.
     */
    private Map<Integer, FragmentStateOnError> createTosCreateOrderFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> fragmentStateOnErrorMap = Maps.newLinkedHashMap();
        fragmentStateOnErrorMap.put(400, FragmentStateOnError.KEEP_OPEN);
        fragmentStateOnErrorMap.put(410, FragmentStateOnError.RESET_FLOW);
        fragmentStateOnErrorMap.put(415, FragmentStateOnError.KEEP_OPEN);
        fragmentStateOnErrorMap.put(500, FragmentStateOnError.KEEP_OPEN);
        fragmentStateOnErrorMap.put(503, FragmentStateOnError.KEEP_OPEN);
        return fragmentStateOnErrorMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only payment results are handled here; a missing intent or missing extra is treated as
        // PaymentResult.FAIL. The super call still runs for every request code.
        if (requestCode == PAYMENT_PROCESS_RESULT_CODE) {
            if (data != null && data.hasExtra(PAYMENT_PROCESS_RESULT_EXTRA)) {
                final PaymentResult result = (PaymentResult) data.getSerializableExtra(PAYMENT_PROCESS_RESULT_EXTRA);
                showPaymentInProcessConfirmationScreen(result);
            } else {
                showPaymentInProcessConfirmationScreen(PaymentResult.FAIL);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Result of the freeze started in createOrderOnServer. The progress task is ended before the
     * closing check, so the spinner stops even when the fragment is on its way out.
     */
    @Subscribe
    public void onFreezeTicketOrderEvent(final FreezeTicketOrderEvent freezeTicketOrderEvent) {
        final long formId = freezeTicketOrderEvent.getOrderFormId();
        DLog.i("Freeze event received with formId = %s", formId);
        // Events for any other form, such as one built before a rebuild, are only logged.
        if (datedTicketOrderForm != null && datedTicketOrderForm.getFormId() == formId) {
            getProgressHelper().taskEnded(FREEZE_ORDER_TASK_ID);
            if (isFragmentClosing()) {
                return;
            }

            if (freezeTicketOrderEvent.isSuccess()) {
                renderTicketOrderForm();
            } else {
                // This title and message only feed the analytics call; parseAndDisplayTosErrors
                // works out its own text for the dialog.
                String title = getString(R.string.ticket_sales_try_again_title);
                String message = formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource()));

                Throwable throwable = freezeTicketOrderEvent.getThrowable();
                // Stays null when the failure carries no HTTP status, for example an IOException;
                // containsKey(null) is false for this map, so the state stays CLOSE.
                Integer errorCode = null;
                if (throwable instanceof UnSuccessStatusException) {
                    errorCode = ((UnSuccessStatusException) throwable).getStatusCode();
                }
                trackFreezeOrderError(title, message, errorCode);
                FragmentStateOnError fragmentStateOnError = FragmentStateOnError.CLOSE;
                // Example: a 410 status maps to RESET_FLOW and an unlisted 404 keeps CLOSE;
                // parseAndDisplayTosErrors may still replace the state, turning any IOException
                // into NAVIGATE_TO_HOME_SCREEN.
                if (freezeOrderFragmentStateOnErrorMap.containsKey(errorCode)) {
                    fragmentStateOnError = freezeOrderFragmentStateOnErrorMap.get(errorCode);
                }
                parseAndDisplayTosErrors(freezeTicketOrderEvent.getThrowable(), fragmentStateOnError, false);
            }
        } else {
            DLog.w("Freeze order event received but the order form id does not match.");
        }
    }

    /**
     * Result of the create started in purchaseTicketOrder. Progress is stopped and the
     * keep-screen-on flag cleared before the form-id check, so both happen even for an unmatched
     * event.
     */
    @Subscribe
    public void onTosCreateTicketOrderEvent(TosCreateTicketOrderEvent tosCreateTicketOrderEvent) {
        final long formId = tosCreateTicketOrderEvent.getOrderFormId();
        DLog.i("Create tos event received with formId = %s", formId);

        stopProgressPurchaseTicketOrder();

        // The activity window is only touched while the fragment is visible.
        if (isVisible()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (datedTicketOrderForm != null && datedTicketOrderForm.getFormId() == formId) {

            // The outcome is ignored when the fragment is closing or no purchase is in progress;
            // in that case the purchase flow flag is left as it was.
            if (!isFragmentClosing() && isInPurchaseFlow()) {

                boolean navigateToError = true;
                // An event reporting success still counts as an error unless the manager's booking
                // status is BOOKED or PENDING_PAYMENT; any other status goes down the error path,
                // usually with no throwable, so the status code stays null and the state is
                // KEEP_OPEN.
                if (tosCreateTicketOrderEvent.isSuccess()) {
                    BookingStatus bookingStatus = datedTicketSalesCheckoutManager
                            .getCurrentBookingStatus(datedTicketOrderForm);

                    if (bookingStatus == BookingStatus.BOOKED || bookingStatus == BookingStatus.PENDING_PAYMENT) {
                        navigateToError = false;
                    }
                }

                if (navigateToError) {
                    // Shows the purchase button again so the user can retry after the error.
                    setPurchaseTicketButtonVisibility(View.VISIBLE, false);
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter.format(
                            getString(getCommonErrorMessageResource()));

                    Throwable throwable = tosCreateTicketOrderEvent.getThrowable();
                    Integer statusCode = null;
                    if (throwable instanceof UnSuccessStatusException) {
                        statusCode = ((UnSuccessStatusException) throwable).getStatusCode();
                    }
                    trackTosCreateOrderError(title, message, statusCode);
                    FragmentStateOnError fragmentStateOnError = FragmentStateOnError.KEEP_OPEN;
                    if (tosCreateOrderFragmentStateOnErrorMap.containsKey(statusCode)) {
                        fragmentStateOnError = tosCreateOrderFragmentStateOnErrorMap.get(statusCode);
                    }
                    parseAndDisplayTosErrors(tosCreateTicketOrderEvent.getThrowable(), fragmentStateOnError, true);
                } else {
                    // A successful booking hands the redirect information and the chosen payment
                    // type to the activity; the payment screen's answer comes back through
                    // onActivityResult.
                    actionListener.callPayment(datedTicketSalesCheckoutManager
                            .getRedirectInfoParam(datedTicketOrderForm), currentPaymentType);
                    actionListener.cleanupData();
                }
                // Cleared on both outcomes, so a second event for the same form is ignored by the
                // isInPurchaseFlow check.
                setIsInPurchaseFlow(false);
            }
        } else {
            DLog.w("Create tos event received but the order form id does not match.");
        }
    }

    @Override
    protected void onProfileReceived(Profile profile) {
        // When the purchaser is reported as being from Canada, the form carries the single legal
        // clause "CASL"; for other purchasers no clauses are set here.
        if (UserDataContainer.isUserFromCanada(datedTicketOrderForm.getPurchaser().get())) {
            final Set<String> clauses = new HashSet<String>();
            clauses.add("CASL");
            datedTicketOrderForm.setLegalClauses(clauses);
        }

        Phone mobileNumber = PhoneUtils.getFirstPhoneEntry(profile.getPhones(), PhoneUtils.PhoneType.MOBILE).orNull();

        // The contact always carries the profile's names (null when absent) and the signed-in
        // user's id; only the email or phone depends on the login type.
        Contact.ContactBuilder contactBuilder = Contact.newBuilder()
                .setFirstName(profile.getName().getFirstName().orNull())
                .setLastName(profile.getName().getLastName().orNull())
                .setProfileId(authenticationManager.getUserSwid());
        // Email logins use the email both in the contact and as the contact code; mobile logins
        // put the number with its international prefix in the contact and the plain number in the
        // contact code.
        if (profile.getLoginType() == ProfileData.LoginType.EMAIL) {
            contactBuilder.setEmail(profile.getEmail());
            datedTicketOrderForm.setContactCode(profile.getEmail());
        } else if (profile.getLoginType() == ProfileData.LoginType.MOBILE && mobileNumber != null) {
            contactBuilder.setPhone(mobileNumber.getInternationalPrefixNumber());
            datedTicketOrderForm.setContactCode(mobileNumber.getNumber());
        } else {
            // Any other login type, or a mobile login with no mobile phone, shows the error and
            // closes. The builder below is still stored, with neither email nor phone.
            showGenericErrorDialogAndClose();
        }
        datedTicketOrderForm.setContactBuilder(contactBuilder);
    }

    /**
     * The payment type is stored before the create request, so it travels with the form; the reply
     * comes back as a TosCreateTicketOrderEvent.
     */
    @Override
    protected void purchaseTicketOrder(PaymentType paymentType) {
        DLog.d("Purchase request for %s product type.", datedTicketOrderForm.getProductCategoryType());
        datedTicketOrderForm.setSupportedPaymentType(paymentType);
        datedTicketSalesCheckoutManager.createTosTicketOrder(datedTicketOrderForm);
    }

    @Override
    protected void createOrderOnServer() {

        // The freeze is only requested while the manager has no order id for this form, so calling
        // this again after a freeze has produced an id sends nothing.
        final String orderId = datedTicketSalesCheckoutManager.getSafeOrderId(datedTicketOrderForm.getFormId());
        if (orderId == null) {
            datedTicketSalesCheckoutManager.freezeTicketOrder(datedTicketOrderForm);
            // Started after the request; onFreezeTicketOrderEvent ends it under the same id.
            getProgressHelper().taskStarted(FREEZE_ORDER_TASK_ID);
        }
    }

    @Override
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent profileDataEvent) {
        super.onFetchProfile(profileDataEvent);
    }

    /**
     * Forwards the payment result together with the form, products and supported payment data so
     * the activity can build the confirmation screen.
     */
    protected void showPaymentInProcessConfirmationScreen(final PaymentResult paymentResult) {

        actionListener.showPaymentInProcessConfirmationScreen(paymentResult,
                datedTicketOrderForm,
                selectedTicketProducts,
                supportedPaymentTypeMap,
                supportedPaymentTypeList);
    }

    /**
     * Starts from the generic retry title and help-desk message and replaces them only when the
     * failure is understood. An HTTP failure gets text from the error message provider keyed by
     * the status as a string, for example 503 becomes "503"; a null throwable or an unknown status
     * keeps the generic text.
     */
    private void parseAndDisplayTosErrors(Throwable throwable, FragmentStateOnError fragmentStateOnError, boolean isCreateOrder) {

        String title = getString(R.string.ticket_sales_try_again_title);
        String message = formatters.helpDeskPhoneNumberFormatter.format(
                getString(getCommonErrorMessageResource()));

        if (throwable != null) {
            if (throwable instanceof UnSuccessStatusException) {
                UnSuccessStatusException exception = ((UnSuccessStatusException) throwable);
                int httpStatusCode = exception.getStatusCode();
                Object serviceError = exception.getServiceError();
                // Stays 0 when the service error is not a TicketServerError, so only the message
                // provider path can apply.
                int errorCode = 0;

                if (serviceError instanceof TicketServerError) {
                    TicketServerError ticketServerError = (TicketServerError) serviceError;
                    errorCode = ticketServerError.getErrorCode();
                }

                // error code 1004 on a bad request is shown as an expired session
                if (HttpURLConnection.HTTP_BAD_REQUEST == httpStatusCode && errorCode == 1004) {
                    title = getString(R.string.ticket_sales_session_expired_title);
                    message = getContext().getResources().
                            getString(R.string.ticket_sales_session_expire_error_message,
                                    String.valueOf(TicketSalesConstants.TRANSACTION_TIMEOUT));

                } else {
                    // A null answer means no text exists for this status; the generic title and
                    // message stay and the failure is logged as unknown.
                    BookingApiErrorMessageInterface.ErrorMessage errorMessage = getTosErrorMessageProvider().getMessage(String.valueOf(httpStatusCode));
                    if (errorMessage != null) {
                        title = errorMessage.title;
                        message = errorMessage.body;
                        DLog.e(throwable, String.format("Error: Tos() - Title: %s - Message: %s - Http Status code %s - Fragment State On Error %s",
                                title, message, exception.getStatusCode(), fragmentStateOnError));
                    } else {
                        DLog.e(throwable, String.format("Error Unknown: TosTicketOrder() - HTTP Status: %s - Status Message: %s - Exception: %s - Exception Message: %s",
                                exception.getStatusCode(), exception.getStatusMessage(), exception.toString(), exception.getMessage()));
                    }
                }
            } else if (throwable instanceof IOException) {
                // Network failures override whatever state the caller chose.
                fragmentStateOnError = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                DLog.e(throwable, String.format("Error IO: TosTicketOrder() - Exception: %s - Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            } else {
                DLog.e(throwable, String.format("Error Unknown: TosTicketOrder() - Exception: %s - Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            }
        }
        // isCreateOrder tells displayErrors which request failed; the dialog always has a single
        // OK button.
        displayErrors(title, message, fragmentStateOnError, false, isCreateOrder,
                getString(R.string.common_ok), null);

    }

    /**
     * The create and freeze trackers differ only in the service name sent; the status code may be
     * null when the failure had none.
     */
    private void trackTosCreateOrderError(String title,
                                          String message,
                                          Integer errorCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_tos_create_order", "error.statuscode", errorCode);
    }

    private void trackFreezeOrderError(String title,
                                       String message,
                                       Integer errorCode) {
        trackOrderError(title, message, "failed.service", "ticket_sales_freeze_order", "error.statuscode", errorCode);
    }

    /**
     * Binds the citizen id views: a toggle picks between the two id kinds, and two fields hold the
     * id and its confirmation. Each edit or toggle change re-validates both fields and updates
     * their titles, and the form holds an id only while validation reports no error.
     */
    private final class CitizenUIHelper implements CustomToggleButton.CustomToggleButtonActions {

        private final CitizenValidatorHelper citizenValidatorHelper = new CitizenValidatorHelper();
        private final View citizenContainer;
        private final CustomToggleButton citizenToggleButton;
        final private EditText citizenEditText;
        final private EditText citizenConfirmationEditText;
        final private TextView citizenEditTextTitle;
        final private TextView citizenConfirmationEditTextTitle;

        private CitizenUIHelper() {
            // Views come from the activity and rely on the layout inflated in onCreateView.
            citizenContainer = getActivity().findViewById(R.id.citizen_container);

            citizenToggleButton = (CustomToggleButton) getActivity().findViewById(R.id.enter_your_id);
            citizenToggleButton.setCustomToggleButtonActionsListener(this);

            citizenEditText = (EditText) getActivity().findViewById(R.id.citizen_edit_text);
            citizenEditText.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            citizenConfirmationEditText = (EditText) getActivity().findViewById(R.id.citizen_confirmation_edit_text);
            citizenConfirmationEditText.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            citizenEditTextTitle = (TextView) getActivity().findViewById(R.id.citizen_field_title);
            citizenConfirmationEditTextTitle = (TextView) getActivity().findViewById(R.id.citizen_confirmation_field_title);
            citizenEditText.addTextChangedListener(createGovIdTextWatcher());
            citizenConfirmationEditText.addTextChangedListener(createGovIdTextWatcher());

            // The form's stored citizen type picks the starting filters and caption; INTERNATIONAL
            // gets the length-only filter, any other value the letters-and-digits filter.
            if (datedTicketOrderForm.getCitizenType() == DatedTicketOrderForm.CitizenshipType.INTERNATIONAL) {
                setInputFiltersForInternationalId();
                datedTicketOrderForm.setCitizenButtonCaption("Other Citizen");
            } else { // defaults to Chinese citizen
                setInputFiltersForGovId();
                datedTicketOrderForm.setCitizenButtonCaption("Chinese Citizen");
            }

            // The container is only made visible here, so it shows only when a government id is
            // required.
            citizenContainer.setVisibility(View.VISIBLE);
        }

        /**
         * The left side of the toggle is the government id path and the right side the passport
         * path; each switch swaps the filters first, then re-validates the text already typed
         * against the new rules.
         */
        @Override
        public void onToggleButtonLeftSelected() {
            setInputFiltersForGovId();
            validateGovId();
            datedTicketOrderForm.setCitizenButtonCaption("Chinese Citizen");
            trackCitizenAction("Chinese Citizen");
        }

        @Override
        public void onToggleButtonRightSelected() {
            setInputFiltersForInternationalId();
            validatePassport();
            datedTicketOrderForm.setCitizenButtonCaption("Other Citizen");
            trackCitizenAction("Other Citizen");
        }

        /**
         * Collects the products' policies matching GOVID_POP_UP with the MATCH_ALL subgroup and
         * hands them, with the web store id, to the activity for display.
         */
        @Override
        public void onHeaderIconClicked() {
            Set<PolicyGroup> policyGroups = new HashSet<PolicyGroup>();
            policyGroups.add(PolicyGroup.GOVID_POP_UP);
            Set<PolicyGroup.PolicySubGroup> policySubgroups = new HashSet<PolicyGroup.PolicySubGroup>();
            policySubgroups.add(PolicyGroup.PolicySubGroup.MATCH_ALL);

            actionListener.navigateGovIdHeaderClick(DatedTicketsOrderSummaryFragment.this
                    , selectedTicketProducts.getMatchingPolicies(policyGroups, policySubgroups),
                    selectedTicketProducts.getWebStoreId());
            trackGuestInformationAction();
        }

        /**
         * Checks the id and its confirmation together, updates the field titles and the form, then
         * lets the base class re-check the whole form through validateForm.
         */
        private void validateGovId() {
            final ValidationStatusCitizen citizenValidationGov = citizenValidatorHelper.validateGovIdRules(citizenEditText.getText().toString(), citizenConfirmationEditText.getText().toString());
            setGovIdFormStatus(citizenValidationGov, DatedTicketOrderForm.CitizenshipType.CHINESE);
            validateForm();
        }

        private void validatePassport() {
            final ValidationStatusCitizen citizenValidationPassport = citizenValidatorHelper.validatePassportRules(citizenEditText.getText().toString(), citizenConfirmationEditText.getText().toString());
            setGovIdFormStatus(citizenValidationPassport, DatedTicketOrderForm.CitizenshipType.INTERNATIONAL);
            validateForm();
        }

        private void setGovIdFormStatus(ValidationStatusCitizen validationStatusCitizen, DatedTicketOrderForm.CitizenshipType citizenshipType) {
            citizenEditTextTitle.setTextColor(getResources().getColor(validationStatusCitizen.getCitizenTitleColor()));
            citizenEditTextTitle.setText(validationStatusCitizen.getCitizenTitle());

            citizenConfirmationEditTextTitle.setTextColor(getResources().getColor(validationStatusCitizen.getCitizenConfirmationTitleColor()));
            citizenConfirmationEditTextTitle.setText(validationStatusCitizen.getCitizenConfirmationTitle());

            // A valid id is written to the form with its citizenship type; any error state removes
            // the id, so an earlier valid value does not survive a later bad edit.
            if (!validationStatusCitizen.isErrorState()) {
                datedTicketOrderForm.setGovernmentId(citizenshipType, citizenEditText.getText().toString());
            } else {
                datedTicketOrderForm.removeGovernmentId();
            }
        }

        /**
         * Each field gets its own watcher, and both only act after the text has changed; the
         * toggle's current side decides which rule set runs.
         */
        private TextWatcher createGovIdTextWatcher() {
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (citizenToggleButton.isButtonLeftSelected()) {
                        validateGovId();
                    } else {
                        validatePassport();
                    }
                }
            };
        }

        private void updateInputFiltersOnCitizenFields(InputFilter[] inputFilters) {
            // The filters are first cleared on both fields, then the new set is applied, so
            // nothing from the previous id type stays.
            citizenEditText.setFilters(new InputFilter[0]);
            citizenConfirmationEditText.setFilters(new InputFilter[0]);
            citizenEditText.setFilters(inputFilters);
            citizenConfirmationEditText.setFilters(inputFilters);

        }

        private void setInputFiltersForGovId() {
            // Limits the government id to 56 characters and keeps only ASCII letters and digits;
            // for example pasting "ab-12 c" leaves "ab12c".
            InputFilter[] inputFilterForGovId = {new InputFilter.LengthFilter(56), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    boolean keepOriginal = true;
                    StringBuilder sb = new StringBuilder(end - start);
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (isCharacterAllowedForGovId(c))
                            sb.append(c);
                        else
                            keepOriginal = false;
                    }
                    // Returning null tells Android to accept the input unchanged; otherwise the
                    // stripped text replaces it, with spans copied when the source carried them.
                    if (keepOriginal)
                        return null;
                    else {
                        if (source instanceof Spanned) {
                            SpannableString sp = new SpannableString(sb);
                            TextUtils.copySpansFrom((Spanned) source, start, start + sp.length(), null, sp, 0);
                            return sp;
                        } else {
                            return sb;
                        }
                    }
                }

                private boolean isCharacterAllowedForGovId(char c) {
                    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
                }
            }};

            updateInputFiltersOnCitizenFields(inputFilterForGovId);
        }

        private void setInputFiltersForInternationalId() {
            // The passport path only limits length to 56 characters; any character is accepted.
            InputFilter[] inputFilterForInternationalId = new InputFilter[]{new InputFilter.LengthFilter(56)};
            updateInputFiltersOnCitizenFields(inputFilterForInternationalId);
        }

        /**
         * The event name is the caption of the chosen side, "Chinese Citizen" or "Other Citizen".
         */
        private void trackCitizenAction(String eventName) {
            Map<String, String> contextData;
            contextData = ticketSalesAnalyticsHelper.getDefaultContext();
            contextData.put("link.category", "TktSales");
            contextData.put("store", "Consumer");
            ticketSalesAnalyticsHelper.trackAction(eventName, contextData);
        }

        /**
         * Unlike the other trackers, this one does not add the store key.
         */
        private void trackGuestInformationAction() {
            Map<String, String> contextData;
            contextData = ticketSalesAnalyticsHelper.getDefaultContext();
            contextData.put("link.category", "TktSales");
            ticketSalesAnalyticsHelper.trackAction("GuestInformation", contextData);
        }

    }

}
