/*
 * Hosts a ticket-sales purchase flow inside one activity, reading launch parameters from the
 * intent on first creation or from the saved bundle after recreation, then building a
 * TicketSalesParams from them. Subclass fragments call back into it to read and change the
 * selected card, payment method, CVV and billing phone, and to open sign-in, terms, card scanning
 * and add or edit card screens. Results from those screens come back through onActivityResult,
 * which records where the user returned from in resetFlowStates and cardScanningState. onResume
 * reads those two states to decide whether to restart the flow. onPause clears payment data unless
 * a purchase or external ticket assignment is under way.
 */
package com.evtetec.pelretia.base_sales_ui_lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.SalesLauncher;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseOrderSummaryFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.CommonFragmentActions;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.PaymentMethodFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.TicketSalesTermsAndConditionsFragment;
import com.evtetec.pelretia.base_sales_ui_lib.interfaces.BaseOrderActions;
import com.evtetec.pelretia.base_sales_ui_lib.manager.LoginManager;
import com.evtetec.pelretia.base_sales_ui_lib.manager.LoginManagerImpl;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.base_sales_ui_lib.utils.CardPaymentMethodUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.pelretia.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.pelretia.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.model.payment.PaymentReference;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesParams;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TicketSalesParamsImpl;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType.ProductId;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Abstract base for sales screens; subclasses supply the first selection fragment, the order
 * summary fragment, product ids per category, the guest group, and the two rules that decide when
 * back or resume restarts the flow.
 */
public abstract class SalesActivity extends MobileCommerceActivity implements BaseOrderSummaryFragment.BaseOrderSummaryActions, BaseSelectionFragment.SalesActions, CommonFragmentActions, BaseOrderActions, AccessibilityListener, SnowballHeaderActionsListener, ConfirmToReturnActions, AddEditPaymentFragment.SavePaymentListener {
    public static final String KEY_ASSIGN_FRIEND_ACTIVITY_CLASS = "key_assign_friend_activity_class";
    public static final String KEY_ARG_SUPPORTED_PAYMENT_TYPES = "key_arg_supported_payment_types";
    public static final String KEY_CARD_SCANNING_STATE = "key_card_scanning_state";
    protected static final String KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY = "key_confirmation_exit_navigation_entry";
    private static final String KEY_HOME_NAVIGATION_ENTRY = "key_home_navigation_entry";
    private static final String IN_PURCHASE_FLOW_KEY = "key_in_purchase_flow";
    private static final String KEY_RESET_FLOW_STATES = "key_reset_flow_states";
    private static final String KEY_WEB_STORE_ID = "key_web_store_id";
    public static final String KEY_DESTINATION_ID = "key_destination_id";
    private static final String KEY_AFFILIATION_TYPE = "key_affiliation_type";
    private static final String KEY_TICKET_TYPE = "key_product_category_type";
    private static final String KEY_DISCOUNT_GROUP_TYPE = "key_discount_group_type";
    private static final String KEY_SELLABLE_ON_DATE = "key_sellable_on_date";

    /**
     * onActivityResult treats any result with this request code as a return from the card scan
     * activity.
     */
    public static final int PERMISSIONS_REQUEST_SCAN_CARD_CAMERA = 100;

    public static final String KEY_ARG_SUPPORTED_PAYMENT_RES = "key_arg_supported_payment_res";

    /**
     * Read from the launch intent or the saved bundle and passed unchanged to the order summary
     * fragment and to TicketSalesParams.
     */
    private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;
    /**
     * Set only by initPaymentMethodTypes or by restoring saved state, so on a fresh launch it is
     * still null when onCreate builds ticketSalesParams.
     */
    private ArrayList<PaymentType> supportedPaymentTypeList;

    /**
     * Created at the end of each onCreate, so initPaymentMethodTypes must not be called before
     * onCreate has run.
     */
    protected TicketSalesParams ticketSalesParams;

    /**
     * Tracks the card scan activity: SCANNING blocks a second launch and an automatic reset, and
     * SCAN_COMPLETED survives onResume until onSavePayment records the scan in analytics.
     */
    private enum CardScanningState {
        NO_SCAN,
        SCANNING,
        SCAN_CANCELED,
        SCAN_COMPLETED
    }

    /**
     * Set in onActivityResult to name the screen the user came back from and read once by
     * onResume; any value other than UNKNOWN_BACK_ENTRY_RESET_FLOW stops that resume from
     * restarting the flow.
     */
    private enum ResetFlowStates {
        UNKNOWN_BACK_ENTRY_RESET_FLOW,
        BACK_FROM_SIGN_IN_NO_RESET,
        BACK_FROM_IXREREX_NO_RESET,
        BACK_FROM_ASSIGN_FRIEND_NO_RESET,
        BACK_FROM_PAYMENT_NO_RESET,
    }

    /**
     * Fallback CVV returned by getSelectedCvv2 when the selected card carries none; it is emptied
     * before each add or edit screen and after each scan result.
     */
    private String cvv2;
    private NavigationEntry<?> confirmationExitNavigation;
    private WebStoreId webStoreId;
    private String destinationId;
    private DiscountGroupType discountGroupType;
    private AffiliationType affiliationType;
    private ProductCategoryType productCategoryType;
    private Calendar sellableOnDate;
    private NavigationEntry<?> homeNavigation;
    private LoginManager loginManager;
    private CardScanningState cardScanningState = CardScanningState.NO_SCAN;
    private ResetFlowStates resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
    /**
     * While true, back presses are ignored, onResume never resets the flow and onPause keeps
     * payment data.
     */
    private boolean inPurchaseFlow;
    private boolean isFetchingProfile;
    private Card selectedCard;
    private CardPaymentMethod selectedCardPaymentMethod;
    private Phone selectedBillingPhone;
    private Map<ProductCategoryType, Set<ProductId>> productCategoryTypeToProductIdsMap;
    /**
     * Set when a card is edited or a saved payment is promo eligible; onSavePayment then drops the
     * selection it just made, so the payment accounts can be loaded again.
     */
    private boolean paymentAccountsNeedRefresh;
    private TicketSalesHostContext hostContext;
    private MessageControllerBuilderFactory messageControllerBuilderFactory;
    private Class<?> assignFriendActivityClass;
    /**
     * Carries the phone type from the add or edit card screen to onSavePayment, which builds the
     * billing phone with it and then clears it.
     */
    private String billingPhoneType;
    /**
     * Set by subclasses while another activity assigns tickets; it keeps onPause from wiping
     * payment data and is cleared when that activity returns.
     */
    private boolean isInExternalTicketAssignmentFlow;

    /**
     * The login manager is fixed at construction; the external assignment flag starts false and is
     * not saved across recreation.
     */
    public SalesActivity() {
        loginManager = new LoginManagerImpl();
        isInExternalTicketAssignmentFlow = false;
    }

    /**
     * Stores the list and pushes it into ticketSalesParams, so the selection in force after launch
     * comes from here rather than from the intent.
     */
    public void initPaymentMethodTypes(ArrayList<PaymentType> supportedPaymentTypeList) {
        this.supportedPaymentTypeList = supportedPaymentTypeList;
        ticketSalesParams.setSupportedPaymentTypes(supportedPaymentTypeList);
    }

    /**
     * Unless the launcher allows screenshots, FLAG_SECURE marks the window content as secure,
     * which blocks screenshots of card details.
     */
    private void beforeSettingContentView(Bundle savedInstanceState) {
        if(!SalesLauncher.isScreenshotEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Order matters: host context and message factory are read first, parameters come from the
     * intent or the saved bundle next, and only then are analytics and ticketSalesParams built
     * from those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = ticketSalesUIComponent.getHostContext();
        messageControllerBuilderFactory = ticketSalesUIComponent.getMessageControllerBuilderFactory();

        beforeSettingContentView(savedInstanceState);

        // A null bundle means a fresh launch; after recreation the fragment manager restores the
        // shown fragment, so the first screen is only navigated to here.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            // Launch parameters can only come from extras, so a missing intent or missing extras
            // stops the activity at once.
            if (intent == null || intent.getExtras() == null) {
                String message = "Ticket Sales should be launched using Ticket Sales Launcher";
                throw new IllegalArgumentException(message);
            } else {
                initParam(intent);
                // A new random session id is made on every fresh launch and shared by profiling
                // and the first sales fragment.
                String sessionId = createSessionId();

                startProfiling(sessionId);
                final BaseSelectionFragment salesFragment = getSalesFragment(sessionId, productCategoryType, webStoreId,
                        destinationId, affiliationType, sellableOnDate);
                navigator.to(salesFragment)
                        .noPush()
                        .navigate();

                // Exit targets are registered under fixed keys so showNextCallToActionScreen and
                // showHomeScreen can run them after finishing.
                if (confirmationExitNavigation != null) {
                    navigator.addPendingNavigation(KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY, confirmationExitNavigation);
                }
                if (homeNavigation != null) {
                    navigator.addPendingNavigation(KEY_HOME_NAVIGATION_ENTRY, homeNavigation);
                }
            }
        } else {
            getParam(savedInstanceState);
        }
        ticketSalesAnalyticsHelper.initHelper(webStoreId);
        // Rebuilt on every creation from the fields just filled, whether they came from the intent
        // or from the saved bundle.
        ticketSalesParams = new TicketSalesParamsImpl(productCategoryType, webStoreId,
                affiliationType, destinationId, discountGroupType, sellableOnDate, supportedPaymentTypeList, supportedPaymentTypeMap);

        // Rebuilt on each creation because it is not saved in the bundle.
        createProductCategoryTypeToProductIdsMap();
    }

    /**
     * Enum.valueOf throws NullPointerException for a missing extra and IllegalArgumentException
     * for an unknown name, so the four enum extras are required.
     */
    private void initParam(Intent intent) {
        productCategoryType = ProductCategoryType.valueOf(intent.getStringExtra(KEY_TICKET_TYPE));
        webStoreId = WebStoreId.valueOf(intent.getStringExtra(KEY_WEB_STORE_ID));
        affiliationType = AffiliationType.valueOf(intent.getStringExtra(KEY_AFFILIATION_TYPE));
        discountGroupType = DiscountGroupType.valueOf(intent.getStringExtra(KEY_DISCOUNT_GROUP_TYPE));
        destinationId = intent.getStringExtra(KEY_DESTINATION_ID);
        sellableOnDate = (Calendar) intent.getSerializableExtra(KEY_SELLABLE_ON_DATE);
        // The destination id is checked after the others are read; null or empty fails creation.
        if (Strings.isNullOrEmpty(destinationId)) {
            throw new IllegalArgumentException("DestinationId is required");
        }
        confirmationExitNavigation = intent.getParcelableExtra(KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY);
        homeNavigation = intent.getParcelableExtra(KEY_HOME_NAVIGATION_ENTRY);
        assignFriendActivityClass = (Class<?>) intent.getSerializableExtra(KEY_ASSIGN_FRIEND_ACTIVITY_CLASS);
        // Unchecked cast; a missing extra leaves the map null.
        supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) intent.getSerializableExtra(KEY_ARG_SUPPORTED_PAYMENT_RES);
    }

    /**
     * Reads back each key written by onSaveInstanceState; enums, the date and the lists come back
     * through getSerializable and must be cast to their types.
     */
    private void getParam(Bundle savedInstanceState) {
        inPurchaseFlow = savedInstanceState.getBoolean(IN_PURCHASE_FLOW_KEY);
        cardScanningState = (CardScanningState) savedInstanceState.getSerializable(KEY_CARD_SCANNING_STATE);
        resetFlowStates = (ResetFlowStates) savedInstanceState.getSerializable(KEY_RESET_FLOW_STATES);
        assignFriendActivityClass = (Class<?>) savedInstanceState.getSerializable(KEY_ASSIGN_FRIEND_ACTIVITY_CLASS);
        supportedPaymentTypeList = (ArrayList<PaymentType>) savedInstanceState.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
        supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) savedInstanceState.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES);
        productCategoryType = (ProductCategoryType) savedInstanceState.getSerializable(KEY_TICKET_TYPE);
        webStoreId = (WebStoreId) savedInstanceState.getSerializable(KEY_WEB_STORE_ID);
        affiliationType = (AffiliationType) savedInstanceState.getSerializable(KEY_AFFILIATION_TYPE);
        discountGroupType = (DiscountGroupType) savedInstanceState.getSerializable(KEY_DISCOUNT_GROUP_TYPE);
        destinationId = (String) savedInstanceState.getSerializable(KEY_DESTINATION_ID);
        // Same rule as initParam, so a restored activity fails the same way as a launch without a
        // destination.
        if (Strings.isNullOrEmpty(destinationId)) {
            throw new IllegalArgumentException("DestinationId is required");
        }
        sellableOnDate = (Calendar) savedInstanceState.getSerializable(KEY_SELLABLE_ON_DATE);
        confirmationExitNavigation = savedInstanceState.getParcelable(KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY);
        homeNavigation = savedInstanceState.getParcelable(KEY_HOME_NAVIGATION_ENTRY);
    }

    /**
     * Only the dated theme park category gets an entry, so getProductIdsForProductCategoryType
     * returns null for any other category.
     */
    private void createProductCategoryTypeToProductIdsMap() {
        productCategoryTypeToProductIdsMap = Maps.newHashMap();
        productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_DATED_TICKETS,
                getProductIds(ProductCategoryType.THEME_PARK_DATED_TICKETS));
    }

    /**
     * Saves the same fourteen values getParam restores; the selected card, method, CVV, billing
     * phone and fetching and refresh flags are not kept and start empty after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IN_PURCHASE_FLOW_KEY, inPurchaseFlow);
        outState.putSerializable(KEY_CARD_SCANNING_STATE, cardScanningState);
        outState.putSerializable(KEY_RESET_FLOW_STATES, resetFlowStates);
        outState.putSerializable(KEY_ASSIGN_FRIEND_ACTIVITY_CLASS, assignFriendActivityClass);
        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeList);
        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES, supportedPaymentTypeMap);
        outState.putSerializable(KEY_TICKET_TYPE, productCategoryType);
        outState.putSerializable(KEY_WEB_STORE_ID, webStoreId);
        outState.putSerializable(KEY_AFFILIATION_TYPE, affiliationType);
        outState.putSerializable(KEY_DISCOUNT_GROUP_TYPE, discountGroupType);
        outState.putSerializable(KEY_DESTINATION_ID, destinationId);
        outState.putSerializable(KEY_SELLABLE_ON_DATE, sellableOnDate);
        outState.putParcelable(KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY, confirmationExitNavigation);
        outState.putParcelable(KEY_HOME_NAVIGATION_ENTRY, homeNavigation);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A reset happens only when the return source is unknown, no scan is showing, no purchase
        // or profile fetch is running, the order summary is on screen and back would not already
        // reset.
        if (shouldResetFlow()) {
            resetFlow();
        }

        // Back to the defaults after the check, so the next resume from an unrecognised screen is
        // treated as unknown again. A completed scan is kept until onSavePayment reads it.
        if (cardScanningState != CardScanningState.SCAN_COMPLETED) {
            cardScanningState = CardScanningState.NO_SCAN;
        }
        resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
    }

    /**
     * Payment data is wiped on every pause outside a purchase or external assignment, so card
     * details do not outlive the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isItSafeToCleanupPaymentData()) {
            cleanupData();
        }
    }

    @Override
    public final boolean isItSafeToCleanupPaymentData() {
        return !isInPurchaseFlow() && !isInExternalTicketAssignmentFlow;
    }

    /**
     * The payment method fragment gets the back press first and consumes it; otherwise a purchase
     * in progress swallows it, and only then does the subclass rule pick between a flow reset and
     * normal back.
     */
    @Override
    public final void onBackPressed() {
        beforeBackPressHandled();

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof PaymentMethodFragment) {
            PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) currentFragment;
            paymentMethodFragment.onBackPressed();
            return;
        }
        if (isInPurchaseFlow()) {
            return;
        }

        if (shouldBackPressResultInResetFlow()) {
            resetFlow();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs before any other back handling, including the purchase-flow check.
     */
    protected void beforeBackPressHandled() {
		/* hook for subclasses */
    }

    /**
     * Reset all ongoing purchase data.
     */
    @Override
    public void cleanupData() {
        // Clears the selected card, payment method and fallback CVV, then the billing phone; other
        // flow flags are left as they are.
        clearPayments();
        selectedBillingPhone = null;
    }

    /**
     * Keeps the billing phone so onSavePayment can drop the card selection while holding on to the
     * phone it just built.
     */
    private void clearPayments() {
        selectedCard = null;
        selectedCardPaymentMethod = null;
        cvv2 = null;
    }

    @Override
    public boolean isPaymentAccountsRefreshNeeded() {
        return paymentAccountsNeedRefresh;
    }

    @Override
    public void setPaymentAccountsRefreshNeeded(boolean needRefresh) {
        paymentAccountsNeedRefresh = needRefresh;
    }

    /**
     * Profiling runs only for a non-empty session id; createSessionId always returns a UUID
     * string, so on a fresh launch it always runs.
     */
    private void startProfiling(String sessionId) {
        if (Strings.isNullOrEmpty(sessionId)) {
            return;
        }
        doProfile(sessionId);
    }

    private String createSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Example: after returning from sign-in, resetFlowStates is BACK_FROM_SIGN_IN_NO_RESET,
     * backFromUnknownFlow is false, and no reset happens even on the order summary.
     */
    private boolean shouldResetFlow() {
        return !isShowingIxrerexScanner() && !isInPurchaseFlow()
                && backFromUnknownFlow() && !shouldBackPressResultInResetFlow()
                && isInOrderSummaryScreen() && !isFetchingProfile();
    }

    private boolean backFromUnknownFlow() {
        return resetFlowStates == ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
    }

    /**
     * Only SCANNING counts; canceled and completed scans do not block a reset.
     */
    private boolean isShowingIxrerexScanner() {
        return cardScanningState == CardScanningState.SCANNING;
    }

    protected abstract boolean shouldBackPressResultInResetFlow();

    protected abstract boolean isInOrderSummaryScreen();

    /**
     * Goes through this class's finish override, so the exit uses its closing animation.
     */
    @Override
    public void goToHome() {
        finish();
    }

    /**
     * The login manager starts sign-in; its result comes back through onActivityResult with
     * LoginManager.REQUEST_SIGNIN.
     */
    @Override
    public void showSignInActivity() {
        loginManager.loginUser(navigator, this);
    }

    @Override
    public void showTermsAndConditionsScreen(Fragment targetFragment, boolean isParkCheckedIn, boolean isUseFaceRecognition, ImmutableList<Policy> ticketSalesPolicies, WebStoreId webStoreId) {
        // The terms fragment gets the calling fragment as target with request code 1 and slides in
        // from the right.
        TicketSalesTermsAndConditionsFragment ts = TicketSalesTermsAndConditionsFragment
                .newInstance(ticketSalesPolicies, isParkCheckedIn, isUseFaceRecognition, webStoreId);
        ts.setTargetFragment(targetFragment, 1);
        navigator.to(ts).withAnimations(new NavigationEntry.CustomAnimations(
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left,
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))
                .navigate();
    }

    @Override
    public Card getSelectedPaymentCard() {
        return selectedCard;
    }

    @Override
    public String getSelectedCvv2() {
        // Example: a selected card with CVV "123" returns "123"; a card with an empty CVV, or no
        // card, returns the cvv2 field, which can be null or empty.
        String selectedCardCvv2 = "";

        if (selectedCard != null) {
            selectedCardCvv2 = selectedCard.getCvv2();
        }

        return (Strings.isNullOrEmpty(selectedCardCvv2) ? cvv2 : selectedCardCvv2);
    }

    @Override
    public CardPaymentMethod getSelectedCardPaymentMethod() {
        return selectedCardPaymentMethod;
    }

    @Override
    public Phone getSelectedBillingPhone() {
        return selectedBillingPhone;
    }

    @Override
    public void setSelectedBillingPhone(Phone selectedBillingPhone) {
        this.selectedBillingPhone = selectedBillingPhone;
    }

    @Override
    public void setSelectedPaymentMethod(Card card, CardPaymentMethod method) {
        // Card and method must both be set or both be null, so the selection is never half filled.
        Preconditions.checkArgument((card != null && method != null)
                || (card == null && method == null));
        selectedCard = card;
        selectedCardPaymentMethod = method;
    }

    @Override
    public void showAddCreditCardScreen(PaymentAccountsResult paymentAccounts, Card selectedCard, Phone selectedBillingPhone, String extra) {
        // The window resizes for the keyboard so the card form fields stay visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The charge account and first stored method come from the payment accounts; with no
        // stored method the partial id stays null.
        String accountId = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccounts);
        CardPaymentMethod method = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccounts);
        String firstCardPartialId = null;
        if (method != null) {
            firstCardPartialId = method.getPaymentMethodId();
        }
        // Kept for onSavePayment, which builds the billing phone once the form is saved.
        billingPhoneType = getPhoneType(selectedBillingPhone);
        // Emptied so a CVV from an earlier card cannot be returned while the new one is entered.
        cvv2 = "";
        // One-time-use form prefilled with the given card and billing number; false marks it as an
        // add rather than a re-edit of the selection.
        AddEditPaymentFragment fragment = AddEditPaymentFragment.forOneTimeUse(accountId, firstCardPartialId, getPhoneNumber(selectedBillingPhone), selectedCard, false, extra);
        navigator.to(fragment)
                .navigate();
    }

    /**
     * Edits the card already selected; fails fast if none is selected.
     */
    @Override
    public void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccounts, Phone selectedBillingPhone, String extra) {
        Card card = getSelectedPaymentCard();
        Preconditions.checkNotNull(card, "selectedCard == null");
        CardPaymentMethod matchingCardPaymentMethod = null;
        // The selected card is matched only against the first stored payment method.
        CardPaymentMethod firstCardPaymentMethodPrimaryNumber = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccounts);
        if (firstCardPaymentMethodPrimaryNumber != null) {
            matchingCardPaymentMethod = CardPaymentMethodUtils.findPaymentMethodForCard(card, firstCardPaymentMethodPrimaryNumber);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        billingPhoneType = getPhoneType(selectedBillingPhone);
        cvv2 = "";
        AddEditPaymentFragment fragment;

        // A stored match opens the saved-card editor and marks accounts for refresh; otherwise the
        // selected card is shown again as a one-time entry with a two-digit year.
        if (matchingCardPaymentMethod != null) {
            fragment = AddEditPaymentFragment.forEditCard(CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccounts), matchingCardPaymentMethod,
                    getPhoneNumber(selectedBillingPhone), matchingCardPaymentMethod.getCard().getBillingAddress().getCountry(), extra);
            paymentAccountsNeedRefresh = true;
        } else {
            fragment = AddEditPaymentFragment.forOneTimeUse(CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccounts),
                    (firstCardPaymentMethodPrimaryNumber != null ? firstCardPaymentMethodPrimaryNumber.getPaymentMethodId() : null),
                    getPhoneNumber(selectedBillingPhone), cardWith2DigitExpirationYear(card), true, extra);
        }
        navigator.to(fragment)
                .navigate();
    }

    /**
     * Returns a copy of the card with its expiration year reduced to two digits.
     */
    private Card cardWith2DigitExpirationYear(Card card) {
        // A null or empty year returns the same card object; otherwise the builder makes a new
        // card with only the year replaced.
        String expirationYear = card.getExpirationYear();
        if (!Strings.isNullOrEmpty(expirationYear)) {
            String twoDigitYear = CreditCardUtils.ensureTwoDigitYear(expirationYear);
            return CardPaymentMethodUtils.cardBuilder().withCard(card).withExpirationYear(twoDigitYear).build();
        }
        return card;
    }

    /**
     * Both a null phone and a phone with a null number give an empty string, so the form never
     * gets null.
     */
    private String getPhoneNumber(Phone phone) {
        String billingPhoneNumber = phone != null ? phone.getNumber() : "";
        return Strings.nullToEmpty(billingPhoneNumber);
    }

    /**
     * A null phone or empty type falls back to a fixed default type.
     */
    private String getPhoneType(Phone phone) {
        String phoneType = phone != null ? phone.getType() : null;
        return Strings.isNullOrEmpty(phoneType) ? "NIGHT" : phoneType;
    }

    /**
     * The host context builds the entry that opens the payment screen for this payment session and
     * type.
     */
    protected IntentNavigationEntry getPaymentIntentNavigationEntry(String paymentSessionId, PaymentType paymentType) {
        return hostContext.getPaymentNavigationEntry(paymentSessionId, paymentType);
    }

    @Override
    public void showScanNewCreditCardScreen() {
        // A second tap while a scan is open is ignored, so only one scan activity runs at a time.
        if (cardScanningState == CardScanningState.SCANNING) {
            DLog.v("Ixrerex already started...ignoring extra tap");
            return;
        }
        try {
            CreditCardScanUtil.startCreditCardScanActivity(this, authenticationManager.getUserSwid());
            // State changes only after the scan activity starts; if scanning is not supported the
            // exception is logged and the state goes back to NO_SCAN.
            cardScanningState = CardScanningState.SCANNING;
        } catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not start credit card scanner");
            cardScanningState = CardScanningState.NO_SCAN;
        }
    }

    @Override
    public void navigateOneStepBack() {
        navigator.navigateOneStepBack();
    }

    @Override
    public void showHomeScreen() {
        // Calls the parent finish directly, skipping this class's exit animation, then runs the
        // home entry registered in onCreate if one was given.
        super.finish();
        if (homeNavigation != null) {
            navigator.executePendingNavigation(KEY_HOME_NAVIGATION_ENTRY);
        }
    }

    public void showNextCallToActionScreen() {
        // Same pattern as showHomeScreen with the confirmation exit entry.
        super.finish();
        if (confirmationExitNavigation != null) {
            navigator.executePendingNavigation(KEY_CONFIRMATION_EXIT_NAVIGATION_ENTRY);
        }
    }

    @Override
    public void showOrderSummaryScreen(SelectedTicketProducts selectedTicketProducts, int discountGroupTypeIndex) {
        // The supported payment types are passed through unchanged to the subclass's summary
        // fragment.
        navigator.to(getOrderSummaryFragment(selectedTicketProducts, discountGroupTypeIndex, supportedPaymentTypeMap, supportedPaymentTypeList))
                .navigate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PERMISSIONS_REQUEST_SCAN_CARD_CAMERA) {
            // Any scan result marks the next resume as a known return, so the flow is not reset
            // because of the scan.
            resetFlowStates = ResetFlowStates.BACK_FROM_IXREREX_NO_RESET;
            if (resultCode == Activity.RESULT_CANCELED) {
                cardScanningState = CardScanningState.SCAN_CANCELED;
                // A cancel with no data, or one the scan utility reports as backgrounded, resets
                // the flow right away.
                if (data == null || CreditCardScanUtil.wasBackgrounded(data)) {
                    resetFlow();
                }
            } else if (resultCode == Activity.RESULT_OK) {
                cardScanningState = CardScanningState.SCAN_COMPLETED;
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Only a successful scan reaches the current fragment, which fills in the card
                // form.
                handleOnActivityResultOnFragment(requestCode, resultCode, data);
            }
            // Runs for cancel, success and other result codes alike.
            cvv2 = "";
        } else if (requestCode == LoginManager.REQUEST_SIGNIN) {
            resetFlowStates = ResetFlowStates.BACK_FROM_SIGN_IN_NO_RESET;
            handleOnActivityResultOnFragment(requestCode, resultCode, data);
            // Sign-in results go both to the current fragment and to the parent activity.
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 55) {
            // back from the assign friend activity
            resetFlowStates = ResetFlowStates.BACK_FROM_ASSIGN_FRIEND_NO_RESET;
            setInExternalTicketAssignmentFlow(false);
            handleOnActivityResultOnFragment(requestCode, resultCode, data);
        } else if (requestCode == 56) {
            // back from the payment flow
            resetFlowStates = ResetFlowStates.BACK_FROM_PAYMENT_NO_RESET;
            handleOnActivityResultOnFragment(requestCode, resultCode, data);
        } else {
            // Unknown request codes restore both defaults, so the next resume can reset the flow.
            cardScanningState = CardScanningState.NO_SCAN;
            resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the fragment on screen gets the result; with none shown it is dropped.
     */
    private void handleOnActivityResultOnFragment(int requestCode, int resultCode, Intent data) {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setIsInPurchaseFlow(boolean inPurchaseFlow) {
        this.inPurchaseFlow = inPurchaseFlow;
    }

    @Override
    public boolean isInPurchaseFlow() {
        return inPurchaseFlow;
    }

    @Override
    public void setIsFetchingProfile(boolean isFetchingProfile) {
        this.isFetchingProfile = isFetchingProfile;
    }

    public boolean isFetchingProfile() {
        return isFetchingProfile;
    }

    @Override
    public void announceScreenName(String screenName){}

    /**
     * Sets the name in the given view and the window title, then sends a window state change so
     * accessibility services read the new title.
     */
    @Override
    public void setTitle(CharSequence charSequence, View screenName) {
        TextView nameTxt = (TextView) screenName.findViewById(R.id.txt_screen_name);
        if (nameTxt != null) {
            nameTxt.setText(charSequence);
        }
        setTitle(charSequence);
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * These title and panel callbacks do nothing here; subclasses may override them.
     */
    @Override
    public void setScreenTitle(String title) {

    }

    @Override
    public void setScreenTitleContentDescription(String contentDesc) {

    }

    @Override
    public void attachActionListener(ConfirmToReturnPanelActions confirmToReturnPanelActions) {

    }

    @Override
    public void enablePanel() {

    }

    @Override
    public void disablePanel() {

    }

    @Override
    public void onSavePayment(PaymentReference paymentReference, Card card, String billingPhone,
                              boolean isPromoEligible) {
        // Both the card and the payment reference are required to build the method.
        Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");
        // The new method joins the card with the reference key and id returned by the payment
        // screen.
        CardPaymentMethod method = CardPaymentMethodUtils.cardPaymentMethodBuilder()
                .withCard(card)
                .withRetrievalReferenceKey(paymentReference.getKey())
                .withRetrievalReferenceNumber(paymentReference.getId()).build();
        selectedCard = card;
        selectedCardPaymentMethod = method;
        // The billing phone uses the number from the form and the type saved when the form opened;
        // that type is then cleared.
        selectedBillingPhone = new Phone("", billingPhone, billingPhoneType);
        billingPhoneType = null;
        // Leaves the add or edit screen before the analytics and refresh steps.
        navigator.navigateOneStepBack();
        // Scans are counted only here, so a scan that never ends in a saved card is not tracked.
        if (cardScanningState == CardScanningState.SCAN_COMPLETED) {
            trackCreditCardAddedByScan();
            cardScanningState = CardScanningState.NO_SCAN;
        }
        if (isPromoEligible) {
            paymentAccountsNeedRefresh = true;
        }
        // When accounts need refreshing, the selection just made is dropped and only the CVV is
        // kept. Example: a promo-eligible save clears the card and method and sets cvv2 from the
        // card, so getSelectedCvv2 still returns it.
        if (paymentAccountsNeedRefresh) {
            clearPayments();
            cvv2 = card.getCvv2();
        }
    }

    protected void trackCreditCardAddedByScan() {
        ticketSalesAnalyticsHelper.trackAction("Paymentmethod_added", ticketSalesAnalyticsHelper.getDefaultContext());
    }

    @Override
    public MessageControllerBuilder getMessageControllerBuilder() {
        // Each call gets a new builder from the factory, bound to this activity.
        return messageControllerBuilderFactory.getMessageControllerBuilder().withFragmentActivity(this);

    }

    @Override
    public Formatters getMessageFormatter() {
        // Formatters are built with the help desk number from the host context.
        return new Formatters(hostContext.getHelpDeskPhoneNumber());
    }

    /**
     * Every finish except showHomeScreen and showNextCallToActionScreen uses this exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    protected final NavigationEntry<?> getHomeNavigation() {
        return homeNavigation;
    }

    protected final Class<?> getAssignFriendActivityClass() {
        return assignFriendActivityClass;
    }

    protected final NavigationEntry<?> getExitNavigation() {
        return confirmationExitNavigation;
    }

    @Override
    public final Set<ProductId> getProductIdsForProductCategoryType(ProductCategoryType productCategoryType) {
        // Returns null for any category not added in createProductCategoryTypeToProductIdsMap.
        return productCategoryTypeToProductIdsMap.get(productCategoryType);
    }

    /**
     * Subclasses set this before starting external ticket assignment; the assignment result resets
     * it to false.
     */
    protected final void setInExternalTicketAssignmentFlow(boolean isInExternalTicketAssignmentFlow) {
        this.isInExternalTicketAssignmentFlow = isInExternalTicketAssignmentFlow;
    }

    @Override
    public PaymentMethodFragment getPaymentMethodFragment(List<PaymentType> supportedPaymentTypes, HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap, 
    		PaymentType paymentType, WebStoreId webStoreId, Fragment targetFragment) {
    	// The target fragment is not used, and the fragment is always created with false as its
    	// last flag.
    	return PaymentMethodFragment.newInstance(supportedPaymentTypes, supportedPaymentTypeMap, paymentType, webStoreId, false);
    }

    protected abstract GuestGroup getGuestGroup();

    protected abstract BaseOrderSummaryFragment getOrderSummaryFragment(SelectedTicketProducts selectedTicketProducts,
                                                                        int discountGroupTypeIndex, HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap, ArrayList<PaymentType> supportedPaymentTypeList);

    /**
     * Called only on a fresh launch, with the new session id and the intent parameters.
     */
    protected abstract BaseSelectionFragment getSalesFragment(String sessionId, ProductCategoryType productCategoryType,
                                                              WebStoreId webStoreId,
                                                              String destinationId,
                                                              AffiliationType affiliationType,
                                                              Calendar sellableOnDate);

    /**
     * Called on each creation to fill the product id map for the dated theme park category.
     */
    protected abstract Set<ProductId> getProductIds(ProductCategoryType productCategoryType);

}
