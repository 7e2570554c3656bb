/*
 * Abstract order-summary screen for a ticket checkout. It shows the selected products, prices,
 * payment card, ticket assignment, terms and an optional government ID, and drives the order
 * through the server up to purchase. onCreate restores state or reads the ArgumentBuilder bundle,
 * and onActivityCreated builds the TicketOrderForm. onResume fetches the profile or payment
 * accounts and freezes or creates the server order. Bus events matched by form id then feed data
 * back, and rendering is deferred through progressHelper until running tasks and the entry
 * animation finish. The host activity (OrderSummaryActions) holds the selected card, billing phone
 * and purchase-flow flags, and subclasses supply order building, ticket-assign models, messages
 * and analytics.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import static com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment.FragmentStateOnError.CLOSE;
import static com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment.FragmentStateOnError.KEEP_OPEN;
import static com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment.FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
import static com.evtetec.pelretia.ticket_sales_ui.fragments.BaseOrderSummaryFragment.FragmentStateOnError.RESET_FLOW;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.ServerError;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.profile_ui.utils.CreditCardLogos;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.BookingApiErrorType;
import com.evtetec.pelretia.ticket_sales_ui.checkout.errors.ValidationError;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.CreateTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.FreezeTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.PurchaseTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TosCreateTicketOrderEvent;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.FocusAwareListeners;
import com.evtetec.pelretia.ticket_sales_ui.ui.NonUnderlinedClickableSpan;
import com.evtetec.pelretia.ticket_sales_ui.ui.ViewControls;
import com.evtetec.pelretia.ticket_sales_ui.utils.CardPaymentMethodUtils;
import com.evtetec.pelretia.ticket_sales_ui.utils.CitizenValidatorHelper;
import com.evtetec.pelretia.ticket_sales_ui.utils.PhoneUtils;
import com.evtetec.pelretia.ticket_sales_ui.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.ticket_sales_ui.utils.StringNameBuilder;
import com.evtetec.pelretia.ticket_sales_ui.utils.ValidationStatusCitizen;
import com.evtetec.pelretia.ticket_sales_ui.views.CustomToggleButton;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoader;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.ticket_sales_ui.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.ticket_sales_ui.views.TicketAssignViewItem;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parent fragment for all different flows. Shows info for what the user has selected thus far.
 */
public abstract class BaseOrderSummaryFragment extends SalesBaseFragment implements
        TicketSalesTermsAndConditionsFragment.OnTermsAndConditionsAcceptedCallback,
        TicketAssignViewItem.TicketAssignViewItemActions {

    /**
     * Animation key given to progressHelper while the header entry animation runs, so work queued
     * with runWhenAnimationAndTasksCompletes can wait for it to end.
     */
    private static final String ANIM_ENTRY = "ANIM_ENTRY";

    /**
     * Bundle keys for saved state. SAVE_ANIM_Y, SAVE_OPTION and KEY_ARG_SUPPORTED_PAYMENT_TYPES
     * are also written by ArgumentBuilder, so onCreate reads them the same way from either
     * arguments or saved state.
     */
    private static final String SAVE_TICKET_ORDER_FORM = "SAVE_TICKET_ORDER_FORM";
    private static final String SAVE_PROGRESS = "SAVE_PROGRESS";
    private static final String SAVE_ANIM_Y = "SAVE_ANIM_Y";
    private static final String SAVE_OPTION = "SAVE_OPTION";
    private static final String SAVE_CURRENT_FOCUSED_VIEW_ID = "SAVE_CURRENT_FOCUSED_VIEW_ID";
    private static final String SAVE_PROFILE = "SAVE_PROFILE";
    private static final String KEY_ARG_SUPPORTED_PAYMENT_TYPES = "key_arg_supported_payment_types";

    /**
     * Task names passed to progressHelper.taskStarted and taskEnded. Each start must be paired
     * with an end under the same name in the matching event handler, or deferred rendering keeps
     * waiting.
     */
    private static final String TASK_CREATE_ORDER = "TASK_CREATE_ORDER";
    private static final String TASK_FREEZE_ORDER = "TASK_FREEZE_ORDER";
    private static final String TASK_GET_ACCOUNT_INFO = "TASK_GET_ACCOUNT_INFO";
    private static final String TASK_GET_PAYMENT_ACCOUNT = "TASK_GET_PAYMENT_ACCOUNT";
    private static final String TASK_PURCHASE_TICKET_ORDER = "TASK_PURCHASE_TICKET_ORDER";

    /**
     * Key under which renderTicketOrderForm queues its Runnable with progressHelper.
     */
    private static final String RENDER_TICKET_ASSIGN_LIST = "RENDER_TICKET_ASSIGN_LIST";
    /**
     * Dialog key given to progressHelper by displayErrors while an error dialog is showing, and
     * released when either dialog button is pressed.
     */
    private static final String ERROR_DIALOG = "ERROR_DIALOG";

    /**
     * FragmentStateOnError
     */
    public enum FragmentStateOnError {
        /**
         * Close the fragment.
         */
        CLOSE,
        /**
         * keep the fragment open.
         */
        KEEP_OPEN,
        /**
         * navigate to the home screen.
         */
        NAVIGATE_TO_HOME_SCREEN,
        /**
         * Reset the flow.
         */
        RESET_FLOW
    }

    /**
     * OrderSummaryActions - contains callbacks into the parent activity.
     */
    public interface OrderSummaryActions {
        void showOrderConfirmationScreen(SelectedTicketProducts ticketProducts, Long orderFormId);

        void navigateOneStepBack();

        void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsResult, Card creditCard, Phone billingPhone);

        void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsResult, Phone billingPhone);

        void showScanNewCreditCardScreen();

        /**
         * The host activity keeps the chosen card across the add, edit and scan screens, so
         * onResume and the CVV watcher read it from here instead of holding their own copy.
         */
        Card getSelectedPaymentCard();

        CardPaymentMethod getSelectedCardPaymentMethod();

        String getSelectedCvv2();

        void setSelectedPaymentMethod(Card selectedCard, CardPaymentMethod cardPaymentMethod);

        /**
         * Gate used by clearPaymentsWhenNotInPurchaseFlow on destroy and on save. Only when it
         * returns true are the form's payments and the host's data cleared.
         */
        boolean isItSafeToCleanupPaymentData();

        /**
         * Navigates to the home screen.
         */
        void showHomeScreen();

        void setSelectedBillingPhone(Phone phone);

        Phone getSelectedBillingPhone();

        void resetFlow();

        void setIsFetchingProfile(boolean isFetchingProfile);

        /**
         * Set to true when a purchase starts and back to false by the purchase result handlers.
         * Those handlers drop any result that arrives while it is false.
         */
        void setIsInPurchaseFlow(boolean isInPurchaseFlow);

        boolean isInPurchaseFlow();

        /**
         * The fragment passes itself as targetFragment, and the result returns through
         * onTermsAndConditionsAccepted.
         */
        void showTermsAndConditionsScreen(Fragment targetFragment, boolean canadaUser, boolean accepted,
                ImmutableList<Policy> termsAndConditionsPolicies, WebStoreId webStoreId);

        /**
         * onResume refetches payment accounts when this is true, and
         * setProfilePaymentIfAvailableAndDisplay resets it once accounts are applied.
         */
        void setPaymentAccountsRefreshNeeded(boolean needsRefresh);

        boolean isPaymentAccountsRefreshNeeded();

        void callAlipayPayment(PaymentSession.RedirectInfoParam redirectInfoParam);

        void showPaymentInProcessConfirmationScreen(AlipayResultModel alipayResultModel,
                                                    TicketOrderForm ticketOrderForm,
                                                    SelectedTicketProducts selectedTicketProducts,
                                                    HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes);

        void showAssignFriendScreen(TicketOrderForm ticketOrderForm, TicketAssignModel ticketAssignModel);

        void cleanupData();
    }

    /**
     * Builds the argument bundle that onCreate expects. A fragment started without
     * withSelectedTicket fails in onCreate with IllegalArgumentException.
     */
    public static class ArgumentBuilder {

        protected ArgumentBuilder() {
            // protected constructor
        }

        private SelectedTicketProducts selectedTicket;
        private int viewLocation;
        private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        public ArgumentBuilder withSelectedTicket(SelectedTicketProducts selectedTicket) {
            this.selectedTicket = selectedTicket;
            return this;
        }

        public ArgumentBuilder withViewLocation(int viewLocation) {
            this.viewLocation = viewLocation;
            return this;
        }

        public ArgumentBuilder withSupportedPaymentTypes(
                HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
            this.supportedPaymentTypeMap = supportedPaymentTypeMap;
            return this;
        }

        /**
         * viewLocation is stored under SAVE_ANIM_Y and becomes the start Y of the header entry
         * animation. A value of Integer.MIN_VALUE means no animation.
         */
        public Bundle build() {
            Bundle args = new Bundle();
            args.putInt(SAVE_ANIM_Y, viewLocation);
            args.putSerializable(SAVE_OPTION, selectedTicket);
            args.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
            return args;
        }
    }

    private ViewGroup ticketAssignViewGroup;
    private View orderSummaryAssignList;
    private ScrollView orderSummaryScrollview;
    private ViewGroup selectedProductsHeader;
    private View selectedProductsView;
    /**
     * Rebuilt by populateTicketAssignList on each render. Its size is also used as the purchaser's
     * guest local id, so with three models the id is "3".
     */
    private List<TicketAssignModel> ticketAssignModelList = Lists.newArrayList();
    private TicketBrickUiHelper selectedProductsUiHelper;
    private View orderSummaryFooter;
    private ViewGroup orderSummaryContainer;
    private TextView textViewPaymentMethod;
    private TextView btnPurchaseTicketOrder;
    private Button btnExistingCC;
    private Button btnRemoveCC;
    private Button btnAddCC;
    private View btnScanCC;
    private EditText editCVV2;
    private View creditCardLine;
    private LinearLayout creditCardCvvLayout;
    private MessageController messageController;

    private ProgressLoaderNonBlocking progressLoaderNonBlocking;
    private ProgressLoaderBlocking progressLoaderBlocking;

    private TicketSalesCheckoutManager ticketSalesCheckoutManager;
    private SelectedTicketProducts selectedTicketProducts;
    private TicketOrderForm ticketOrderForm;
    /**
     * Loaded only by the payment-account fetch. While it is null, adding or scanning a card shows
     * an error instead of opening the add-card screen.
     */
    private PaymentAccountsResult paymentAccountsFromProfile;
    private OrderSummaryActions actionListener;

    private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

    private Profile profile;

    /**
     * Makes the accessibility focus event on the product header fire only once, at the end of the
     * first slide-in animation.
     */
    private boolean hasBrickAccessibilityFocusSet;

    /**
     * Set by displayErrors when the chosen error state closes the fragment. Every event handler
     * and the deferred render return early once it is set, so late results cannot redraw a screen
     * that is leaving.
     */
    private boolean isFragmentClosing;

    /**
     * Makes trackOrderSummaryState fire once per fragment creation, even though
     * renderTicketOrderForm runs many times.
     */
    private AtomicBoolean isTrackStateAnalyticsTriggered;

    /**
     * Map HTTP status codes to what happens after the error dialog. They are built on every
     * creation.
     */
    private Map<Integer, FragmentStateOnError> freezeOrderFragmentStateOnErrorMap;
    /**
     * Looked up by the TOS create handler. Codes that are missing, or a null code for non-HTTP
     * failures, fall back to KEEP_OPEN.
     */
    private Map<Integer, FragmentStateOnError> tosCreateOrderFragmentStateOnErrorMap;

    // Only used for animation
    private int animY;

    /**
     * Id of the view focused at the last pause. Integer.MIN_VALUE means none, and
     * renderTicketOrderForm then scrolls to the header instead.
     */
    private int currentFocusedViewId = Integer.MIN_VALUE;

    private ProgressHelper progressHelper;

    /**
     * Binds actionListener to the host activity. A host that does not implement
     * OrderSummaryActions fails here with a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (OrderSummaryActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TicketSalesOrderSummaryActions");
        }

    }

    /**
     * Saved state takes priority over arguments, so after a rotation the restored form, progress
     * helper and profile are reused and nothing is rebuilt. A null selectedTicketProducts after
     * both paths throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();

        Bundle arguments = getArguments();
        if (savedInstanceState != null) {
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(SAVE_TICKET_ORDER_FORM);
            // The parcelled ProgressHelper has no fragment reference, so setFragment reconnects it
            // to this instance before any task or dialog callback can use it.
            progressHelper = savedInstanceState.getParcelable(SAVE_PROGRESS);
            progressHelper.setFragment(this);

            animY = savedInstanceState.getInt(SAVE_ANIM_Y);
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState.getSerializable(SAVE_OPTION);
            currentFocusedViewId = savedInstanceState.getInt(SAVE_CURRENT_FOCUSED_VIEW_ID);
            // Unchecked cast; the map was stored by ArgumentBuilder or onSaveInstanceState as a
            // HashMap of payment type to class.
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) savedInstanceState
                    .getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);

            profile = (Profile) savedInstanceState.getSerializable(BaseOrderSummaryFragment.SAVE_PROFILE);

        } else if (arguments != null) {
            progressHelper = new ProgressHelper(this);

            animY = arguments.getInt(SAVE_ANIM_Y);
            selectedTicketProducts = (SelectedTicketProducts) arguments.get(SAVE_OPTION);
            currentFocusedViewId = arguments.getInt(SAVE_CURRENT_FOCUSED_VIEW_ID);
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) arguments
                    .getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
        }

        // Reached when there are no saved state and no arguments, or the bundle lacks SAVE_OPTION.
        if (selectedTicketProducts == null) {
            throw new IllegalArgumentException("BaseOrderSummaryFragment launched without arguments. "
                    + "Please use newInstance() method.");
        }

        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
        // Reset on every creation, so the order-summary state is tracked again after recreation.
        isTrackStateAnalyticsTriggered = new AtomicBoolean(false);
    }

    /**
     * The header is filled before the footer is looked up. populateOrderSummaryFooter also creates
     * termsAndConditionsHelper, which renderTicketOrderForm later relies on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ticket_sales_fragment_order_summary, container, false);

        orderSummaryScrollview = (ScrollView) rootView.findViewById(R.id.order_summary_scrollview);
        progressLoaderNonBlocking = (ProgressLoaderNonBlocking) rootView.findViewById(R.id.progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) rootView.findViewById(R.id.progress_loader_blocking);
        orderSummaryAssignList = rootView.findViewById(R.id.order_summary_assign_list);
        ticketAssignViewGroup = (ViewGroup) rootView.findViewById(R.id.ticket_assign_view_group);
        populateOrderSummaryHeader(inflater, rootView);
        orderSummaryFooter = rootView.findViewById(R.id.order_summary_footer);
        orderSummaryContainer = (ViewGroup) rootView.findViewById(R.id.order_summary_container);

        populateOrderSummaryFooter(rootView, container);

        return rootView;
    }

    /**
     * The order form is built only on first creation, and the error maps on every creation. A
     * restored form is reused as it is.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (selectedTicketProducts != null) {
            // set the correct title and description for the card
            selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedProductsView,
                    false, null);

            // Arguments carry the caller's view location, while saved state always carries
            // Integer.MIN_VALUE, so the animation plays only on first entry.
            if (animY != Integer.MIN_VALUE) {
                startEntryAnim();
            }
        }

        // Runs before any card is loaded, hiding all card controls when CREDIT_CARD is not a
        // supported type, or showing the add and scan buttons otherwise.
        updateCCButtonVisibilities();

        // Rebuilt on every creation because the maps are not saved in the bundle.
        freezeOrderFragmentStateOnErrorMap = createFreezeOrderFragmentStateOnErrorMap();
        tosCreateOrderFragmentStateOnErrorMap = createTosCreateOrderFragmentStateOnErrorMap();
        if (savedInstanceState == null && ticketOrderForm == null) {
            // Create the Order Form
            buildNewOrderForm();
        }

        // The helper registers itself as a listener on the citizen views and text fields, so the
        // instance does not need to be stored.
        if (selectedTicketProducts.isGovIdRequired()) {
            new CitizenUIHelper();
        }
    }

    /**
     * Maps freeze-order HTTP failures to what happens after the dialog: 400, 410 and 401 reset the
     * flow, and 415, 500 and 503 close the fragment. Any other code, or null for non-HTTP
     * failures, falls back to CLOSE in the freeze handler.
     */
    private Map<Integer, FragmentStateOnError> createFreezeOrderFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> statusCodeFragmentStateOnErrorMap = Maps.newLinkedHashMap();
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_BAD_REQUEST, RESET_FLOW);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_GONE, RESET_FLOW);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_UNAUTHORIZED, RESET_FLOW);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, CLOSE);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_INTERNAL_ERROR, CLOSE);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_UNAVAILABLE, CLOSE);

        return statusCodeFragmentStateOnErrorMap;
    }

    /**
     * Maps TOS create-order failures: only 410 resets the flow, and 400, 415, 500 and 503 keep the
     * screen open so the user can retry. The handler also defaults to KEEP_OPEN.
     */
    private Map<Integer, FragmentStateOnError> createTosCreateOrderFragmentStateOnErrorMap() {
        Map<Integer, FragmentStateOnError> statusCodeFragmentStateOnErrorMap = Maps.newLinkedHashMap();
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_BAD_REQUEST, KEEP_OPEN);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_GONE, RESET_FLOW);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, KEEP_OPEN);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_INTERNAL_ERROR, KEEP_OPEN);
        statusCodeFragmentStateOnErrorMap.put(HttpURLConnection.HTTP_UNAVAILABLE, KEEP_OPEN);

        return statusCodeFragmentStateOnErrorMap;
    }

    /**
     * Dated theme-park orders are built directly. Every other category first asks the checkout
     * manager to cancel old orders for the same session and sellable date, which may be null.
     */
    private void buildNewOrderForm() {
        if (selectedTicketProducts.getProductCategoryType() == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
            this.ticketOrderForm = buildOrder(ticketSalesCheckoutManager, selectedTicketProducts);
        } else {
            DLog.d("cancel old orders");
            this.ticketSalesCheckoutManager.cancelOldOrders(selectedTicketProducts.getSessionId(),
                    selectedTicketProducts.getSellableOnDate().orNull());
            this.ticketOrderForm = buildOrder(ticketSalesCheckoutManager, selectedTicketProducts);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pan mode keeps the focused field, such as the CVV, visible above the soft keyboard
        // without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        progressHelper.onResume();

        // When returning from the add or edit card screen, the card chosen there is shown and
        // copied into the order. This is skipped until a purchaser exists, because the profile
        // fetch below applies the card itself.
        if (actionListener.getSelectedPaymentCard() != null && ticketOrderForm.getPurchaser().isPresent()) {
            // update selected card on UI
            populateCreditCardOnUI(actionListener.getSelectedPaymentCard());
            applySelectedCardToOrder();
        }

        // Only the first key the map's iterator yields decides the branch. With CREDIT_CARD first,
        // payment accounts and user identification are fetched; otherwise only the profile is
        // fetched, and only while there is no purchaser yet.
        if (supportedPaymentTypeMap.keySet().iterator().next() != SupportedPaymentType.CREDIT_CARD) {
            if (!ticketOrderForm.getPurchaser().isPresent()) {
                progressHelper.taskStarted(TASK_GET_ACCOUNT_INFO);
                actionListener.setIsFetchingProfile(true);

                // always get the newer version to ensure we have the correct info
                profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
            }
        } else { // we need payment info
            // Payment accounts are fetched on the first resume and again whenever the host flags a
            // refresh, for example after a card was added elsewhere.
            if (paymentAccountsFromProfile == null || actionListener.isPaymentAccountsRefreshNeeded()) {
                progressHelper.taskStarted(TASK_GET_PAYMENT_ACCOUNT);
                actionListener.setIsFetchingProfile(true);

                // always get the newer version to ensure we have the correct info
                profileManager.noCache().fetchUserIdentificationProfileAndPaymentAccounts(
                        authenticationManager.getUserSwid(), null);
            }
        }

        // Freeze or create the order on the server when it has no order id yet.
        if (ticketSalesCheckoutManager.getSafeOrderId(ticketOrderForm.getFormId()) == null) {
            if (selectedTicketProducts.getProductCategoryType() == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
                freezeOrderOnServer();
            } else {
                createOrderOnServer();
            }
        }
    }

    /**
     * Renders again when the fragment becomes visible. The render itself is deferred and also
     * checks visibility when it runs.
     */
    @Override
    public void onVisible() {
        if (ticketOrderForm != null) {
            renderTicketOrderForm();
        }
    }

    /**
     * The open dialog is dismissed on pause. The focused view id is stored so
     * renderTicketOrderForm can scroll back to the same field later.
     */
    @Override
    public void onPause() {
        super.onPause();

        // clear out any error dialog messageController on pause
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);

        View currentFocus = getActivity().getWindow().getCurrentFocus();
        if (currentFocus != null) {
            currentFocusedViewId = currentFocus.getId();
        } else {
            currentFocusedViewId = Integer.MIN_VALUE;
        }

        progressHelper.onPause();
    }

    /**
     * Payment data is cleared before destruction, but only when the host reports that no purchase
     * is in progress.
     */
    @Override
    public void onDestroy() {
        clearPaymentsWhenNotInPurchaseFlow();

        super.onDestroy();
    }

    /**
     * The same host gate as in onDestroy decides whether payments are cleared before the form is
     * saved, so a saved form may or may not carry the card.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        clearPaymentsWhenNotInPurchaseFlow();

        bundle.putSerializable(SAVE_TICKET_ORDER_FORM, ticketOrderForm);
        bundle.putParcelable(SAVE_PROGRESS, progressHelper);

        // Always Integer.MIN_VALUE, so a restored fragment skips the entry animation whatever
        // animY held.
        bundle.putInt(SAVE_ANIM_Y, Integer.MIN_VALUE);
        bundle.putSerializable(SAVE_OPTION, selectedTicketProducts);
        bundle.putInt(SAVE_CURRENT_FOCUSED_VIEW_ID, currentFocusedViewId);
        bundle.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
        bundle.putSerializable(BaseOrderSummaryFragment.SAVE_PROFILE, profile);
    }

    /**
     * A successful scan keeps the scanned card details but attaches the billing address from the
     * profile card or purchaser, then opens the add-card screen. A scan that returns no card shows
     * an error that closes the fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CreditCardScanUtil.REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {
                Card creditCard = CreditCardScanUtil.extractCard(data);
                if (creditCard != null) {
                    // update credit card
                    Card cardWithAddress = new Card(creditCard.getCardHolderName(), getBillingAddress(),
                            creditCard.getCvv2(), creditCard.getCardNumber(),
                            creditCard.getExpirationMonth(), creditCard.getExpirationYear(),
                            creditCard.getPaymentMethodType(), creditCard.getCardType());
                    launchAddCreditCardScreen(cardWithAddress);
                    if (ticketOrderForm != null) {
                        // Recorded on the form only when a form exists; the add-card screen is
                        // opened either way.
                        ticketOrderForm.markCreditCardScanned();
                    }
                } else {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter.format(getString(
                            R.string.ticket_sales_common_error_message));
                    displayErrors(title, message, CLOSE, false, false,
                            getString(R.string.common_ok), null);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets subclasses read the form. It is null until onActivityCreated builds it on a first
     * creation.
     */
    protected final TicketOrderForm getTicketOrderForm() {
        return ticketOrderForm;
    }

    /**
     * Called by the terms screen, which received this fragment as its target. The acceptance is
     * stored on the form, and the button colour is refreshed because acceptance is part of
     * purchase validation.
     */
    @Override
    public void onTermsAndConditionsAccepted(boolean isAccepted) {
        ticketOrderForm.acceptServerTermsAndConditions(isAccepted);
        updatePurchaseButtonVisualState();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    protected final ProgressLoader getProgressLoaderNonBlocking() {
        return progressLoaderNonBlocking;
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    /**
     * The task is marked as started after the request is sent. onCreateTicketOrderEvent ends it
     * once an event with a matching form id arrives.
     */
    private void createOrderOnServer() {
        this.ticketSalesCheckoutManager.createTicketOrder(ticketOrderForm);

        progressHelper.taskStarted(TASK_CREATE_ORDER);
    }

    /**
     * Paired with onFreezeTicketOrderEvent, which ends TASK_FREEZE_ORDER for a matching form id.
     */
    private void freezeOrderOnServer() {
        this.ticketSalesCheckoutManager.freezeTicketOrder(ticketOrderForm);

        progressHelper.taskStarted(TASK_FREEZE_ORDER);
    }

    /**
     * Result of the ALIPAY dated-ticket purchase path. Success needs both a successful event and a
     * booking status of BOOKED or PENDING_PAYMENT. A failure restores the purchase button and
     * shows an error chosen from tosCreateOrderFragmentStateOnErrorMap.
     */
    @Subscribe
    public void onTosCreateTicketOrderEvent(TosCreateTicketOrderEvent event) {

        long formIdFromEvent = event.getOrderFormId();
        DLog.i("Create tos event received with formId = %s", formIdFromEvent);

        // Ended before the form-id check, so the blocking purchase spinner goes away even when the
        // event belongs to another form.
        progressHelper.taskEnded(TASK_PURCHASE_TICKET_ORDER);

        // Undoes the keep-screen-on flag set when the purchase started. getActivity is only
        // touched while the fragment is visible.
        if (this.isVisible()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Events are broadcast, so ones from another order form are ignored.
        if (ticketOrderForm == null || ticketOrderForm.getFormId() != formIdFromEvent) {
            DLog.w("Create tos event received but the order form id does not match.");
            return;
        }

        // A result that arrives after the fragment began closing, or outside a purchase started
        // here, is dropped without changing the purchase-flow flag.
        if (isFragmentClosing || !actionListener.isInPurchaseFlow()) {
            return;
        }

        boolean isErrorFound = false;

        if (event.isSuccess()) {
            BookingStatus currentBookingStatus = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
            if (currentBookingStatus != BookingStatus.BOOKED && currentBookingStatus != BookingStatus.PENDING_PAYMENT) {
                isErrorFound = true;
            }
        } else {
            isErrorFound = true;
        }

        if (isErrorFound) {
            setPurchaseTicketButtonVisibility(View.VISIBLE, false);

            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            Throwable throwable = event.getThrowable();
            Integer statusCode = null;
            if (throwable instanceof UnSuccessStatusException) {
                statusCode = ((UnSuccessStatusException) throwable).getStatusCode();
            }
            trackTosCreateOrderError(title, message, statusCode);

            // Example: a 410 maps to RESET_FLOW and a 503 to KEEP_OPEN. A null code from an
            // IOException falls back to KEEP_OPEN, but parseAndDisplayTosErrors then turns
            // IOException into NAVIGATE_TO_HOME_SCREEN.
            FragmentStateOnError fragmentStateOnError = tosCreateOrderFragmentStateOnErrorMap.containsKey(statusCode) ?
                    tosCreateOrderFragmentStateOnErrorMap.get(statusCode) : KEEP_OPEN;
            parseAndDisplayTosErrors(throwable, fragmentStateOnError, true);
        } else {
            // On success, the ALIPAY flow hands the redirect info from the checkout manager to the
            // host, which starts the external payment. Other payment types only clean up.
            if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
                actionListener.callAlipayPayment(ticketSalesCheckoutManager.getRedirectInfoParam(ticketOrderForm));
            }
            actionListener.cleanupData();
        }

        // Cleared on every path that gets past the early returns, success or failure.
        actionListener.setIsInPurchaseFlow(false);
    }

    /**
     * Result of freezeOrderOnServer for dated theme-park tickets. Success renders the form with
     * server data. Failure maps the HTTP code through freezeOrderFragmentStateOnErrorMap, so most
     * outcomes leave the screen.
     */
    @Subscribe
    public void onFreezeTicketOrderEvent(FreezeTicketOrderEvent event) {

        long formIdFromEvent = event.getOrderFormId();
        DLog.i("Freeze event received with formId = %s", formIdFromEvent);
        if (ticketOrderForm == null || ticketOrderForm.getFormId() != formIdFromEvent) {
            DLog.w("Freeze order event received but the order form id does not match.");
            return;
        }

        // The task is ended only after the form-id check, unlike in the TOS handler, so an
        // unmatched event leaves the freeze task running.
        progressHelper.taskEnded(TASK_FREEZE_ORDER);

        // The task is still ended first, so a queued render is not left waiting on it.
        if (isFragmentClosing) {
            return;
        }

        if (event.isSuccess()) {
            // render the UI with new data
            renderTicketOrderForm();
        } else {
            // display error message & possibly close the fragment/dialog
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            Throwable throwable = event.getThrowable();
            Integer statusCode = null;
            if (throwable instanceof UnSuccessStatusException) {
                statusCode = ((UnSuccessStatusException) throwable).getStatusCode();
            }
            trackFreezeOrderError(title, message, statusCode);

            // Example: a 401 resets the flow, a 500 closes, and a 404 or a null code falls back to
            // CLOSE.
            FragmentStateOnError fragmentStateOnError = freezeOrderFragmentStateOnErrorMap.containsKey(statusCode) ?
                    freezeOrderFragmentStateOnErrorMap.get(statusCode) : CLOSE;
            parseAndDisplayTosErrors(throwable, fragmentStateOnError, false);
        }
    }

    /**
     * Result of createOrderOnServer for non-dated products. Every failure shows the generic
     * message and closes the fragment, whatever the status code; the code is used only for
     * tracking.
     */
    @Subscribe
    public void onCreateTicketOrderEvent(CreateTicketOrderEvent event) {

        long formIdFromEvent = event.getOrderFormId();
        DLog.i("Create event received with formId = %s", formIdFromEvent);
        if (ticketOrderForm == null || ticketOrderForm.getFormId() != formIdFromEvent) {
            DLog.w("Created order event received but the order form id does not match.");
            return;
        }

        progressHelper.taskEnded(TASK_CREATE_ORDER);

        if (isFragmentClosing) { // stop processing this.
            return;
        }

        if (event.isSuccess()) {
            // render the UI with new data
            renderTicketOrderForm();
        } else {
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            Throwable throwable = event.getThrowable();
            Integer statusCode = null;
            if (throwable != null) {
                if (throwable instanceof UnSuccessStatusException) {
                    statusCode = ((UnSuccessStatusException) event.getThrowable()).getStatusCode();
                }
            }
            // display error message & possibly close the fragment/dialog
            trackCreateOrderError(title, message, statusCode);
            displayErrors(title, message, CLOSE, false, false, getString(R.string.common_ok), null);
        }
    }

    /**
     * Result of the regular purchase path. Success needs a successful event and a booking status
     * of BOOKED or PENDED, and leads to the confirmation screen. Any failure keeps the screen open
     * and brings the purchase button back.
     */
    @Subscribe
    public void onPurchaseTicketOrderEvent(PurchaseTicketOrderEvent event) {

        long formIdFromEvent = event.getTicketOrderFormId();
        DLog.i("Purchase event received with formId = %s", formIdFromEvent);
        // Runs before the form-id check, so the keep-screen-on flag is cleared even for an event
        // from another form.
        if (this.isVisible()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (ticketOrderForm == null || ticketOrderForm.getFormId() != formIdFromEvent) {
            DLog.w("Purchased event received but the order form id does not match.");
            return;
        }

        if (isFragmentClosing || !actionListener.isInPurchaseFlow()) {
            return;
        }

        boolean isErrorFound = false;

        if (event.isSuccess()) {
            BookingStatus currentBookingStatus = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
            // A successful event with an unexpected booking status is still treated as an error
            // and shown with the common message.
            if (currentBookingStatus != BookingStatus.BOOKED && currentBookingStatus != BookingStatus.PENDED) {
                isErrorFound = true;

                String title = getString(R.string.ticket_sales_try_again_title);
                String message = formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource()));
                Throwable throwable = event.getThrowable();
                Integer statusCode = null;
                if (throwable != null) {
                    if (throwable instanceof UnSuccessStatusException) {
                        statusCode = ((UnSuccessStatusException) event.getThrowable()).getStatusCode();
                    }
                }
                // display error message & possibly close the fragment/dialog
                trackPurchaseOrderError(title, message, statusCode);
                displayErrors(title, message, KEEP_OPEN, false, true,
                        getString(R.string.common_ok), null);
            }
        } else {
            isErrorFound = true;
            // A failed event gets a message built from the server's error list, or the
            // lost-connection message for an IOException.
            parseAndDisplayErrors(event.getThrowable(), KEEP_OPEN);
        }

        // clear out the cvv2 which was populated for the purchase
        clearCVV2FromSelectedPaymentMethod();

        // update a11y
        editCVV2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // The purchase task is ended only on error. On success the spinner stays up while the
        // confirmation screen is shown.
        if (isErrorFound) {
            progressHelper.taskEnded(TASK_PURCHASE_TICKET_ORDER);
            updateCCButtonVisibilities();
            setPurchaseTicketButtonVisibility(View.VISIBLE, false);
        } else {
            // Reached only when there was no error, which here means a successful event with a
            // booking status of BOOKED or PENDED.
            moveToConfirmationScreen();
            actionListener.cleanupData();
        }

        actionListener.setIsInPurchaseFlow(false);
    }

    /**
     * Result of the profile-only fetch. An under-age profile closes the screen. Otherwise the
     * profile becomes the purchaser, Canada users get the CASL legal clause, the contact is built,
     * the billing phone is chosen and the form is rendered.
     */
    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent event) {
        progressHelper.taskEnded(TASK_GET_ACCOUNT_INFO);

        if (isFragmentClosing) {
            return;
        }

        actionListener.setIsFetchingProfile(false);

        if (event.isSuccess()) {
            profile = event.getPayload();
            // isAdult is checked before the profile is applied, so an under-age user never becomes
            // the purchaser.
            if (!profile.isAdult()) {
                displayUnderAgeError();
            } else {
                setProfilePaymentIfAvailableAndDisplay();

                // The dated container takes its swid from the authentication manager and its XID
                // from the profile, and uses no user identification.
                UserDataContainer purchaser = createDatedUserDataContainer(profile);
                ticketOrderForm.setPurchaser(purchaser);

                // users from Canada have to accept the CASL legal clause
                if (UserDataContainer.isUserFromCanada(ticketOrderForm.getPurchaser().get())) {
                    // A new set holding only "CASL" replaces the form's legal clauses.
                    Set<String> canadaLegalClause = new HashSet<>();
                    canadaLegalClause.add("CASL");
                    ticketOrderForm.setLegalClauses(canadaLegalClause);
                }

                Optional<Phone> phoneAccountOptional = PhoneUtils.getFirstPhoneEntry(profile.getPhones(),
                        PhoneUtils.PhoneType.MOBILE);
                Phone contactPhone = phoneAccountOptional.orNull();

                Contact.ContactBuilder contactBuilder = Contact.newBuilder()
                        .setFirstName(profile.getName().getFirstName().orNull())
                        .setLastName(profile.getName().getLastName().orNull())
                        .setProfileId(authenticationManager.getUserSwid());
                // The contact code follows the login type. EMAIL logins use the email, and MOBILE
                // logins use the first mobile phone. Any other login type, or a MOBILE login
                // without a mobile phone, closes with the generic error.
                if (profile.getLoginType() == ProfileData.LoginType.EMAIL) {
                    contactBuilder.setEmail(profile.getEmail());
                    ticketOrderForm.setContactCode(profile.getEmail());
                } else if (profile.getLoginType() == ProfileData.LoginType.MOBILE && contactPhone != null) {
                    contactBuilder.setPhone(contactPhone.getInternationalPrefixNumber());
                    ticketOrderForm.setContactCode(contactPhone.getNumber());
                } else {
                    showGenericErrorDialogAndClose();
                }
                ticketOrderForm.setContactBuilder(contactBuilder);

                // Prefers a phone the host already has selected, then the first phone of any type
                // on the purchaser.
                Phone phone = getBillingPhone();
                if (phone != null) {
                    actionListener.setSelectedBillingPhone(phone);
                }

                renderTicketOrderForm();
            }
        } else {
            showGenericErrorDialogAndClose();
        }
    }

    /**
     * Result of the credit-card path fetch, carrying the profile, payment accounts and user
     * identification. Accounts are stored before setProfilePaymentIfAvailableAndDisplay, which
     * needs them to choose the first card.
     */
    @Subscribe
    public void onFetchUserIdentificationProfileAndPayment(ProfileManager.UserIdProfileAndPaymentEvent event) {
        progressHelper.taskEnded(TASK_GET_PAYMENT_ACCOUNT);

        if (isFragmentClosing) {
            return;
        }

        actionListener.setIsFetchingProfile(false);

        if (event.isSuccess()) {
            profile = event.getProfile();
            if (!profile.isAdult()) {
                displayUnderAgeError();
            } else {
                paymentAccountsFromProfile = event.getPayload();
                setProfilePaymentIfAvailableAndDisplay();
                // Unlike the dated path, the swid, GUID and XID come from the fetched user
                // identification.
                ticketOrderForm.setPurchaser(createUserDataContainer(event.getUserIdentification(), profile));

                Phone phone = getBillingPhone();
                if (phone != null) {
                    actionListener.setSelectedBillingPhone(phone);
                }

                renderTicketOrderForm();
            }
        } else {
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            Throwable throwable = event.getThrowable();
            Integer statusCode = null;
            if (throwable != null) {
                if (throwable instanceof UnSuccessStatusException) {
                    statusCode = ((UnSuccessStatusException) event.getThrowable()).getStatusCode();
                }
            }
            trackUserProfilePaymentError(title, message, statusCode);
            displayErrors(title, message, CLOSE, false, false, getString(R.string.common_ok), null);
        }
    }

    /**
     * Called by a TicketAssignViewItem when a guest is assigned. The form is updated first so
     * validateForm sees the new assignment.
     */
    @Override
    public final void onNameAdded(TicketAssignModel ticketAssignModel) {
        ticketOrderForm.assignTicket(ticketAssignModel.getTicketIndex(), ticketAssignModel.getUserDataContainer());
        validateForm();
    }

    /**
     * Removes the assignment for that ticket index, then validates again, which may show the
     * assignment mask.
     */
    @Override
    public final void onNameRemoved(TicketAssignModel ticketAssignModel) {
        ticketOrderForm.removeTicket(ticketAssignModel.getTicketIndex());
        validateForm();
    }

    /**
     * Opens the host's friend-assignment screen for this ticket. Without an order form it shows an
     * error that closes the fragment.
     */
    @Override
    public void assignFriends(TicketAssignModel ticketAssignModel) {
        if (ticketOrderForm != null) {
            actionListener.showAssignFriendScreen(ticketOrderForm, ticketAssignModel);
        } else {
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(R.string.ticket_sales_common_error_message));
            displayErrors(title, message, CLOSE, false, false, getString(R.string.common_ok), null);
        }

    }

    /**
     * Builds the selected-products card through the subclass's TicketBrickUiHelper and adds it to
     * the header, which is also the view the entry animation moves.
     */
    private void populateOrderSummaryHeader(LayoutInflater inflater, View rootView) {

        // this is to populate the card info at the top header.
        selectedProductsHeader = (ViewGroup) rootView.findViewById(R.id.order_summary_header);
        if (selectedTicketProducts == null) {
            displayErrors(getString(R.string.ticket_sales_error_no_ticket_selected_title),
                    getString(R.string.ticket_sales_error_no_ticket_selected_message), CLOSE, false, false,
                    getString(R.string.common_ok), null);
        }
        // No flip listener is given, so the helper gets null for flip notifications.
        selectedProductsUiHelper = createTicketBrickUiHelper(null, ticketSalesAnalyticsHelper);
        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater,
                selectedProductsHeader, selectedTicketProducts);
        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);
    }

    /**
     * Wires the price section, terms checkbox, payment-card controls, CVV field and purchase
     * button. Subclasses may override it, but termsAndConditionsHelper must still be created
     * because renderTicketOrderForm uses it.
     */
    protected void populateOrderSummaryFooter(View rootView, ViewGroup container) {
        // show the total price info section.
        populatePriceView(rootView);

        // Inflates the terms checkbox into its container. The policies and purchaser are supplied
        // later by addTermsAndConditionsPolicies.
        this.termsAndConditionsHelper = new OrderSummaryTermsAndConditionsHelper(rootView, container);

        textViewPaymentMethod = (TextView) rootView.findViewById(R.id.text_payment_method);
        creditCardCvvLayout = (LinearLayout) rootView.findViewById(R.id.credit_card_cvv2_container);
        btnExistingCC = (Button) rootView.findViewById(R.id.btn_existing_cc);
        btnExistingCC.setOnClickListener(FocusAwareListeners.newViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleEditCC();
                    }
                }));

        editCVV2 = (EditText) rootView.findViewById(R.id.payment_form_card_cvv2_code);
        // Every CVV keystroke copies the card and the current CVV into the order, then updates the
        // purchase button, so the button turns active as soon as validation passes.
        editCVV2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i2, int i3) {
                applySelectedCardToOrder();
                updatePurchaseButtonVisualState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The accessibility label changes between an empty field and an edited one.
                if (TextUtils.isEmpty(editable)) {
                    editCVV2.setContentDescription(getString(R.string.ticket_sales_form_field_security_code));
                } else {
                    editCVV2.setContentDescription(getString(R.string.ticket_sales_cd_form_field_edit_security_code));
                }
            }
        });

        btnAddCC = (Button) rootView.findViewById(R.id.btn_add_credit_card);
        btnAddCC.setOnClickListener(FocusAwareListeners.newViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAddCC();
                    }
                }));

        btnScanCC = rootView.findViewById(R.id.btn_scan_cc);
        // The spoken label is the scan prompt inside the button-postfix format.
        btnScanCC.setContentDescription(getString(R.string.ticket_sales_cd_button_postfix,
                getString(R.string.ticket_sales_cc_scan_prompt)));
        btnScanCC.setOnClickListener(FocusAwareListeners.newViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleScanCC();
                    }
                }));

        btnRemoveCC = (Button) rootView.findViewById(R.id.btn_remove_credit_card);
        btnRemoveCC.setOnClickListener(FocusAwareListeners.newViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleRemoveCC();
                    }
                }));

        creditCardLine = rootView.findViewById(R.id.credit_card_line);

        createPurchaseButton(rootView);
    }


    /**
     * Lets subclasses open the in-process payment screen with this fragment's form, products and
     * payment-type map.
     */
    protected void showPaymentInProcessConfirmationScreen(AlipayResultModel alipayResultModel) {
        actionListener.showPaymentInProcessConfirmationScreen(alipayResultModel, ticketOrderForm,
                selectedTicketProducts, supportedPaymentTypeMap);
    }

    /**
     * The button label comes from the subclass for the first supported payment type the map's
     * iterator yields.
     */
    private void createPurchaseButton(View rootView) {
        btnPurchaseTicketOrder = (TextView) rootView.findViewById(R.id.btn_purchase);

        btnPurchaseTicketOrder.setText(
                getPurchaseButtonMessageResource(supportedPaymentTypeMap.keySet().iterator().next()));
        View.OnClickListener purchaseButtonListener = createPurchaseButtonClickListener();
        btnPurchaseTicketOrder.setOnClickListener(FocusAwareListeners.newViewClickListener(purchaseButtonListener));

    }

    /**
     * Validation runs again on click, so tapping a dimmed button shows the validation error
     * instead of purchasing.
     */
    private View.OnClickListener createPurchaseButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden and the latest CVV copied into the order before
                // validation reads the form.
                requestHideSoftKeyboard();
                applySelectedCardToOrder();

                // The billing phone goes on the form. If the profile has no phones at all, it is
                // also saved to the profile as a "NIGHT" phone through
                // profileManager.updateProfile.
                Phone phone = getBillingPhone();
                if (phone != null) {
                    ticketOrderForm.setPaymentBillingPhone(phone);
                    // update the profile if phone number is empty
                    if (profile.getPhones().isEmpty()) {
                        List<Phone> phones = Lists.newArrayList();
                        phones.add(new Phone(null, phone.getNumber(), "NIGHT", false));
                        ProfileGuestBody.ProfileGuestBodyBuilder profileGuestBodyBuilder =
                                new ProfileGuestBody.ProfileGuestBodyBuilder(profile).setPhones(phones);
                        ProfileGuestBody profileForUpdate = profileGuestBodyBuilder.build();
                        profileManager.updateProfile(authenticationManager.getUserSwid(), profileForUpdate);
                    }
                }

                // Orders for the DLR_MOBILE web store that still have no billing phone get the
                // fixed phone value shown here, so the billing phone is not left null.
                if (ticketOrderForm.getWebStoreId() == WebStoreId.DLR_MOBILE &&
                        ticketOrderForm.getPaymentBillingPhone() == null) {
                    ticketOrderForm.setPaymentBillingPhone(new Phone("", "555-555-0100", "NIGHT"));
                }

                // Validated against all supported payment types. An empty reason set means the
                // purchase may proceed.
                Set<TicketOrderForm.ValidationReasons> invalidReasons = ticketOrderForm.validateForPurchase(
                        supportedPaymentTypeMap.keySet());
                Preconditions.checkNotNull(ticketOrderForm.getPurchaser(), "ticketOrderForm.getPurchaser() == null");
                if (invalidReasons.isEmpty()) {
                    // Keeps the screen on during the purchase. The result handlers clear the flag
                    // when they run while the fragment is visible.
                    if (isVisible()) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    if (networkUtils.isAnyNetworkAvailable()) {
                        final String purchaseTaskName = TASK_PURCHASE_TICKET_ORDER;
                        // A blocking loader with no initial delay and payment-type-specific
                        // messages appears immediately and stops further interaction until the
                        // purchase task ends.
                        final ProgressRenderer.ProgressSpinner spinner = ProgressHelper
                                .newProgressSpinnerBuilder(purchaseTaskName)
                                .withInitialDelayMillis(0)
                                .withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING)
                                .withTextResourceIds(getPurchaseSpinnerMessageResourceList(
                                        supportedPaymentTypeMap.keySet().iterator().next()))
                                .build();

                        progressHelper.taskStarted(purchaseTaskName, spinner);

                        // Have to dismiss the button to disable one click purchase
                        setPurchaseTicketButtonVisibility(View.INVISIBLE, true);
                        // Set before the request so the result handlers accept the response.
                        actionListener.setIsInPurchaseFlow(true);

                        purchaseTicketOrder();

                        trackPurchase(selectedTicketProducts);
                    } else {
                        // With no network, no purchase starts: the button stays visible and a
                        // keep-open connection error is shown and tracked.
                        sendConnectionAnalyticsAndDisplayError();
                    }
                } else {
                    displayValidationError(ticketSalesCheckoutManager.getValidationError(invalidReasons));
                }
            }

            // Dated theme-park tickets whose first payment type is ALIPAY go through the TOS
            // create-order call, handled by onTosCreateTicketOrderEvent. Every other order uses
            // purchaseTicketOrder, handled by onPurchaseTicketOrderEvent.
            private void purchaseTicketOrder() {
                DLog.d("Purchase request for %s product type.", ticketOrderForm.getProductCategoryType());
                if (ticketOrderForm.getProductCategoryType() ==
                        ProductCategoryType.THEME_PARK_DATED_TICKETS &&
                        supportedPaymentTypeMap.keySet().iterator().next() == SupportedPaymentType.ALIPAY) {
                    ticketOrderForm.setSupportedPaymentType(SupportedPaymentType.ALIPAY);
                    ticketSalesCheckoutManager.createTosTicketOrder(ticketOrderForm);
                } else {
                    ticketSalesCheckoutManager.purchaseTicketOrder(ticketOrderForm,
                            supportedPaymentTypeMap);
                }
            }
        };
    }

    /**
     * Subclasses may override these to use their own message texts.
     */
    protected int getConnectionLostMessageResource() {
        return R.string.ticket_sales_purchase_lost_connection_message;
    }

    protected int getNotAdultErrorMessageResource() {
        return R.string.ticket_sales_error_not_adult_message;
    }

    /**
     * The message goes through the help-desk phone formatter, has no title and closes the fragment
     * on OK.
     */
    private void displayUnderAgeError() {
        String message = formatters.helpDeskPhoneNumberFormatter.format(
                getString(getNotAdultErrorMessageResource()));
        displayErrors(null, message, CLOSE, false, false, getString(R.string.common_ok), null);
    }

    /**
     * Fills the card button with the last four digits, month and four-digit year, plus a card-type
     * logo and spoken description. For number "4111111111111111" it shows "1111"; a null number or
     * one of four or fewer characters shows "xxxx".
     */
    private void populateCreditCardOnUI(Card card) {
        String cardNumber = card.getCardNumber();
        if (cardNumber == null || cardNumber.length() <= 4) {
            // don't show the full number
            cardNumber = "xxxx";
        } else {
            // last 4 digit of the card
            cardNumber = cardNumber.substring(cardNumber.length() - 4);
        }
        String expYear = card.getExpirationYear();
        if (!Strings.isNullOrEmpty(expYear)) {
            // Year values are passed through ensureFourDigitYear, so two-digit years are widened
            // before display. An empty year is only logged and shown as is.
            expYear = CreditCardUtils.ensureFourDigitYear(expYear);
        } else {
            DLog.e("Expiry year on the credit card should be present.");
        }

        // Update Credit Card button
        btnExistingCC.setText(getString(R.string.ticket_sales_credit_card_description, cardNumber,
                card.getExpirationMonth(), expYear));

        String accessibilityCardTypeDescription = null;
        // The card type is matched by short name first and then by full name. The logo is shown
        // only when a type matched and has a positive icon resource id; otherwise a generic spoken
        // label is used and the drawable is removed.
        CreditCardUtils.CreditCardType creditCardType =
                CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
        if (creditCardType == null) {
            creditCardType = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
        }
        if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId() > 0) {
            accessibilityCardTypeDescription = creditCardType.getName();
            btnExistingCC.setCompoundDrawablesWithIntrinsicBounds(
                    CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId(), 0, 0, 0);
        } else {
            accessibilityCardTypeDescription = getString(R.string.ticket_sales_cd_credit_card);
            btnExistingCC.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The month is converted to a zero-based index, so "07" becomes 6. A month that is not a
        // number leaves the content description unchanged and only logs a warning.
        try {
            int month = Integer.parseInt(card.getExpirationMonth());
            String monthShortName = DateUtils.getMonthForInt(month - 1);
            btnExistingCC.setContentDescription(getString(R.string.ticket_sales_cd_edit_credit_card,
                    accessibilityCardTypeDescription, StringUtils.separate(cardNumber, " "),
                    monthShortName, expYear));
        } catch (NumberFormatException e) {
            DLog.w(e, "Invalid format of the expiration month");
        }

        // Showing a card also switches the buttons to edit and remove, and decides whether the CVV
        // field is needed.
        updateCCButtonVisibilities();
    }

    /**
     * Shows subtotal, tax and total, and builds one spoken description for the whole block. The
     * total must be present because get() is called on it; subtotal and tax may be absent.
     */
    private void populatePriceView(View rootView) {
        StringBuilder totalDueContentDescription = new StringBuilder();
        Price combinedSubTotal = selectedTicketProducts.getCombinedSubtotal().orNull();
        Price combinedTax = selectedTicketProducts.getCombinedTax().orNull();
        Price combinedTotal = selectedTicketProducts.getCombinedTotal().get();
        TextView ticketSalesSubtotal = (TextView) rootView.findViewById(R.id.ticket_sales_subtotal);
        TextView ticketSalesTax = (TextView) rootView.findViewById(R.id.ticket_sales_tax);
        TextView ticketSalesTotalPaymentDuePrice = (TextView) rootView
                .findViewById(R.id.ticket_sales_total_payment_due_price);
        TextView totalPaymentSubtextWithCurrency = (TextView) rootView
                .findViewById(R.id.total_payment_subtext_with_currency);
        TextView taxText = (TextView) rootView.findViewById(R.id.tax_text);
        TextView totalPaymentText = (TextView) rootView.findViewById(R.id.total_payment_text);
        TextView subTotalText = (TextView) rootView.findViewById(R.id.subtotal_text);
        boolean combinedTaxHidden = false;

        // A missing or zero tax hides the tax row and also hides the subtotal row, since the
        // subtotal then equals the total. For example, a total with zero tax shows only the total
        // line.
        if (combinedTax == null || BigDecimal.ZERO.compareTo(combinedTax.getValue()) == 0) {
            combinedTaxHidden = true;
        }


        // The subtotal row needs a non-zero tax and a present, non-zero subtotal.
        if (combinedTaxHidden || combinedSubTotal == null || BigDecimal.ZERO.compareTo(combinedSubTotal.getValue())
                == 0) {
            ticketSalesSubtotal.setVisibility(View.GONE);
            subTotalText.setVisibility(View.GONE);

        } else {
            ticketSalesSubtotal.setText(DisplayPriceFormatter.formatDisplayPrice(combinedSubTotal));
            ticketSalesSubtotal.setVisibility(View.VISIBLE);
            subTotalText.setVisibility(View.VISIBLE);
            totalDueContentDescription.append(subTotalText.getText().toString());
            totalDueContentDescription.append(getString(R.string.ticket_sales_non_breaking_space));
            totalDueContentDescription.append(ticketSalesSubtotal.getText().toString());
            totalDueContentDescription.append(getString(R.string.ticket_sales_non_breaking_space));
        }

        if (combinedTaxHidden) {
            ticketSalesTax.setVisibility(View.GONE);
            taxText.setVisibility(View.GONE);
        } else {
            ticketSalesTax.setText(DisplayPriceFormatter.formatDisplayPrice(combinedTax));
            taxText.setVisibility(View.VISIBLE);
            ticketSalesTax.setVisibility(View.VISIBLE);
            totalDueContentDescription.append(taxText.getText().toString());
            totalDueContentDescription.append(getString(R.string.ticket_sales_non_breaking_space));
            totalDueContentDescription.append(ticketSalesTax.getText().toString());
            totalDueContentDescription.append(getString(R.string.ticket_sales_non_breaking_space));
        }

        // The currency name goes into the subtext. The total row is always shown and always ends
        // the spoken description.
        totalPaymentSubtextWithCurrency.setText(getString(R.string.ticket_sales_total_payment_subtext,
                combinedTotal.getCurrency().getName()));
        ticketSalesTotalPaymentDuePrice.setText(DisplayPriceFormatter.formatDisplayPrice(combinedTotal));
        totalPaymentText.setVisibility(View.VISIBLE);
        ticketSalesTotalPaymentDuePrice.setVisibility(View.VISIBLE);
        totalPaymentSubtextWithCurrency.setVisibility(View.VISIBLE);

        totalDueContentDescription.append(totalPaymentText.getText().toString());
        totalDueContentDescription.append(getString(R.string.ticket_sales_non_breaking_space));
        totalDueContentDescription.append(ticketSalesTotalPaymentDuePrice.getText().toString());
        View totalPriceHelperLayout = rootView.findViewById(R.id.total_price_layout_helper);
        // The description is set on the helper layout so the price block is read out as a single
        // item, each label and value separated by a non-breaking space.
        totalPriceHelperLayout.setContentDescription(totalDueContentDescription);
    }

    /**
     * Clears payments on both the form and the host only when the host says it is safe. It is used
     * on destroy, on save and when the profile has no cards.
     */
    private void clearPaymentsWhenNotInPurchaseFlow() {
        if (actionListener.isItSafeToCleanupPaymentData()) {
            ticketOrderForm.clearPayments();
            actionListener.cleanupData();
        }
    }

    /**
     * Moves the header from animY down to 0 while scaling it to 1.1 and back, over 700 ms.
     * Registering ANIM_ENTRY holds back deferred rendering until the listener reports the end or a
     * cancel.
     */
    private void startEntryAnim() {
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(selectedProductsHeader, "y", animY, 0);
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(selectedProductsHeader, "scaleX", 1.0f, 1.1f, 1.0f);
        scaleUpX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(selectedProductsHeader, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleUpY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveDown, scaleUpX, scaleUpY);
        set.setDuration(700);
        set.start();
        set.addListener(entryAnimatorListener);

        progressHelper.animationStarted(ANIM_ENTRY);
    }

    private Animator.AnimatorListener entryAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Clear it so on rotate , we don't perform the animation again
            animY = Integer.MIN_VALUE;
            // The animation key is released on end and on cancel, so a pending render runs in both
            // cases.
            progressHelper.animationEnded(ANIM_ENTRY);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            // Clear it so on rotate , we don't perform the animation again
            animY = Integer.MIN_VALUE;
            progressHelper.animationEnded(ANIM_ENTRY);
        }
    };

    /**
     * Slides the order content in from the right edge over 300 ms, making it visible as the
     * animation starts. The first completion sends an accessibility focus event to the product
     * header.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void animateViewsInFromRight() {
        final LinearLayout contentLayout = (LinearLayout) getView().findViewById(R.id.order_summary_content);
        int containerWidth = orderSummaryContainer.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_X,
                (float) containerWidth, 0f);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // give a11y focus to the brick
                if (!hasBrickAccessibilityFocusSet) {
                    selectedProductsHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    hasBrickAccessibilityFocusSet = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Showing the button has no side effects. Hiding it by user action also hides the keyboard and
     * removes the CVV field from accessibility; onPurchaseTicketOrderEvent adds it back.
     */
    private void setPurchaseTicketButtonVisibility(int visibility, boolean uiStateChangedFromUserInteraction) {
        btnPurchaseTicketOrder.setVisibility(visibility);

        if (visibility != View.VISIBLE && uiStateChangedFromUserInteraction) {
            requestHideSoftKeyboard();
            // make sure to close/hide the keyboard in case we're in the middle of entering the CVV2 code
            editCVV2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * updates the visual state of the purchase button based on if it should be active or not.
     */
    protected final void updatePurchaseButtonVisualState() {
        if (isVisible()) {
            int backColor;
            int contentDescription;
            // Only the colour and spoken label change; the button stays clickable and its click
            // handler validates again.
            if (shouldPurchaseBeActive()) {
                backColor = R.color.green;
                contentDescription = R.string.ticket_sales_cd_purchase_button;
            } else {
                backColor = R.color.green_inactive;
                contentDescription = R.string.ticket_sales_cd_purchase_button_dimmed;
            }

            btnPurchaseTicketOrder.setContentDescription(getString(contentDescription));
            btnPurchaseTicketOrder.setBackgroundColor(getResources().getColor(backColor));
        }
    }

    /**
     * Active only when a form exists and validation for all supported payment types returns no
     * reasons.
     */
    private boolean shouldPurchaseBeActive() {
        boolean purchaseShouldBeActive = false;

        if (ticketOrderForm != null) {
            Set<TicketOrderForm.ValidationReasons> reasons =
                    ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
            purchaseShouldBeActive = reasons.isEmpty();
        }
        return purchaseShouldBeActive;
    }

    /**
     * KEEP_OPEN is the only state that leaves the fragment on screen after the dialog.
     */
    private boolean shouldCloseFragment(FragmentStateOnError fragmentState) {
        return fragmentState == CLOSE || fragmentState == NAVIGATE_TO_HOME_SCREEN || fragmentState == RESET_FLOW;
    }

    /**
     * Host data is cleaned up first, then the host navigates back, goes home or resets the flow.
     * Callers pass only states for which shouldCloseFragment is true, so KEEP_OPEN reaching the
     * default branch is logged and rethrown.
     */
    private void closeFragment(FragmentStateOnError fragmentState) {
        actionListener.cleanupData();
        switch (fragmentState) {
            case CLOSE:
                actionListener.navigateOneStepBack();
                break;
            case NAVIGATE_TO_HOME_SCREEN:
                actionListener.showHomeScreen();
                break;
            case RESET_FLOW:
                actionListener.resetFlow();
                break;
            default:
                IllegalArgumentException exception =
                        new IllegalArgumentException(String.format("invalid state %s to close the fragment.",
                                fragmentState));
                crashHelper.logHandledException(exception);

                throw exception;
        }
    }

    /**
     * Prefers the holder name of the first card on the profile. Otherwise it builds first, middle
     * and last name from the purchaser, and returns an empty string when there is no purchaser or
     * no name.
     */
    private String getCardholderName() {
        String name;
        Card cardFromProfile = getCardFromProfile();
        if (cardFromProfile != null) {
            name = cardFromProfile.getCardHolderName();
        } else {
            Optional<UserDataContainer> purchaser = ticketOrderForm.getPurchaser();
            name = null;
            if (purchaser.isPresent()) {
                name = new StringNameBuilder(purchaser.get().getPersonName()).needFirstName().needMiddleName()
                        .needLastName().buildStringName();
            }

            name = Strings.nullToEmpty(name);
        }

        return name;
    }

    /**
     * A phone selected in the host wins. Otherwise the first phone of any type on the purchaser is
     * used, and null when neither exists.
     */
    private Phone getBillingPhone() {
        Phone selectedBillingPhone = actionListener.getSelectedBillingPhone();
        Phone billingPhone;
        if (selectedBillingPhone == null) {
            billingPhone = getFirstPhoneEntryFromProfile();
        } else {
            billingPhone = selectedBillingPhone;
        }

        return billingPhone;
    }

    /**
     * Returns null when the form has no purchaser or the purchaser has no phone.
     */
    private Phone getFirstPhoneEntryFromProfile() {
        Phone phone = null;
        if (ticketOrderForm.getPurchaser().isPresent()) {
            Optional<Phone> billingPhoneAccountOptional = PhoneUtils
                    .getFirstPhoneEntry(ticketOrderForm.getPurchaser().get().getPhones(), PhoneUtils.PhoneType.ANY);
            if (billingPhoneAccountOptional.isPresent()) {
                phone = billingPhoneAccountOptional.get();
            }
        }
        return phone;
    }

    /**
     * Returns the card of the first payment method in the loaded accounts, or null before accounts
     * load or when there is none.
     */
    private Card getCardFromProfile() {
        Card billingCard = null;
        CardPaymentMethod cardPaymentMethod = null;
        if (paymentAccountsFromProfile != null) {
            cardPaymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
        }
        if (cardPaymentMethod != null) {
            billingCard = cardPaymentMethod.getCard();
        }
        return billingCard;
    }

    /**
     * Order of sources: the billing address of the profile card, then the purchaser's addresses,
     * then a blank address. A non-null address is always returned, so the add-card form can be
     * prefilled safely.
     */
    private BillingAddress getBillingAddress() {
        BillingAddress billingAddress = null;
        //Billing card to be created
        if (ticketOrderForm != null && ticketOrderForm.getPurchaser().isPresent()) {
            billingAddress = getBillingAddressFromExistingCardOnProfile();
            if (billingAddress == null) {
                //Create billing card based on profileAddresses
                UserDataContainer purchaser = ticketOrderForm.getPurchaser().get();
                billingAddress = getBillingAddressFromUserData(purchaser);
            }
        }

        if (billingAddress == null) {
            // Six empty fields, reached when there is no form or purchaser.
            billingAddress = new BillingAddress("", "", "", "", "", "");
        }

        return billingAddress;
    }

    private BillingAddress getBillingAddressFromExistingCardOnProfile() {
        Card currentCard = getCardFromProfile();

        BillingAddress billingAddress = null;
        if (currentCard != null) {
            billingAddress = currentCard.getBillingAddress();
        }

        return billingAddress;
    }

    /**
     * The first non-null address is copied with every null field turned into an empty string. With
     * no usable address, only the account country code is kept, for example a country with all
     * other fields empty.
     */
    private BillingAddress getBillingAddressFromUserData(UserDataContainer purchaser) {
        BillingAddress billingAddress;
        List<Address> profileAddresses = purchaser.getAddresses();
        for (Address profileAddress : profileAddresses) {
            if (profileAddress != null) {
                billingAddress = new BillingAddress(Strings.nullToEmpty(profileAddress.getCountry()),
                        Strings.nullToEmpty(profileAddress.getLine1()),
                        Strings.nullToEmpty(profileAddress.getLine2()),
                        Strings.nullToEmpty(profileAddress.getCity()),
                        Strings.nullToEmpty(profileAddress.getPostalCode()),
                        Strings.nullToEmpty(profileAddress.getStateOrProvince()));
                return billingAddress;
            }
        }

        String countryCode = Strings.nullToEmpty(purchaser.getAccountCountryCode());
        billingAddress = new BillingAddress(countryCode, "", "", "", "", "");
        return billingAddress;
    }

    /**
     * Opens the host's scanner. The scanned card comes back through onActivityResult with
     * CreditCardScanUtil.REQUEST_CODE.
     */
    private void handleScanCC() {
        actionListener.showScanNewCreditCardScreen();
        trackScanCC();
    }

    /**
     * Starts a new card prefilled only with the holder name and billing address. CVV, number,
     * expiry, method type and card type are left null for the user to enter.
     */
    private void handleAddCC() {
        String cardHolderName = getCardholderName();
        BillingAddress billingAddress = getBillingAddress();

        Card newCard = new Card(cardHolderName, billingAddress, null, null, null, null, null, null);
        launchAddCreditCardScreen(newCard);
        trackCCAddedManually();
    }

    /**
     * Editing needs a card selected in the host. Without one, a keep-open error is shown instead
     * of the edit screen.
     */
    private void handleEditCC() {

        if (actionListener.getSelectedPaymentCard() == null) {
            DLog.w("handleEditCC when no card selected.");
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            displayErrors(title, message, KEEP_OPEN, false, false,
                    getString(R.string.common_ok), null);
        } else {
            actionListener.showEditSelectedCreditCardScreen(paymentAccountsFromProfile, getBillingPhone());
        }
    }


    /**
     * The selection is cleared in the host as well as on the form, so onResume does not put the
     * card back, then the buttons switch back to add and scan.
     */
    private void handleRemoveCC() {
        // clears credit card

        actionListener.setSelectedPaymentMethod(null, null);
        ticketOrderForm.clearPayments();

        updateCCButtonVisibilities();
        trackCCRemove();
    }

    /**
     * The add-card screen needs the loaded payment accounts. When they are missing, a keep-open
     * error is shown, so adding waits for the account fetch.
     */
    private void launchAddCreditCardScreen(Card card) {
        if (paymentAccountsFromProfile == null || actionListener == null) {
            String title = getString(R.string.ticket_sales_try_again_title);
            String message = formatters.helpDeskPhoneNumberFormatter.format(
                    getString(getCommonErrorMessageResource()));
            displayErrors(title, message, KEEP_OPEN, false, false,
                    getString(R.string.common_ok), null);
        } else {
            actionListener.showAddCreditCardScreen(paymentAccountsFromProfile, card, getBillingPhone());
        }
    }

    /**
     * Each call queues the full render under RENDER_TICKET_ASSIGN_LIST. Because the Runnable runs
     * later, it checks closing and visibility again at run time.
     */
    private void renderTicketOrderForm() {
        // render once the entry animation and the running tasks are done
        progressHelper.runWhenAnimationAndTasksCompletes(RENDER_TICKET_ASSIGN_LIST, new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void run() {
                if (isFragmentClosing || !isVisible()) {
                    return;
                }

                LinearLayout contentLayout = (LinearLayout) getView().findViewById(R.id.order_summary_content);
                // The content starts invisible. The first render makes it visible, sliding in on
                // versions above JELLY_BEAN and appearing at once on older ones.
                if (contentLayout.getVisibility() == View.INVISIBLE) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        animateViewsInFromRight();
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Order matters: the terms helper is given the current purchaser before the assign
                // list is rebuilt and before button state and the form mask are computed.
                addTermsAndConditionsPolicies();
                trackOrderSummaryStateInternal();
                populateTicketAssignList(selectedTicketProducts, ticketSalesConfigManager);
                updatePurchaseButtonVisualState();
                validateForm();
                orderSummaryFooter.setVisibility(View.VISIBLE);

                // scroll back to the previously focused view, or to the header
                if (orderSummaryScrollview != null) {
                    // The focus id saved in onPause brings the user back to the field they left.
                    // When that view is not found, the header is shown instead.
                    View previouslyFocusedView = orderSummaryScrollview.findViewById(currentFocusedViewId);
                    if (previouslyFocusedView != null) {
                        ViewControls.requestScrollToView(orderSummaryScrollview, previouslyFocusedView);
                    } else {
                        ViewControls.requestScrollToView(orderSummaryScrollview, selectedProductsHeader);
                    }
                }
            }
        });
    }

    /**
     * All rows are rebuilt from the subclass's models on each render, each row reporting back to
     * this fragment. The whole list section is hidden when there are no models.
     */
    private void populateTicketAssignList(SelectedTicketProducts selectedTicket,
                                          TicketSalesConfigManager ticketSalesConfigManager) {
        ticketAssignViewGroup.removeAllViews();
        ticketAssignModelList = getTicketAssignModelList(selectedTicketProducts);
        for (TicketAssignModel ticketAssignModel : ticketAssignModelList) {
            TicketAssignViewItem ticketAssignViewItem = new TicketAssignViewItem(getActivity(), null,
                    ticketAssignModel, ticketSalesConfigManager, selectedTicket, ticketSalesAnalyticsHelper, this);
            ticketAssignViewGroup.addView(ticketAssignViewItem);
        }
        orderSummaryAssignList.setVisibility(ticketAssignModelList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Subclass hooks for analytics, the product card, ticket-assign models, order construction,
     * purchase texts and error message providers.
     */
    protected abstract void trackPurchase(SelectedTicketProducts selectedTicketProducts);

    protected abstract void trackOrderSummaryState(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                                   SelectedTicketProducts selectedTicketProducts);

    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(
            FlipCardAnimationUtils.FlippedViewVisibilityNotifier flipListener,
            TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper);

    protected abstract List<TicketAssignModel> getTicketAssignModelList(
            SelectedTicketProducts selectedTicketProducts);

    protected abstract TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                                  SelectedTicketProducts selectedTicketProducts);

    protected abstract int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType);

    protected abstract List<Integer> getPurchaseSpinnerMessageResourceList(
            SupportedPaymentType supportedPaymentType);

    protected abstract BookingApiErrorMessageInterface getTosErrorMessageProvider();

    protected abstract void trackTosCreateOrderError(String title, String message, Integer statusCode);

    protected abstract void trackFreezeOrderError(String title, String message, Integer statusCode);

    protected abstract void trackCreateOrderError(String title, String message, Integer statusCode);

    protected abstract BookingApiErrorMessageInterface getErrorMessageProvider();

    protected abstract void trackPurchaseOrderError(String title, String message, Integer statusCode);

    protected abstract void trackUserProfilePaymentError(String title, String message, Integer statusCode);

    protected abstract void trackCCAddedManually();

    protected abstract void trackScanCC();

    protected abstract void trackCCRemove();

    protected abstract void trackCitizenAction(String citizenAction);

    /**
     * Common error with the help-desk number. It closes the fragment when the user confirms.
     */
    @Override
    protected final void showGenericErrorDialogAndClose() {
        String title = getString(R.string.ticket_sales_try_again_title);
        String message = formatters.helpDeskPhoneNumberFormatter.format(
                getString(getCommonErrorMessageResource()));
        displayErrors(title, message, CLOSE, false, false, getString(R.string.common_ok), null);
    }

    /**
     * Used for the TOS create and freeze failures. An HTTP failure looks up a message by its
     * status code as a string, for example 503 becomes "503", and keeps the common message when
     * the provider has none.
     */
    private void parseAndDisplayTosErrors(Throwable throwable, FragmentStateOnError fragmentState,
                                          boolean isTransactional) {
        String title = getString(R.string.ticket_sales_try_again_title);
        String message = formatters.helpDeskPhoneNumberFormatter.format(
                getString(getCommonErrorMessageResource()));

        if (throwable != null) {
            if (throwable instanceof UnSuccessStatusException) {
                UnSuccessStatusException exception = (UnSuccessStatusException) throwable;
                BookingApiErrorMessageInterface.ErrorMessage errorMessage =
                        getTosErrorMessageProvider().getMessage(String.valueOf(exception.getStatusCode()));
                if (errorMessage != null) {
                    title = errorMessage.title;
                    message = errorMessage.body;
                    DLog.e(throwable, String.format("Error: Tos() - Title: %s - Message: %s - "
                                    + "Http Status code %s - Fragment State On Error %s", title, message,
                            exception.getStatusCode(), fragmentState));
                } else {
                    DLog.e(throwable, String.format("Error Unknown: TosTicketOrder() - HTTP Status: %s - "
                                    + "Status Message: %s - Exception: %s - Exception Message: %s",
                            exception.getStatusCode(), exception.getStatusMessage(),
                            exception.toString(), exception.getMessage()));
                }
            } else if (throwable instanceof IOException) {
                // Any IOException overrides the state from the map and sends the user to the home
                // screen.
                fragmentState = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                DLog.e(throwable, String.format("Error IO: TosTicketOrder() - Exception: %s - "
                                + "Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            } else {
                DLog.e(throwable, String.format("Error Unknown: TosTicketOrder() - Exception: %s - "
                                + "Exception Message: %s", throwable.toString(), throwable.getMessage()));
            }
        }

        displayErrors(title, message, fragmentState, false, isTransactional,
                getString(R.string.common_ok), null);
    }

    /**
     * Used for purchase failures. The default body comes from the UNKNOWN error type. A server
     * error list replaces title and body with the message for the first entry's type id, tracks
     * it, and logs every entry.
     */
    private void parseAndDisplayErrors(Throwable throwable,
                                       FragmentStateOnError fragmentState) {

        BookingApiErrorMessageInterface.ErrorMessage errorMessage = getErrorMessageProvider()
                .getMessage(BookingApiErrorType.UNKNOWN);
        String title = getString(R.string.ticket_sales_try_again_title);
        String message = errorMessage.body;

        if (throwable != null) {
            if (throwable instanceof UnSuccessStatusException) {

                UnSuccessStatusException exception = (UnSuccessStatusException) throwable;
                List<ServerError.Error> errorList = null;
                ServerError error = exception.getError();
                if (error != null && error instanceof ServerError) {
                    errorList = ((ServerError) error).getErrors();
                }

                // Only the first error decides what the user sees; the whole list is logged, each
                // entry with the first entry's debug message.
                if (errorList != null && !errorList.isEmpty()) {
                    String errorTypeId = errorList.get(0).getTypeId();
                    String debugMessage = Strings.nullToEmpty(errorList.get(0).getMessage());

                    errorMessage = getErrorMessageProvider().getMessage(errorTypeId);
                    title = errorMessage.title;
                    message = errorMessage.body;
                    trackPurchaseOrderError(title, message, exception.getStatusCode());

                    for (ServerError.Error errorMsg : errorList) {
                        errorMessage = getErrorMessageProvider().getMessage(errorMsg.getTypeId());

                        DLog.e(throwable, String.format("Error: PurchaseTicketOrder() - Type: %s - "
                                        + "Title: %s - Message: %s - Debug Description: %s Http Status code %s",
                                errorMsg.getTypeId(), errorMessage.title, errorMessage.body, debugMessage,
                                exception.getStatusCode()));
                    }
                } else {
                    DLog.e(throwable, String.format("Error Unknown: PurchaseTicketOrder() - HTTP Status: %s - "
                                    + "Status Message: %s - Exception: %s - Exception Message: %s",
                            exception.getStatusCode(), exception.getStatusMessage(),
                            exception.toString(), exception.getMessage()));
                }
            } else if (throwable instanceof IOException) {
                // A connection loss uses the lost-connection title and message and sends the user
                // home instead of keeping the screen open.
                title = getString(R.string.ticket_sales_purchase_lost_connection_title);
                message = formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getConnectionLostMessageResource()));
                fragmentState = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                DLog.e(throwable, String.format("Error IO: PurchaseTicketOrder() - Exception: %s - "
                                + "Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            } else {
                DLog.e(throwable, String.format("Error Unknown: PurchaseTicketOrder() - Exception: %s - "
                                + "Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            }
        }

        displayErrors(title, message, fragmentState, false, true,
                getString(R.string.common_ok), null);
    }

    /**
     * Uses the validation error's own title and message when there is one. Otherwise the common
     * message is shown, and the dialog always keeps the screen open.
     */
    private void displayValidationError(ValidationError validationError) {
        String title;
        if (validationError != null) {
            title = validationError.getTitleString();
        } else {
            title = getString(R.string.ticket_sales_try_again_title);
        }

        CharSequence message = validationError != null
                ?
                validationError.getMessageString() :
                formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource()));

        displayErrors(title, message, KEEP_OPEN, false, false,
                getString(R.string.common_ok), null);
    }

    /**
     * Central error display. It tracks the dialog, marks the fragment as closing when the state
     * requires it, replaces any open dialog, and closes the fragment on either button when the
     * state is not KEEP_OPEN.
     */
    private void displayErrors(final String title, final CharSequence message,
                               final FragmentStateOnError fragmentStateOnError, final boolean isRetry,
                               final boolean isTransactional, String positiveButtonMessage, String
            negativeButtonMessage) {

        sendErrorDialogTrackingAnalytics(title, message.toString());

        // Set before the dialog is shown, so bus events and deferred renders that arrive while it
        // is open stop early.
        if (shouldCloseFragment(fragmentStateOnError)) {
            isFragmentClosing = true;
        }

        // Only one dialog is kept at a time; a new error replaces the previous one.
        MessageController.MessageControllerUtil.dismissMessageController(messageController);

        MessageController.MessageListener messageListener = new MessageController.MessageListener() {
            @Override
            public void onPositiveButtonClick() {
                if (shouldCloseFragment(fragmentStateOnError)) {
                    closeFragment(fragmentStateOnError);
                }
                progressHelper.dismissedDialog(ERROR_DIALOG);
            }

            @Override
            public void onNegativeButtonClick() {
                if (shouldCloseFragment(fragmentStateOnError)) {
                    closeFragment(fragmentStateOnError);
                }

                progressHelper.dismissedDialog(ERROR_DIALOG);
            }
        };

        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
        messageControllerBuilder.setTitle(title).setMessage(message.toString()).setRetry(isRetry)
                .setTransactional(isTransactional)
                .setMessageListener(messageListener).setCancelable(false)
                .setPositiveButtonName(positiveButtonMessage).setNegativeButtonName(negativeButtonMessage);
        // Non-cancelable, so only a button press runs the listener, closes the fragment when
        // needed and releases ERROR_DIALOG.
        messageController = messageControllerBuilder.build();
        messageController.show();

        // Paired with dismissedDialog in both button callbacks.
        progressHelper.showingDialog(ERROR_DIALOG);
    }

    /**
     * Tracks a "Connection Error" action with the alert title and message, then shows a keep-open
     * dialog.
     */
    private void sendConnectionAnalyticsAndDisplayError() {
        String title = getString(R.string.ticket_sales_check_connection);
        String message = getString(R.string.ticket_sales_no_internet_connection);

        // Send analytics
        Map<String, Object> connectionErrorAnalyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        connectionErrorAnalyticsContext.put("alert.title", title);
        connectionErrorAnalyticsContext.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("Connection Error", connectionErrorAnalyticsContext);

        // show error message
        displayErrors(title, message, KEEP_OPEN, false, false,
                getString(R.string.common_ok), null);
    }

    /**
     * The flag makes the subclass state tracking run on the first render only, however often the
     * form is rendered.
     */
    private void trackOrderSummaryStateInternal() {
        if (!isTrackStateAnalyticsTriggered.get()) {
            // call analytics for track state
            trackOrderSummaryState(ticketSalesCheckoutManager, selectedTicketProducts);

            isTrackStateAnalyticsTriggered.set(true);
        }
    }

    /**
     * Helper for subclasses' track*Error hooks. The service key and name are always added, the
     * status code only when not null, and the event is sent as a "Service Error" action.
     */
    protected final void trackOrderError(String title, String message, String keyFailedService, String failedService,
            String keyStatusCode, Integer statusCode) {
        Map<String, Object> serviceErrorAnalyticsContext = ticketSalesAnalyticsHelper.getDefaultContext();
        serviceErrorAnalyticsContext.put(keyFailedService, failedService);
        if (statusCode != null) {
            serviceErrorAnalyticsContext.put(keyStatusCode, statusCode);
        }
        serviceErrorAnalyticsContext.put("alert.title", title);
        serviceErrorAnalyticsContext.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("Service Error", serviceErrorAnalyticsContext);
    }

    /**
     * Shows a click-catching mask while tickets are not assigned or a required government ID is
     * missing. Other reasons, such as a missing CVV, do not raise the mask; the purchase button
     * handles them.
     */
    private void validateForm() {
        // Show mask view and update error text, if GOV ID is not populated for applicable products
        final Set<TicketOrderForm.ValidationReasons> invalidReasons =
                ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());

        View opacityLayer = getView().findViewById(R.id.opacity_layer);

        if (invalidReasons.contains(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED) ||
                invalidReasons.contains(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED)) {
            opacityLayer.setVisibility(View.VISIBLE);
            // trigger the error dialog on click of the mask view
            opacityLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the reasons captured when the mask was set up, which validateForm
                    // refreshes after each assignment or ID change.
                    displayValidationError(ticketSalesCheckoutManager.getValidationError(invalidReasons));
                }
            });
        } else {
            opacityLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the host's selected payment method and the typed CVV into the form. When no card is
     * selected, the form's payments are cleared, so the form follows the host's selection.
     */
    private void applySelectedCardToOrder() {
        if (ticketOrderForm != null) {
            Card selectedCard = actionListener.getSelectedPaymentCard();
            if (selectedCard != null) {
                CardPaymentMethod selectedCardPaymentMethod = actionListener.getSelectedCardPaymentMethod();
                String cvv = editCVV2.getText().toString();
                ticketOrderForm.setPayment(selectedCardPaymentMethod, cvv);
            } else {
                ticketOrderForm.clearPayments();
            }
        }
    }

    /**
     * Without CREDIT_CARD in the supported types, every card control is hidden. Otherwise a
     * selected card shows edit, remove and CVV controls, and no card shows add and scan buttons.
     */
    private void updateCCButtonVisibilities() {
        if (!supportedPaymentTypeMap.containsKey(SupportedPaymentType.CREDIT_CARD)) {
            // hide all buttons.
            textViewPaymentMethod.setVisibility(View.GONE);
            creditCardCvvLayout.setVisibility(View.GONE);
            btnExistingCC.setVisibility(View.GONE);
            btnRemoveCC.setVisibility(View.GONE);
            btnAddCC.setVisibility(View.GONE);
            editCVV2.setVisibility(View.GONE);
            btnScanCC.setVisibility(View.GONE);
            creditCardLine.setVisibility(View.GONE);
        } else {
            textViewPaymentMethod.setVisibility(View.VISIBLE);
            Card selectedCard = actionListener.getSelectedPaymentCard();

            if (selectedCard != null) {
                creditCardCvvLayout.setVisibility(View.VISIBLE);
                btnExistingCC.setVisibility(View.VISIBLE);
                btnRemoveCC.setVisibility(View.VISIBLE);
                btnScanCC.setVisibility(View.GONE);
                btnAddCC.setVisibility(View.GONE);

                // The CVV is taken from the card or, failing that, from the host. A known CVV is
                // written into the field but the field is hidden; an unknown one leaves an empty
                // visible field for the user.
                String cvv2 = selectedCard.getCvv2();
                if (Strings.isNullOrEmpty(cvv2)) {
                    cvv2 = actionListener.getSelectedCvv2();
                }

                if (TextUtils.isEmpty(cvv2)) {
                    editCVV2.setText("");
                    editCVV2.setVisibility(View.VISIBLE);
                } else {
                    editCVV2.setText(cvv2);
                    // do not show the CVV2
                    editCVV2.setVisibility(View.GONE);
                }

            } else {
                btnExistingCC.setVisibility(View.GONE);
                btnRemoveCC.setVisibility(View.GONE);

                btnScanCC.setVisibility(View.VISIBLE);
                btnAddCC.setVisibility(View.VISIBLE);
                editCVV2.setVisibility(View.GONE);

                // The scan button is shown only when the platform supports scanning, even though
                // the add button is shown.
                if (!CreditCardScanUtil.isCreditCardScanningAvailable()) {
                    btnScanCC.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only policies in the guest-policy group with the mobile-restriction subgroup are offered.
     * The checkbox is then set from the form, which may trigger the checked-change listener.
     */
    private void addTermsAndConditionsPolicies() {
        final Set<PolicyGroup> policyGroups = new HashSet<>();
        policyGroups.add(PolicyGroup.GUEST_POLICY);
        final Set<PolicyGroup.PolicySubGroup> policySubGroups = new HashSet<>();
        policySubGroups.add(PolicyGroup.PolicySubGroup.MOBILE_RESTRICTION);
        ImmutableList<Policy> policies = selectedTicketProducts.getMatchingPolicies(policyGroups, policySubGroups);
        termsAndConditionsHelper.initialize(policies, (UserDataContainer) ticketOrderForm.getPurchaser().orNull());
        termsAndConditionsHelper.setAcceptTermsAndConditions(ticketOrderForm.hasServerTermsAndConditionsBeenAccepted());
    }

    /**
     * False when there is no form yet.
     */
    private boolean hasTermsAndConditionsBeenAccepted() {
        return ticketOrderForm != null && ticketOrderForm.hasServerTermsAndConditionsBeenAccepted();
    }

    /**
     * The form id lets the confirmation screen find the completed order.
     */
    private void moveToConfirmationScreen() {
        actionListener.showOrderConfirmationScreen(selectedTicketProducts, ticketOrderForm.getFormId());
    }

    /**
     * Rebuilds both the selected card and the card inside its payment method with an empty CVV and
     * stores them back in the host, so the next purchase needs the CVV entered again. The field is
     * emptied even when no card is selected.
     */
    private void clearCVV2FromSelectedPaymentMethod() {
        Card selectedCard = actionListener.getSelectedPaymentCard();
        CardPaymentMethod selectedCardPaymentMethod = actionListener.getSelectedCardPaymentMethod();
        if (selectedCard != null && selectedCardPaymentMethod != null) {
            selectedCard = CardPaymentMethodUtils.cardBuilder().withCard(selectedCard).withCvv("").build();


            Card card = CardPaymentMethodUtils.cardBuilder().withCard(selectedCardPaymentMethod.getCard())
                    .withCvv("").build();
            selectedCardPaymentMethod = CardPaymentMethodUtils.cardPaymentMethodBuilder()
                    .withCardPaymentMethod(selectedCardPaymentMethod).withCard(card).build();

            actionListener.setSelectedPaymentMethod(selectedCard, selectedCardPaymentMethod);
        }
        editCVV2.setText("");
    }

    /**
     * Purchaser for the credit-card path, taking identity ids from UserIdentification and personal
     * data from the profile.
     */
    private UserDataContainer createUserDataContainer(UserIdentification userId, Profile profile) {
        return UserDataContainer.newBuilder().setGuestLocalId(String.valueOf(ticketAssignModelList.size()))
                .setAddresses(profile.getAddresses()).setAccountCountryCode(profile.getCountryCode())
                .setAvatar(profile.getAvatar()).setEmail(profile.getEmail())
                .setPersonName(SettablePersonName.fromPersonName(profile.getName()))
                .setPhones(profile.getPhones()).setSwid(userId.getSwid()).setGuid(userId.getGuid())
                .setXid(userId.getXid()).build();
    }

    /**
     * Purchaser for the profile-only path. It takes its swid from the signed-in user and its XID
     * from the profile, and sets no GUID.
     */
    private UserDataContainer createDatedUserDataContainer(Profile profile) {
        return UserDataContainer.newBuilder().setGuestLocalId(String.valueOf(ticketAssignModelList.size()))
                .setAddresses(profile.getAddresses()).setAccountCountryCode(profile.getCountryCode())
                .setAvatar(profile.getAvatar()).setEmail(profile.getEmail())
                .setPersonName(SettablePersonName.fromPersonName(profile.getName()))
                .setPhones(profile.getPhones()).setSwid(authenticationManager.getUserSwid())
                .setXid(profile.getXid()).build();
    }

    /**
     * Selects the first charge method of the first payment account and shows it. A first account
     * with no charge methods clears payments, subject to the host's gate. A null or empty account
     * list changes no selection; in every case with accounts loaded, the refresh flag is reset.
     */
    private void setProfilePaymentIfAvailableAndDisplay() {
        if (paymentAccountsFromProfile != null) {
            List<PaymentAccount> paymentAccounts = paymentAccountsFromProfile.getPaymentAccounts();
            if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
                // Only the first account and its first method are used, so a profile with several
                // cards preselects one of them.
                List<CardPaymentMethod> cardPaymentMethods = paymentAccounts.get(0).getChargeMethods();
                if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
                    // Retrieve and populate all payment info

                    CardPaymentMethod cardPaymentMethod = cardPaymentMethods.get(0);
                    Card card = cardPaymentMethod.getCard();
                    actionListener.setSelectedPaymentMethod(card, cardPaymentMethod);

                    applySelectedCardToOrder();

                    // update selected card on UI
                    populateCreditCardOnUI(actionListener.getSelectedPaymentCard());

                    updatePurchaseButtonVisualState();
                } else {
                    // profile does not have payments.
                    clearPaymentsWhenNotInPurchaseFlow();
                    updateCCButtonVisibilities();
                }
            }

            // reset it after we updated.
            actionListener.setPaymentAccountsRefreshNeeded(false);
        }
    }

    /**
     * Created in populateOrderSummaryFooter and used by addTermsAndConditionsPolicies, so the
     * footer must be built before any render.
     */
    private OrderSummaryTermsAndConditionsHelper termsAndConditionsHelper;
    /**
     * Handles the citizen ID section: a toggle between government ID and passport, an ID field and
     * a confirmation field. Each edit validates both fields and stores or removes the government
     * ID on the order form.
     */
    private final class CitizenUIHelper implements CustomToggleButton.CustomToggleButtonActions {

        private final CitizenValidatorHelper citizenValidatorHelper;
        private final CustomToggleButton citizenToggleButton;

        private final EditText citizenEditText;
        private final EditText citizenConfirmationEditText;

        private final TextView citizenEditTextTitle;
        private final TextView citizenConfirmationEditTextTitle;

        private final View citizenContainer;

        /**
         * Views are found through the activity, so the fragment view must already be attached.
         * That is why it is built in onActivityCreated.
         */
        private CitizenUIHelper() {
            citizenValidatorHelper = new CitizenValidatorHelper();
            citizenContainer = getActivity().findViewById(R.id.citizen_container);
            citizenToggleButton = (CustomToggleButton) getActivity().findViewById(R.id.enter_your_id);

            citizenToggleButton.setCustomToggleButtonActionsListener(this);

            // gov id related
            citizenEditText = (EditText) getActivity().findViewById(R.id.citizen_edit_text);
            // Visible-password input with no suggestions shows the ID as typed and keeps the
            // keyboard from offering corrections.
            citizenEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
            citizenConfirmationEditText = (EditText) getActivity().findViewById(
                    R.id.citizen_confirmation_edit_text);
            citizenConfirmationEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);

            citizenEditTextTitle = (TextView) getActivity().findViewById(R.id.citizen_field_title);
            citizenConfirmationEditTextTitle = (TextView) getActivity().findViewById(
                    R.id.citizen_confirmation_field_title);

            citizenEditText.addTextChangedListener(createGovIdTextWatcher());
            citizenConfirmationEditText.addTextChangedListener(
                    createGovIdTextWatcher());

            // The filters and caption follow the citizen type already on the form, so a restored
            // form keeps its choice.
            if (ticketOrderForm.getCitizenType() == TicketOrderForm.CitizenshipType.INTERNATIONAL) {
                setInputFiltersForInternationalId();
                ticketOrderForm.setCitizenButtonCaption("Other Citizen");
            } else {
                setInputFiltersForGovId();
                ticketOrderForm.setCitizenButtonCaption("Chinese Citizen");
            }

            // The section is shown only when the products need a government ID, since the helper
            // is created only then.
            citizenContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Left side: government ID rules, alphanumeric filter and CHINESE type. Changing side
         * validates the current text at once, so switching can turn an entered ID valid or
         * invalid.
         */
        @Override
        public void onToggleButtonLeftSelected() {
            setInputFiltersForGovId();
            validateGovId();
            ticketOrderForm.setCitizenButtonCaption("Chinese Citizen");
            trackCitizenAction("Chinese Citizen");
        }

        /**
         * Right side: passport rules, length-only filter and INTERNATIONAL type.
         */
        @Override
        public void onToggleButtonRightSelected() {
            setInputFiltersForInternationalId();
            validatePassport();
            ticketOrderForm.setCitizenButtonCaption("Other Citizen");
            trackCitizenAction("Other Citizen");
        }

        private void validateGovId() {
            ValidationStatusCitizen validationStatusCitizen =
                    citizenValidatorHelper.validateGovIdRules(citizenEditText.getText().toString(),
                            citizenConfirmationEditText.getText().toString());
            setGovIdFormStatus(validationStatusCitizen, TicketOrderForm.CitizenshipType.CHINESE);
            validateForm();
        }

        private void validatePassport() {
            ValidationStatusCitizen validationStatusCitizen =
                    citizenValidatorHelper.validatePassportRules(citizenEditText.getText().toString(),
                            citizenConfirmationEditText.getText().toString());
            setGovIdFormStatus(validationStatusCitizen, TicketOrderForm.CitizenshipType.INTERNATIONAL);
            validateForm();
        }

        /**
         * Title texts and colours come from the validation result. Only a result with no error
         * stores the ID, taken from the first field, on the form; otherwise any stored ID is
         * removed.
         */
        private void setGovIdFormStatus(ValidationStatusCitizen validationStatusCitizen,
                                       TicketOrderForm.CitizenshipType citizenType) {

            citizenEditTextTitle.setTextColor(getResources().getColor(
                    validationStatusCitizen.getCitizenTitleColor()));
            citizenEditTextTitle.setText(validationStatusCitizen.getCitizenTitle());

            citizenConfirmationEditTextTitle.setTextColor(getResources().getColor(
                    validationStatusCitizen.getCitizenConfirmationTitleColor()));
            citizenConfirmationEditTextTitle.setText(validationStatusCitizen.getCitizenConfirmationTitle());

            if (!validationStatusCitizen.isErrorState()) {
                // set the Gov Id on order form.
                ticketOrderForm.setGovernmentId(citizenType, citizenEditText.getText().toString());
            } else {
                // clear the order form's gov id data
                ticketOrderForm.removeGovernmentId();
            }
        }

        /**
         * The same watcher goes on both fields, so typing in either one validates the pair with
         * the rules of the selected toggle side.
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

        /**
         * Both fields always share the same filter set, so the ID and its confirmation are limited
         * in the same way.
         */
        private void updateInputFiltersOnCitizenFields(InputFilter[] filters) {
            // clear out the current filters.
            citizenEditText.setFilters(new InputFilter[0]);
            citizenConfirmationEditText.setFilters(new InputFilter[0]);

            citizenEditText.setFilters(filters);
            citizenConfirmationEditText.setFilters(filters);
        }

        /**
         * Government ID input is capped at 56 characters and limited to ASCII letters and digits.
         */
        private void setInputFiltersForGovId() {
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(56),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                                   int dstart, int dend) {
                            // Returning null accepts the input unchanged. Otherwise the disallowed
                            // characters are dropped and spans are kept when the source is
                            // spanned; for example a pasted "AB-12" becomes "AB12".
                            boolean isChanged = false;
                            StringBuilder allowedCharSeq = new StringBuilder();
                            for (int i = start; i < end; i++) {
                                char c = source.charAt(i);
                                if (isCharacterAllowedForGovId(c)) {
                                    allowedCharSeq.append(c);
                                } else {
                                    isChanged = true;
                                }
                            }
                            if (!isChanged) {
                                return null;
                            } else {
                                if (source instanceof Spanned) {
                                    SpannableString sp = new SpannableString(allowedCharSeq);
                                    TextUtils.copySpansFrom((Spanned) source, start, start + sp.length(), null,
                                            sp, 0);
                                    return sp;
                                } else {
                                    return allowedCharSeq;
                                }
                            }
                        }
                    }
            };
            updateInputFiltersOnCitizenFields(filters);
        }

        /**
         * Passport input is only capped at 56 characters, with no character restriction.
         */
        private void setInputFiltersForInternationalId() {
            InputFilter[] filters = new InputFilter[]{
                    new InputFilter.LengthFilter(56)
            };
            updateInputFiltersOnCitizenFields(filters);
        }

        /**
         * Only ASCII a to z, A to Z and 0 to 9 are allowed; accented letters and symbols are
         * rejected.
         */
        private boolean isCharacterAllowedForGovId(char character) {
            return (character >= 'a' && character <= 'z') ||
                    (character >= 'A' && character <= 'Z') ||
                    (character >= '0' && character <= '9');
        }
    }

    /**
     * This class is to specifically hold the logic that involves the "Terms and Conditions" check box.
     */
    private final class OrderSummaryTermsAndConditionsHelper {

        private final View termsAndConditionsView;
        private final CheckBox termsAndConditionsCheck;
        private ImmutableList<Policy> termsAndConditionsPolicies;
        private UserDataContainer userDataContainer;

        /**
         * Inflates the checkbox row into the terms container. Tapping the row opens the terms
         * screen only for Canada users; others toggle the checkbox directly.
         */
        private OrderSummaryTermsAndConditionsHelper(View rootView, ViewGroup container) {

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View termsAndConditionsView = inflater
                    .inflate(R.layout.ticket_sales_fragment_terms_and_conditions_check, container, false);
            LinearLayout termsAndConditionsContainerView =
                    (LinearLayout) rootView.findViewById(R.id.terms_and_conditions_container);
            termsAndConditionsContainerView.addView(termsAndConditionsView);
            this.termsAndConditionsView = termsAndConditionsView;
            termsAndConditionsCheck =
                    (CheckBox) this.termsAndConditionsView.findViewById(R.id.terms_and_conditions_check_box);

            this.termsAndConditionsView.setOnClickListener(FocusAwareListeners.newViewClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserDataContainer.isUserFromCanada(userDataContainer)) {
                                showTermsAndConditionsScreen(termsAndConditionsPolicies);
                            }
                        }
                    }));

            // The click listener passed to the checkbox carries no action of its own; state
            // changes go through onCheckedChangeListener.
            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
            termsAndConditionsCheck.setOnClickListener(FocusAwareListeners.newViewClickListener());
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A Canada user who has not yet accepted cannot tick the box directly: it is set
                // back to unchecked without calling the listener again, and the terms screen
                // opens. Everyone else records the new state on the form.
                if (UserDataContainer.isUserFromCanada(userDataContainer)
                        && !hasTermsAndConditionsBeenAccepted()) {
                    setAcceptTermsAndConditions(false, false);
                    showTermsAndConditionsScreen(termsAndConditionsPolicies);
                } else {
                    onTermsAndConditionsAccepted(isChecked);
                }
            }
        };

        /**
         * Calls the listener, so a real state change is written to the form through
         * onTermsAndConditionsAccepted.
         */
        void setAcceptTermsAndConditions(boolean isChecked) {
            setAcceptTermsAndConditions(isChecked, true);
        }

        /**
         * Changes the checked state of the "Terms and Conditions" checkbox.
         *
         * @param isChecked the new state (checked or unchecked) of the checkbox.
         * @param callListener flag indicating if any change in checked state should trigger {@link #onCheckedChangeListener}
         *                     or not. If false, {@link #onCheckedChangeListener} is not notified about such change.
         */
        void setAcceptTermsAndConditions(boolean isChecked, boolean callListener) {
            if (!callListener) {
                // removes the listener so when checked state is modified here we do not trigger the listener
                termsAndConditionsCheck.setOnCheckedChangeListener(null);
            }

            // change the state of the check
            termsAndConditionsCheck.setChecked(isChecked);

            // adds the listener for future changes of the checked state.
            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        /**
         * Stores the purchaser and policies that the listeners use, then builds the label with the
         * link text inside. The link text gets a span that does nothing on click, because the
         * TextView's own click listener opens the terms screen.
         */
        void initialize(final ImmutableList<Policy> termsAndConditionsPolicies, UserDataContainer userDataContainer) {
            Context context = termsAndConditionsCheck.getContext();
            this.userDataContainer = userDataContainer;
            this.termsAndConditionsPolicies = termsAndConditionsPolicies;

            final TextView termsAndConditionsTextView = (TextView) termsAndConditionsView
                    .findViewById(R.id.terms_and_conditions_link);
            final String termsAndCondLinkString = context
                    .getString(R.string.ticket_sales_terms_of_conditions_ticket_sales);
            String termsAndConditionsText = context.getString(R.string.ticket_sales_terms_and_conditions_check,
                    termsAndCondLinkString);
            termsAndConditionsTextView.setText(termsAndConditionsText);
            termsAndConditionsTextView.setOnClickListener(
                    FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showTermsAndConditionsScreen(termsAndConditionsPolicies);
                        }
                    })
            );

            // The span range is found with indexOf of the link text in the final label, for
            // example 10 to 30 when a 20-character link starts at index 10.
            final String text = termsAndConditionsTextView.getText().toString();
            final SpannableString spannableString = new SpannableString(termsAndConditionsTextView.getText());
            final NonUnderlinedClickableSpan nonClickableSpan = new NonUnderlinedClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // no-op
                }
            };
            spannableString.setSpan(
                    FocusAwareListeners.newClickableSpan(nonClickableSpan),
                    text.indexOf(termsAndCondLinkString),
                    text.indexOf(termsAndCondLinkString) + termsAndCondLinkString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsAndConditionsTextView.setText(spannableString);
            termsAndConditionsTextView.setHighlightColor(Color.TRANSPARENT);
            // SafeLinkMovementMethod lets the span be focused and clicked while the transparent
            // highlight hides the press colour.
            termsAndConditionsTextView.setMovementMethod(SafeLinkMovementMethod.getInstance());
        }

        /**
         * Null policies, before initialize has run, show a keep-open error. Otherwise the host
         * opens the terms screen with this fragment as target, the Canada flag, the current
         * acceptance and the web store id.
         */
        private void showTermsAndConditionsScreen(ImmutableList<Policy> termsAndConditionsPolicies) {

            if (termsAndConditionsPolicies == null) {
                String title = getString(R.string.ticket_sales_try_again_title);
                String message = formatters.helpDeskPhoneNumberFormatter.format(
                        getString(getCommonErrorMessageResource()));
                displayErrors(title, message, KEEP_OPEN, false, false, getString(R.string.common_ok), null);
            } else {
                // show the full list
                if (actionListener != null) {
                    actionListener.showTermsAndConditionsScreen(
                            BaseOrderSummaryFragment.this,
                            UserDataContainer.isUserFromCanada(userDataContainer),
                            hasTermsAndConditionsBeenAccepted(),
                            termsAndConditionsPolicies, selectedTicketProducts.getWebStoreId());
                }
            }
        }
    }

}
