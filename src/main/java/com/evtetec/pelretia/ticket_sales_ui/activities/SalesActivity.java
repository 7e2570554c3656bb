package com.evtetec.pelretia.ticket_sales_ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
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
import com.evtetec.pelretia.ticket_sales_lib.business.TicketSalesParams;
import com.evtetec.pelretia.ticket_sales_lib.business.TicketSalesParamsImpl;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.host_app.GuestGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType.ProductId;
import com.evtetec.pelretia.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.TicketSalesLauncher;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.Formatters;
import com.evtetec.pelretia.ticket_sales_ui.fragments.AlipayResultModel;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseConfirmationFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseSalesDownFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.CommonFragmentActions;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesPaymentInProcessConfirmationFragment;
import com.evtetec.pelretia.ticket_sales_ui.fragments.TicketSalesTermsAndConditionsFragment;
import com.evtetec.pelretia.ticket_sales_ui.manager.LoginManager;
import com.evtetec.pelretia.ticket_sales_ui.manager.LoginManagerImpl;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.ticket_sales_ui.utils.CardPaymentMethodUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Base activity of the ticket sales flow. <br>
 * It also provides a common implementation of the add, edit and scan credit card screens.
 */
public abstract class SalesActivity extends MobileCommerceActivity implements AccessibilityListener, SnowballHeaderActionsListener,
        ConfirmToReturnActions, AddEditPaymentFragment.SavePaymentListener, BaseConfirmationFragment.OrderConfirmationActions,
        BaseOrderSummaryFragment.OrderSummaryActions, BaseSalesDownFragment.SalesDownActions, BaseSelectionFragment.SalesActions,
        CommonFragmentActions, TicketSalesPaymentInProcessConfirmationFragment.PaymentInProgressConfirmationActions {

    /**
     * SCANNING blocks a flow reset on resume and blocks repeated scanner launches. SCAN_COMPLETED
     * lets onSavePayment track a scanned card.
     */
    private enum CardScanningState {
        NO_SCAN,
        SCANNING,
        SCAN_CANCELED,
        SCAN_COMPLETED
    }

    /**
     * Every value except UNKNOWN_BACK_ENTRY_RESET_FLOW marks a return from a known screen, which
     * keeps the current order on the next onResume.
     */
    private enum ResetFlowStates {
        UNKNOWN_BACK_ENTRY_RESET_FLOW,
        BACK_FROM_SIGN_IN_NO_RESET,
        BACK_FROM_IXREREX_NO_RESET,
        BACK_FROM_ASSIGN_FRIEND_NO_RESET,
        BACK_FROM_ALIPAY_NO_RESET
    }

    protected TicketSalesParams ticketSalesParams;
    private TicketSalesEnvironment ticketSalesEnvironment;
    private TicketSalesHostContext hostContext;

    private LoginManager loginManager = new LoginManagerImpl();

    private MessageControllerBuilderFactory messageControllerBuilderFactory;

    private boolean paymentAccountsNeedRefresh;
    private boolean inPurchaseFlow;
    private boolean isFetchingProfile;

    private Card selectedCard;
    private CardPaymentMethod selectedCardPaymentMethod;
    private String cvv2; // CVV2 kept in memory as a fallback for the selected card

    private Phone selectedBillingPhone;
    /**
     * Stores the phone type of the billing phone until the payment is saved in
     * {@link #onSavePayment(PaymentReference, Card, String, boolean)}.
     */
    private String billingPhoneType;

    /**
     * The set of product ids, that this particular sales activity can work with, for each of the {@link
     * ProductCategoryType}s.
     */
    private Map<ProductCategoryType, Set<ProductId>> productCategoryTypeToProductIdsMap;

    /**
     * Controls when we know we're in a scan state and should not reset the flow or when we got back here from another
     * flow.
     */
    private CardScanningState cardScanningState = CardScanningState.NO_SCAN;

    /**
     * Controls when we know we're back from a known flow and should not reset the flow as the information is
     * needed when back in the sales flow.
     */
    private ResetFlowStates resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;

    /**
     * If provided, this will handle the transition from sales completion back to the home screen.
     */
    private NavigationEntry<?> confirmationExitNavigation;

    /**
     * If provided, this will handle the transition from our special cases in the sales flow back to the home screen.
     */
    private NavigationEntry<?> homeNavigation;

    private Class<?> assignFriendActivityClass;

    /**
     * This maps each payment type to the activity class that handles it. It is saved and restored
     * with the instance state.
     */
    private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

    /**
     * While in the external assign friend flow, payment data is not cleaned up.
     */
    private boolean isInExternalTicketAssignmentFlow = false;

    /**
     * Prevents screenshots unless they are enabled.
     */
    private void beforeSettingContentView(final Bundle savedInstanceState) {
        // don't lock it down if it isn't supposed to be
        if (!TicketSalesLauncher.isScreenshotEnabled()) {
            // prevent screenshots
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Common needed setup for both ticket sale activity implementations
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = ticketSalesUIComponent.getHostContext();
        ticketSalesEnvironment = ticketSalesUIComponent.getTicketSalesEnvironment();
        messageControllerBuilderFactory = ticketSalesUIComponent.getMessageControllerBuilderFactory();

        final Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            // The launch contract requires extras; every value below is read from them.
            throw new IllegalArgumentException("Ticket Sales should be launched using Ticket Sales Launcher");
        }

        // product category type
        final ProductCategoryType productCategoryType = Enum.valueOf(ProductCategoryType.class,
                intent.getStringExtra("key_product_category_type"));
        // WebStoreId
        final WebStoreId webStoreId = Enum.valueOf(WebStoreId.class, intent.getStringExtra("key_web_store_id"));
        // Affiliation Type
        final AffiliationType affiliationType = Enum.valueOf(AffiliationType.class, intent.getStringExtra("key_affiliation_type"));
        // Discount group Type
        final DiscountGroupType discountGroupType = Enum.valueOf(DiscountGroupType.class, intent.getStringExtra("key_discount_group_type"));
        // location Id
        final String destinationId = intent.getStringExtra("key_destination_id");
        // Sellable On Calendar
        final Calendar sellableOnDate = (Calendar) intent.getSerializableExtra("key_sellable_on_date");

        // An empty destination id fails the same way as a missing one.
        if (Strings.isNullOrEmpty(destinationId)) {
            throw new IllegalArgumentException("DestinationId is required");
        }

        confirmationExitNavigation = intent.getParcelableExtra("key_confirmation_exit_navigation_entry");
        homeNavigation = intent.getParcelableExtra("key_home_navigation_entry");

        // may lock down screenshots before the layout is set
        beforeSettingContentView(savedInstanceState);

        // FLAG_SECURE is applied before the layout is set. Screenshots stay blocked only while
        // TicketSalesLauncher.isScreenshotEnabled() is false.
        setContentView(getContentLayoutId());

        // Start with the guest selection fragment
        if (savedInstanceState == null) {
            // A session id is created and profiled only on a fresh start. On a restore the
            // fragment manager brings back the existing selection fragment, so none is added.
            final String sessionId = createSessionId();
            startProfiling(sessionId);

            assignFriendActivityClass = (Class<?>) intent.getSerializableExtra("key_assign_friend_activity_class");
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) intent.getSerializableExtra("key_arg_supported_payment_types");

            final BaseSelectionFragment salesFragment
                    = getSalesFragment(sessionId, productCategoryType, webStoreId, destinationId, affiliationType, sellableOnDate);

            // add fragment and don't add to back stack (this is the entry screen)
            navigator.to(salesFragment).noPush().navigate();

            // The entries are stored with the navigator so that showHomeScreen and
            // showNextCallToActionScreen can still run them after the process is killed. The
            // fields themselves are re-read from the intent on every create.
            if (confirmationExitNavigation != null) {
                // store it in case of kill
                navigator.addPendingNavigation("key_confirmation_exit_navigation_entry", confirmationExitNavigation);
            }
            if (homeNavigation != null) {
                // store it in case of kill
                navigator.addPendingNavigation("key_home_navigation_entry", homeNavigation);
            }
        } else {
            // retrieve from bundle
            inPurchaseFlow = savedInstanceState.getBoolean("key_in_purchase_flow");
            cardScanningState = (CardScanningState) savedInstanceState.getSerializable("key_card_scanning_state");
            resetFlowStates = (ResetFlowStates) savedInstanceState.getSerializable("key_reset_flow_states");

            // These are read from saved state rather than from the intent. The keys must match
            // those written in onSaveInstanceState.
            assignFriendActivityClass = (Class<?>) savedInstanceState.getSerializable("key_assign_friend_activity_class");
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) savedInstanceState.getSerializable("key_arg_supported_payment_types");
        }

        ticketSalesAnalyticsHelper.initHelper(webStoreId);
        // The params are rebuilt on every create, including after a restore.
        // supportedPaymentTypeMap must already be assigned by one of the two branches above.
        ticketSalesParams = new TicketSalesParamsImpl(productCategoryType, webStoreId, affiliationType,
                destinationId, discountGroupType, sellableOnDate, supportedPaymentTypeMap);

        // getProductIds is called from inside this onCreate. Subclasses run it before any code
        // that follows their own call to super.onCreate, so implementations must not depend on
        // state set up there.
        createProductCategoryTypeToProductIdsMap();
    }

    /**
     * This will create a map of ProductType to ProductIds map. <br/>
     * Note: If a ProductCategoryType is not mapped here, it'll cause a runtime exception.
     */
    private void createProductCategoryTypeToProductIdsMap() {
        productCategoryTypeToProductIdsMap = Maps.newHashMap();
        // put in all product ids for all the product category types
        productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS,
                getProductIds(ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS));
        productCategoryTypeToProductIdsMap.put(ProductCategoryType.THEME_PARK_DATED_TICKETS,
                getProductIds(ProductCategoryType.THEME_PARK_DATED_TICKETS));
        productCategoryTypeToProductIdsMap.put(ProductCategoryType.MEMORY_MAKER,
                getProductIds(ProductCategoryType.MEMORY_MAKER));
        productCategoryTypeToProductIdsMap.put(ProductCategoryType.PHOTO_PASS,
                getProductIds(ProductCategoryType.PHOTO_PASS));
        // check to make sure we're covering all ProductCategoryTypes
        if (ProductCategoryType.values().length != productCategoryTypeToProductIdsMap.size()) {
            throw new IllegalStateException("Not all Product Category Types have mapped product ids");
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_in_purchase_flow", inPurchaseFlow);
        outState.putSerializable("key_card_scanning_state", cardScanningState);
        outState.putSerializable("key_reset_flow_states", resetFlowStates);

        outState.putSerializable("key_assign_friend_activity_class", assignFriendActivityClass);
        outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reset check must run before the two markers below are cleared. onActivityResult runs
        // before onResume, so a marker it sets suppresses exactly one reset and is then cleared.
        // The next resume from an unrecognised source can then reset the flow again.
        if (shouldResetFlow()) {
            resetFlow();
        }
        // A completed scan is kept until onSavePayment consumes it.
        if (cardScanningState != CardScanningState.SCAN_COMPLETED) {
            cardScanningState = CardScanningState.NO_SCAN;
        }
        resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Payment data is cleared on every pause unless a purchase or the external assign friend
        // flow is in progress. Other screens launched from here return with the selection gone.
        if (isItSafeToCleanupPaymentData()) {
            cleanupData();
        }
    }

    @Override
    public final boolean isItSafeToCleanupPaymentData() {
        // Cleanup is allowed only outside both the purchase flow and the external assign friend
        // flow.
        return !isInPurchaseFlow() && !isInExternalTicketAssignmentFlow;
    }

    @Override
    public final void onBackPressed() {
        beforeBackPressHandled();

        // Back presses are ignored while a purchase is in progress.
        if (!isInPurchaseFlow()) {
            if (shouldBackPressResultInResetFlow()) {
                resetFlow();
            } else {
                super.onBackPressed();
            }
        } // otherwise the back press is ignored while purchasing
    }

    @Override
    public void cleanupData() {
        clearPayments();
        selectedBillingPhone = null;
    }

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
    public void setPaymentAccountsRefreshNeeded(final boolean needRefresh) {
        paymentAccountsNeedRefresh = needRefresh;
    }

    private void startProfiling(final String sessionId) {
        if (!Strings.isNullOrEmpty(sessionId)) {
            doProfile(sessionId);
        }
    }

    private String createSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A reset needs every condition at once: the card scanner is not running, no purchase is in
     * progress, no known return marker is set, back presses are not already resetting, the order
     * summary is showing, and no profile fetch is pending. Any one of them false keeps the current
     * order.
     */
    private boolean shouldResetFlow() {
        return !this.isShowingIxrerexScanner() && !this.isInPurchaseFlow() && backFromUnknownFlow()
                && !shouldBackPressResultInResetFlow() && isInOrderSummaryScreen() && !isFetchingProfile();
    }

    private boolean backFromUnknownFlow() {
        return resetFlowStates == ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
    }

    /**
     * Whether a back press should reset the flow.
     *
     * @return true if a back press should reset the flow, false otherwise.
     */
    protected abstract boolean shouldBackPressResultInResetFlow();

    /**
     * Whether the order summary screen is showing.
     *
     * @return true if we're in order summary, false otherwise.
     */
    protected abstract boolean isInOrderSummaryScreen();

    private boolean isShowingIxrerexScanner() {
        return cardScanningState == CardScanningState.SCANNING;
    }

    @Override
    public void goToHome() {
        finish();
    }

    @Override
    public void showSignInActivity() {
        loginManager.loginUser(navigator, this);
    }

    @Override
    public void showTermsAndConditionsScreen(final Fragment targetFragment,
            final boolean shouldButtonBeVisible, final boolean hasTermsAndConditionsBeenAccepted,
            final ImmutableList<Policy> termsAndConditionPolicies, final WebStoreId webStoreId) {

        final TicketSalesTermsAndConditionsFragment termsAndConditionsFragment = TicketSalesTermsAndConditionsFragment.newInstance(
                termsAndConditionPolicies, shouldButtonBeVisible, hasTermsAndConditionsBeenAccepted, webStoreId);
        // The terms fragment reports back to targetFragment with request code 1.
        termsAndConditionsFragment.setTargetFragment(targetFragment, 1);

        // do the fragment navigation
        navigator.to(termsAndConditionsFragment)
                .withAnimations(new NavigationEntry.CustomAnimations(
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left, R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))
                .navigate();
    }

    @Override
    public Card getSelectedPaymentCard() {
        return selectedCard;
    }

    @Override
    public String getSelectedCvv2() {
        // Attempt to get the CVV2 from the selected card first, if null or empty, fall back to the stored one
        String cvv2 = "";
        if (selectedCard != null) {
            cvv2 = selectedCard.getCvv2();
        }

        if (Strings.isNullOrEmpty(cvv2)) {
            cvv2 = this.cvv2;
        }

        return cvv2;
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
    public void setSelectedBillingPhone(final Phone phone) {
        this.selectedBillingPhone = phone;
    }

    @Override
    public void setSelectedPaymentMethod(final Card paymentCard, final CardPaymentMethod cardPaymentMethod) {
        // both must be set, or neither
        Preconditions.checkArgument((paymentCard != null && cardPaymentMethod != null) || (paymentCard == null
                && cardPaymentMethod == null));

        selectedCard = paymentCard;
        selectedCardPaymentMethod = cardPaymentMethod;
    }

    @Override
    public void showAddCreditCardScreen(final PaymentAccountsResult paymentAccountsFromProfile, final Card card,
            final Phone billingPhone) {

        // Tweak Payment Information screen with a window property
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final Fragment fragment;
        final String chargeAccountKey = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);

        // if there is an available payment method, use it.
        final CardPaymentMethod paymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
        // With no payment method on the profile, a null id is passed.
        final String paymentMethodId = paymentMethod != null ? paymentMethod.getPaymentMethodId() : null;

        // store the phone type for later
        billingPhoneType = getPhoneType(billingPhone);

        // clear the cvv2
        cvv2 = "";
        fragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountKey, paymentMethodId, getPhoneNumber(billingPhone),
                card, false);

        navigator.to(fragment).navigate();
    }

    @Override
    public void showEditSelectedCreditCardScreen(final PaymentAccountsResult paymentAccountsFromProfile, final Phone billingPhone) {
        final Card selectedCard = getSelectedPaymentCard();
        // The edit screen needs a card chosen first through setSelectedPaymentMethod or
        // onSavePayment.
        Preconditions.checkNotNull(selectedCard, "selectedCard == null");

        final CardPaymentMethod paymentMethodFromProfile = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
        final CardPaymentMethod selectedPaymentMethodFromProfile;
        // if there is no payment method, we'll assume the card is from a new credit card add.
        if (paymentMethodFromProfile != null) {
            // get the payment method
            selectedPaymentMethodFromProfile = CardPaymentMethodUtils.findPaymentMethodForCard(selectedCard,
                    paymentMethodFromProfile);
        } else {
            selectedPaymentMethodFromProfile = null;
        }

        // Tweak Payment Information screen with a window property
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final Fragment fragment;
        // store the phone type for later
        billingPhoneType = getPhoneType(billingPhone);
        // clear the cvv2
        cvv2 = "";
        // if the card came from the profile we will use the EDIT token route
        if (selectedPaymentMethodFromProfile != null) {
            final String chargeAccountKey = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);
            fragment = AddEditPaymentFragment.forEditCard(chargeAccountKey, selectedPaymentMethodFromProfile,
                    getPhoneNumber(billingPhone), selectedPaymentMethodFromProfile.getCard().getBillingAddress().getCountry());

            // the payment accounts have to be refreshed afterwards
            paymentAccountsNeedRefresh = true;
        } else {
            final String chargeAccountKey = CardPaymentMethodUtils.getFirstChargeAccountId(paymentAccountsFromProfile);
            final CardPaymentMethod paymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
            final String paymentMethodId = paymentMethod != null ? paymentMethod.getPaymentMethodId() : null;
            // use the getSelectedPaymentCard() so the CVV2 is included
            fragment = AddEditPaymentFragment.forOneTimeUse(chargeAccountKey, paymentMethodId,
                    getPhoneNumber(billingPhone), cardWith2DigitExpirationYear(selectedCard), true);
        }

        // go to payment information screen to prefill the UI and let the user edit the card data
        navigator.to(fragment).navigate();
    }

    @Override
    public void showAssignFriendScreen(final TicketOrderForm ticketOrderForm, final TicketAssignModel ticketAssignModel) {
        final Intent intent = AssignTicketIntentHelper.constructIntent(this, assignFriendActivityClass, ticketOrderForm,
                ticketAssignModel);
        final IntentNavigationEntry.Builder navAssign = new IntentNavigationEntry.Builder(navigator, intent);
        // This flag is set before navigating so that the onPause of this activity does not clear
        // the selected payment. It is cleared only when a result with request code 55 comes back.
        isInExternalTicketAssignmentFlow = true;
        // Request code 55 must match the branch in onActivityResult that clears
        // isInExternalTicketAssignmentFlow. Changing one without the other leaves payment cleanup
        // disabled.
        navigator.navigateTo(navAssign.withRequestCode(55).build());
    }

    /**
     * Converts a card with a 4-digit year, to a 2-digit year card.
     *
     * @param cardToUpdate the card to convert; returned unchanged if it has no expiration year.
     * @return The card with the expiration year moved from 4 digits to the last 2 of that year.
     */
    private Card cardWith2DigitExpirationYear(final Card cardToUpdate) {
        // A card with a null or empty year is returned as the same instance. Otherwise a new card
        // is built with the last two digits of the year, and the input is left unchanged.
        final String expirationYear = cardToUpdate.getExpirationYear();
        Card updatedCard = cardToUpdate; // use default of card instance (no changes)

        if (!Strings.isNullOrEmpty(expirationYear)) {
            // if the expiration year format is 2 characters just set it back
            final String ensureTwoDigitYear = CreditCardUtils.ensureTwoDigitYear(expirationYear);

            updatedCard = CardPaymentMethodUtils.cardBuilder()
                    .withCard(cardToUpdate)
                    // use the last 2 digits of the expiration year
                    .withExpirationYear(ensureTwoDigitYear)
                    .build();
        }
        return updatedCard;
    }

    @Override
    public void callAlipayPayment(final PaymentSession.RedirectInfoParam redirectInfoParam) {
        // This needs supportedPaymentTypeMap to be non-null and to hold an entry for
        // SupportedPaymentType.ALIPAY. The map comes from the launch intent or from saved state.
        final Intent intent = AlipayPaymentHelper.constructIntent(this, supportedPaymentTypeMap.get(SupportedPaymentType.ALIPAY), redirectInfoParam);

        final IntentNavigationEntry.Builder alipayNav = new IntentNavigationEntry.Builder(navigator, intent);
        // Request code 56 must match the branch in onActivityResult that marks the return as known
        // and forwards the result to the current fragment.
        navigator.navigateTo(alipayNav.withRequestCode(56).build());
    }

    @Override
    public void showPaymentInProcessConfirmationScreen(final AlipayResultModel alipayResultModel,
                                                       final TicketOrderForm ticketOrderForm,
                                                       final SelectedTicketProducts selectedTicketProducts,
                                                       final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        final TicketSalesPaymentInProcessConfirmationFragment fragment = TicketSalesPaymentInProcessConfirmationFragment
                .newInstance(alipayResultModel, ticketOrderForm, selectedTicketProducts, supportedPaymentTypeMap);

        navigator.to(fragment).withAnimations(
                new NavigationEntry.CustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right,
                        R.anim.slide_out_left))
                .navigate();
    }

    private String getPhoneNumber(final Phone phone) {
        // Both a null phone and a null number give an empty string.
        return Strings.nullToEmpty(phone != null ? phone.getNumber() : "");
    }

    private String getPhoneType(final Phone phone) {
        final String type = phone != null ? phone.getType() : null;
        // A null or empty phone type falls back to "NIGHT".
        return Strings.isNullOrEmpty(type) ? "NIGHT" : type;
    }

    /**
     * Override the default scan new credit card behavior.
     */
    @Override
    public void showScanNewCreditCardScreen() {
        // The state changes to SCANNING only after the scanner starts. A second tap while scanning
        // is ignored.
        if (cardScanningState == CardScanningState.SCANNING) {
            // simple tap protection. We've already got a newer command invoked
            DLog.v("Ixrerex already started...ignoring extra tap");
        } else {
            try {
                CreditCardScanUtil.startCreditCardScanActivity(this, authenticationManager.getUserSwid());
                cardScanningState = CardScanningState.SCANNING;
            } catch (final CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
                crashHelper.logHandledException(e);
                DLog.e(e, "Could not start credit card scanner");
                // When scanning is not supported, the state falls back to NO_SCAN so that a later
                // tap can try again.
                cardScanningState = CardScanningState.NO_SCAN;
            }
        }
    }

    @Override
    public void navigateOneStepBack() {
        navigator.navigateOneStepBack();
    }

    @Override
    public void showHomeScreen() {
        // now, show the home screen
        super.finish();
        if (homeNavigation != null) {
            // execute pending navigation
            navigator.executePendingNavigation("key_home_navigation_entry");
        }
    }

    @Override
    public void showNextCallToActionScreen(BookingStatus bookingStatus) {
        // On dismiss
        super.finish();
        // The exit entry runs only if one was passed in the launch intent.
        if (confirmationExitNavigation != null) {
            // execute pending navigation
            navigator.executePendingNavigation("key_confirmation_exit_navigation_entry");
        }
    }

    @Override
    public void showOrderSummaryScreen(final SelectedTicketProducts selectedTicket, final int selectedTicketViewLocation) {
        navigator.to(getOrderSummaryFragment(selectedTicket, selectedTicketViewLocation, supportedPaymentTypeMap)).navigate();
    }

    @Override
    public void showOrderConfirmationScreen(final SelectedTicketProducts selectedTicket, final Long ticketOrderFormId) {
        navigator.to(getOrderConfirmationFragment(selectedTicket, ticketOrderFormId))
                .withAnimations(new NavigationEntry.CustomAnimations(
                        R.anim.ts_slide_in_right, R.anim.ts_slide_out_left, R.anim.ts_slide_in_right, R.anim.ts_slide_out_left))
                .navigate();
    }

    @Override
    public String getMobileWebTicketsUrl() {
        return hostContext.getMobileWebTicketsUrl();
    }

    @Override
    public int getButtonTextResourceIdForMobileWebUrl() {
        return hostContext.getButtonTextResourceIdForMobileWebUrl();
    }

    @Override
    public void goToBrowser(final Uri uri) {
        final Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
        navigator.to(launchBrowser).navigate();
    }

    @Override
    public void goToMarket() {
        // Try to open the market links.
        String packageName = "";
        // A failure here only logs, leaving the package name empty.
        try {
            packageName = getPackageName();
        } catch (Exception e) {
            DLog.w(e, "Package name is unknown");
        }

        try {
            // With no package name, the store search link is used instead of the details page for
            // this app.
            final Uri googlePlayUri = Uri.parse(Strings.isNullOrEmpty(packageName) ? "market://search?q=Disney&c=apps"
                    : "market://details?id=" + packageName);
            final Intent launchMarket = new Intent(Intent.ACTION_VIEW, googlePlayUri);
            navigator.to(launchMarket).navigate();
        } catch (ActivityNotFoundException e) {
            // Google Play Store is not installed, open it anyway in the browser!
            DLog.w(e, "No activity to open play store. Opening in browser...");
            // When no store app handles the market URI, the same target is opened as a web URL.
            navigator.to(new Intent(Intent.ACTION_VIEW, Uri.parse(Strings.isNullOrEmpty(packageName) ? "https://play.google.com/store/search?q=Disney&c=apps"
                    : "https://play.google.com/store/apps/details?id=" + packageName))).navigate();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
            // This marker is read by shouldResetFlow in the onResume that follows this result. It
            // stops the return from the scanner from resetting the order.
            resetFlowStates = ResetFlowStates.BACK_FROM_IXREREX_NO_RESET;
            if (resultCode == Activity.RESULT_CANCELED) {
                this.cardScanningState = CardScanningState.SCAN_CANCELED;
                // reset if there is no result or the scanner was backgrounded
                if (data == null || CreditCardScanUtil.wasBackgrounded(data)) {
                    // A canceled scan resets the flow only when there is no result data or the
                    // scanner was backgrounded.
                    resetFlow();
                }
            } else if (resultCode == Activity.RESULT_OK) {
                this.cardScanningState = CardScanningState.SCAN_COMPLETED;
                // pass the result back to the current fragment
                // Tweak Payment Information screen with a window property
                getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                final Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            // The CVV2 fallback is cleared after every scanner result, whether canceled or
            // completed.
            this.cvv2 = "";
        } else if (requestCode == LoginManager.REQUEST_SIGNIN) {
            resetFlowStates = ResetFlowStates.BACK_FROM_SIGN_IN_NO_RESET;
            final Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
            // Only the sign-in result also goes to super. The results for request codes 55 and 56
            // are handled here alone.
            super.onActivityResult(requestCode, resultCode, data);
        } else  if (requestCode == 55) {
            resetFlowStates = ResetFlowStates.BACK_FROM_ASSIGN_FRIEND_NO_RESET;
            // back from the assign friend flow, payment data may be cleaned up again
            isInExternalTicketAssignmentFlow = false;
            final Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 56) {
            resetFlowStates = ResetFlowStates.BACK_FROM_ALIPAY_NO_RESET;
            final Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // An unrecognised request code clears both markers, so the next onResume may reset the
            // flow.
            cardScanningState = CardScanningState.NO_SCAN;
            resetFlowStates = ResetFlowStates.UNKNOWN_BACK_ENTRY_RESET_FLOW;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setIsInPurchaseFlow(final boolean isPurchaseFlow) {
        inPurchaseFlow = isPurchaseFlow;
    }

    @Override
    public boolean isInPurchaseFlow() {
        return inPurchaseFlow;
    }

    @Override
    public void setIsFetchingProfile(final boolean isFetchingProfile) {
        this.isFetchingProfile = isFetchingProfile;
    }

    public boolean isFetchingProfile() {
        return this.isFetchingProfile;
    }

    @Override
    public void setScreenTitle(final String title) {
        // this should be a noop for Ticket Sales
    }

    @Override
    public void setScreenTitleContentDescription(final String title) {
        // this should be a noop for Ticket Sales
    }

    @Override
    public void setTitle(final CharSequence title, final View fragmentView) {
        // set the new screen name
        final TextView screenNameTextView = (TextView) fragmentView.findViewById(R.id.txt_screen_name);

        if (screenNameTextView != null) {
            screenNameTextView.setText(title);
        }
        // also change the title bar
        setTitle(title);
        // announce the screen change for accessibility
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    @Override
    public void announceScreenName(final String msg) {
        // this should be handled with setTitle
    }

    @Override
    public void attachActionListener(final ConfirmToReturnPanelActions panelActions) {
        // this should be a noop for Ticket Sales
    }

    @Override
    public void enablePanel() {
        // this should be a noop for Ticket Sales
    }

    @Override
    public void disablePanel() {
        // this should be a noop for Ticket Sales
    }

    @Override
    public void onSavePayment(final PaymentReference reference, final Card card, final String cardType,
            final boolean savedToProfile) {
        Preconditions.checkArgument(card != null && reference != null, "missing card info");

        final CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.cardPaymentMethodBuilder()
                .withCard(card)
                .withRetrievalReferenceKey(reference.getKey())
                .withRetrievalReferenceNumber(reference.getId())
                .build();

        selectedCard = card;
        selectedCardPaymentMethod = cardPaymentMethod;
        selectedBillingPhone = new Phone("", cardType, billingPhoneType);
        // The phone type is consumed by one save and reset, so it does not carry over to a later
        // save.
        billingPhoneType = null;

        // The payment screen is popped before the refresh handling below runs.
        navigator.navigateOneStepBack();

        // if we made it this far, we successfully scanned the card
        if (cardScanningState == CardScanningState.SCAN_COMPLETED) {
            trackCreditCardAddedByScan();
            cardScanningState = CardScanningState.NO_SCAN;
        }

        // saved to profile, so the payment accounts have to be refreshed
        if (savedToProfile) {
            paymentAccountsNeedRefresh = true;
        }
        // on refresh, clear the selected payment but keep the card's cvv2
        if (paymentAccountsNeedRefresh) {
            clearPayments();
            cvv2 = card.getCvv2();
        }
    }

    /**
     * Tell the appropriate analytics of a credit card scan happened.
     */
    protected void trackCreditCardAddedByScan() {
        //adding a payment method also demands tracking payment method added
        ticketSalesAnalyticsHelper.trackAction("Paymentmethod_added", ticketSalesAnalyticsHelper.getDefaultContext());
    }

    /**
     * this will allow for any implementations to track events before the back is pressed and sales flow is handled.
     * This is primarily needed for tracking purposes.
     */
    protected void beforeBackPressHandled() {
        // this is intentionally left unimplemented.
    }

    protected abstract BaseConfirmationFragment getOrderConfirmationFragment(final SelectedTicketProducts selectedTicket,
                                                                             final Long ticketOrderFormId);

    protected abstract BaseOrderSummaryFragment getOrderSummaryFragment(final SelectedTicketProducts selectedTicket,
                                                                        final int selectedTicketViewLocation,
                                                                        final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap);

    /**
     * This builds the entry screen of the flow. It is called only on a fresh start.
     */
    protected abstract BaseSelectionFragment getSalesFragment(final String sessionId,
                                                              final ProductCategoryType productCategoryType,
                                                              final WebStoreId webStoreId, final String destinationId,
                                                              final AffiliationType affiliationType, final Calendar sellableOnCalendar);

    @Override
    public MessageControllerBuilder getMessageControllerBuilder() {
        return messageControllerBuilderFactory.getMessageControllerBuilder().withFragmentActivity(this);
    }

    @Override
    public Formatters getMessageFormatter() {
        return new Formatters(hostContext.getHelpDeskPhoneNumber());
    }

    private Fragment getCurrentFragment() {
        // The current fragment is whichever one occupies fragment_container, or null if it is
        // empty.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private int getContentLayoutId() {
        return R.layout.activity_panel;
    }

    /**
     * Finishes with a custom exit transition.
     */
    @Override
    public void finish() {
        // The pull-down exit animation applies to every finish except showHomeScreen and
        // showNextCallToActionScreen, which call super.finish directly.
        super.finish();
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    /**
     * Get the home nav.
     */
    protected final NavigationEntry<?> getHomeNavigation() {
        return homeNavigation;
    }

    /**
     * Get the assign friend args.
     */
    protected final Class<?> getAssignFriendActivityClass() {
        return assignFriendActivityClass;
    }

    /**
     * Get the exit nav.
     */
    protected final NavigationEntry<?> getExitNavigation() {
        return confirmationExitNavigation;
    }

    /**
     * Retrieves the Set of Product Ids, that this particular sales flow supports, for the given {@link
     * ProductCategoryType}.
     *
     * @param productCategoryType the type of product for which we're obtaining product ids
     * @return the Set of Product Id's
     */
    @Override
    public final Set<ProductId> getProductIdsForProductCategoryType(final ProductCategoryType productCategoryType) {
        // Every category is mapped in createProductCategoryTypeToProductIdsMap, so this returns
        // the set the subclass gave, which may be empty.
        return productCategoryTypeToProductIdsMap.get(productCategoryType);
    }

    /**
     * Template pattern enforced product id creation method, that subclasses should return the product ids that they
     * support for the given productCategoryType. <br/>
     * This should return an empty Set, if the subclass does not support any product ids for the product category type
     * that is passed in.
     *
     * @param productCategoryType  the product category type that is being checked for this particular implementation
     * @return the Set of Product Ids (can be empty), for this particular product category type
     */
    protected abstract Set<ProductId> getProductIds(ProductCategoryType productCategoryType);

    /**
     * @return the {@link GuestGroup} selected for merchandising
     */
    protected abstract GuestGroup getGuestGroup();

}
