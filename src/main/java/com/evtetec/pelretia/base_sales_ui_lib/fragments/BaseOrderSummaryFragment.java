/*
 * Runs the order summary step of ticket checkout as an abstract fragment. It reads the selected
 * tickets and the supported payment types from its arguments or saved state, then shows a header
 * for the selected products, the prices, the payment controls and a terms checkbox. It also keeps
 * a TicketOrderForm that collects the purchaser, the payment and the terms acceptance. On resume
 * it asks the profile manager for the profile, plus payment accounts when credit cards are
 * supported; subscribed event handlers receive the results, fill in the purchaser and default
 * card, and queue rendering behind the progress helper. The purchase button validates the form and
 * hands off to the subclass's purchaseTicketOrder, while navigation and the shared card selection
 * go through the hosting activity's BaseOrderSummaryActions.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.ValidationError;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.ValidationErrorHolder;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.base_sales_ui_lib.interfaces.BaseOrderActions;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.FocusAwareListeners;
import com.evtetec.pelretia.base_sales_ui_lib.ui.NonUnderlinedClickableSpan;
import com.evtetec.pelretia.base_sales_ui_lib.ui.ViewControls;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesStringProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.CardPaymentMethodUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.pelretia.base_sales_ui_lib.utils.FlipCardAnimationUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.PhoneUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.base_sales_ui_lib.utils.StringNameBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.profile_ui.utils.CreditCardLogos;
import com.evtetec.pelretia.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.pelretia.service.model.Address;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.Phone;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileGuestBody;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentAccount;
import com.evtetec.pelretia.service.model.payment.PaymentAccountsResult;
import com.evtetec.pelretia.service.util.CreditCardUtils;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.util.AccessibilityUtil;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.pelretia.ticket_sales_lib.utils.DateUtils;
import com.evtetec.pelretia.ticket_sales_lib.utils.StringUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply order form construction, server-side order creation, ticket assignment, the
 * purchase call and analytics hooks, while this base class owns the lifecycle, the payment UI and
 * error dialogs. It receives payment type changes from the embedded PaymentMethodFragment and
 * terms acceptance from the terms screen, both through the implemented callbacks.
 */
public abstract class BaseOrderSummaryFragment extends SalesBaseFragment implements
        PaymentMethodFragment.OnPaymentMethodChangeCallback,
                           TicketSalesTermsAndConditionsFragment.OnTermsAndConditionsAcceptedCallback {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; SAVE_ANIM_Y and
     * SAVE_OPTION are also written by ArgumentBuilder, so arguments and saved state share one key
     * set and onCreate reads either with the same names.
     */
    private static final String SAVE_TICKET_ORDER_FORM = "SAVE_TICKET_ORDER_FORM";
    private static final String SAVE_OPTION = "SAVE_OPTION";
    private static final String SAVE_CURRENT_FOCUSED_VIEW_ID = "SAVE_CURRENT_FOCUSED_VIEW_ID";
    private static final String SAVE_PROGRESS = "SAVE_PROGRESS";
    private static final String SAVE_ANIM_Y = "SAVE_ANIM_Y";
    private static final String SAVE_PROFILE = "SAVE_PROFILE";

    /**
     * Key for the analytics link category passed on to the card screens; when its value is null
     * those screens receive "TktSales" instead.
     */
    private static final String LINK_CATEGORY_CONTEXT_ENTRY = "LINK_CATEGORY_CONTEXT_ENTRY";

    /**
     * Name under which the header entry animation is registered with the progress helper, so work
     * queued with runWhenAnimationAndTasksCompletes is held until the animation listener reports
     * its end.
     */
    private static final String ANIM_ENTRY = "ANIM_ENTRY";

    /**
     * Task names passed to progressHelper.taskStarted and taskEnded; each start in onResume or the
     * purchase click is paired with an end in the matching event handler or in
     * stopProgressPurchaseTicketOrder.
     */
    public static final String TASK_GET_ACCOUNT_INFO = "TASK_GET_ACCOUNT_INFO";
    public static final String TASK_PURCHASE_TICKET_ORDER = "TASK_PURCHASE_TICKET_ORDER";
    public static final String TASK_GET_PAYMENT_ACCOUNT = "TASK_GET_PAYMENT_ACCOUNT";
    /**
     * Argument and state keys for the ordered payment type list and the map from type to its
     * resources; the first list entry becomes the default type, and the map's keys decide whether
     * card controls show and what validateForPurchase is checked against.
     */
    public static final String KEY_ARG_SUPPORTED_PAYMENT_TYPES = "key_arg_supported_payment_types";
    public static final String KEY_ARG_SUPPORTED_PAYMENT_MAPS = "key_arg_supported_payment_res";

    /**
     * Set from arguments or saved state in onCreate, which throws when it is missing, so later
     * code mostly uses it without null checks.
     */
    protected SelectedTicketProducts selectedTicketProducts;
    protected ArrayList<PaymentType> supportedPaymentTypeList;
    protected HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;

    protected TicketSalesStringProvider stringsProvider = new TicketSalesStringProvider();

    /**
     * Payment type used by the purchase click and the purchase button caption; starts as the first
     * supported type and changes through onPaymentMethodChanged.
     */
    protected PaymentType currentPaymentType;

    private ViewGroup orderSummaryContainer;
    private ViewGroup selectedProductsHeader;
    private View selectedProductsView;
    private View orderSummaryFooter;
    private ScrollView orderSummaryScrollview;
    private FrameLayout paymentMethodLayout;
    /**
     * Tracks running tasks, animations and dialogs; created fresh from arguments, or parceled into
     * saved state and reattached to the new instance in onCreate.
     */
    private ProgressHelper progressHelper;
    private TicketBrickUiHelper selectedProductsUiHelper;
    /**
     * Holds purchaser, payment and terms acceptance; restored in onCreate or built in
     * onActivityCreated, so code running from onResume onward assumes it is non-null.
     */
    private TicketOrderForm ticketOrderForm;
    private OrderSummaryTermsAndConditionsHelper termsAndConditionsHelper;

    private LinearLayout creditCardCvvLayout;
    private Button btnExistingCC;
    private EditText editCVV2;
    private Button btnAddCC;
    private View btnScanCC;
    private Button btnRemoveCC;
    private View creditCardLine;
    /**
     * Id of the view focused when the fragment last paused; Integer.MIN_VALUE means none, and
     * renderTicketOrderForm then scrolls to the products header instead.
     */
    private int currentFocusedViewId = Integer.MIN_VALUE;

    private Profile profile;
    /**
     * Payment accounts from the last combined fetch; null means not loaded yet, which makes
     * onResume fetch them and makes launchAddCreditCardScreen show an error instead of opening the
     * add-card screen.
     */
    private PaymentAccountsResult paymentAccountsFromProfile;

    private TextView btnPurchaseTicketOrder;
    private ProgressLoaderNonBlocking progressLoaderNonBlocking;
    private ProgressLoaderBlocking progressLoaderBlocking;

    /**
     * Keeps the talkback focus event on the header to the first completed slide-in animation only.
     */
    private boolean hasBrickAccessibilityFocusSet;
    private ValidationErrorHolder validationErrorHolder;

    /**
     * Set by displayErrors for every closing error state; once true, the profile event handlers
     * only end their task and the queued render does nothing.
     */
    private boolean isFragmentClosing;
    /**
     * Guards trackOrderSummaryStateInternal so the summary state is tracked once per fragment
     * instance; recreated in onCreate, so a recreated fragment tracks again.
     */
    private AtomicBoolean isTrackStateAnalyticsTriggered;
    /**
     * The single error dialog in use; dismissed on pause and before any new error is shown.
     */
    private MessageController messageController;
    /**
     * Passed to each PaymentMethodFragment created in updateCCButtonVisibilities so the picker
     * opens with this expanded state.
     */
    private boolean isPaymentListExpanded;

    private String linkCategoryValue;

    /**
     * Start position of the header entry animation; Integer.MIN_VALUE means no animation.
     */
    private int animY;

    /**
     * The hosting activity cast in onAttach; the selected card, CVV, billing phone, purchase-flow
     * flag and all navigation live there, so they outlive this fragment.
     */
    private BaseOrderSummaryActions actionListener;

    /**
     * Store the ticket to be assigned.
     */
    private List<Object> ticketAssignModelList = Lists.newArrayList();

    /**
     * Both end and cancel reset animY so the entry animation is not replayed and report ANIM_ENTRY
     * as ended to the progress helper, which releases rendering that waits on animations whichever
     * way the animation stops.
     */
    private Animator.AnimatorListener entryAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(final Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            animY = Integer.MIN_VALUE;
            progressHelper.animationEnded(ANIM_ENTRY);
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
            animY = Integer.MIN_VALUE;
            progressHelper.animationEnded(ANIM_ENTRY);
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    };

    /**
     * The activity must implement BaseOrderSummaryActions, otherwise a ClassCastException naming
     * the activity is thrown; the validation error holder is created here because it is built from
     * the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (BaseOrderSummaryActions) activity;
            validationErrorHolder = new ValidationErrorHolder(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement TicketSalesOrderSummaryActions");
        }
    }

    /**
     * Saved state takes precedence over arguments because it also carries the order form and the
     * parceled progress helper; from arguments the order form stays null until onActivityCreated
     * builds it. Either source must yield selected products and a non-empty payment type list, or
     * this method throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (savedInstanceState != null) {
            ticketOrderForm = (TicketOrderForm) savedInstanceState
                    .getSerializable(SAVE_TICKET_ORDER_FORM);
            // A parceled helper has no fragment reference, so it is pointed at this new instance
            // before any task or animation call.
            progressHelper = savedInstanceState.getParcelable(SAVE_PROGRESS);
            progressHelper.setFragment(this);
            animY = savedInstanceState.getInt(SAVE_ANIM_Y);
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState
                    .getSerializable(SAVE_OPTION);
            currentFocusedViewId = savedInstanceState.getInt(SAVE_CURRENT_FOCUSED_VIEW_ID);
            supportedPaymentTypeList = (ArrayList<PaymentType>) savedInstanceState.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) savedInstanceState.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_MAPS);

            profile = (Profile) savedInstanceState.getSerializable(SAVE_PROFILE);
            linkCategoryValue = savedInstanceState.getString(LINK_CATEGORY_CONTEXT_ENTRY);
        } else if (bundle != null) {
            progressHelper = new ProgressHelper(this);
            animY = bundle.getInt(SAVE_ANIM_Y);
            selectedTicketProducts = (SelectedTicketProducts) bundle
                    .get(SAVE_OPTION);
            currentFocusedViewId = bundle.getInt(SAVE_CURRENT_FOCUSED_VIEW_ID);
            supportedPaymentTypeList = (ArrayList<PaymentType>) bundle.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) bundle.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_MAPS);

            linkCategoryValue = bundle.getString(LINK_CATEGORY_CONTEXT_ENTRY);
        }

        // Reached when neither saved state nor arguments were supplied, or when the arguments
        // carried no SAVE_OPTION value.
        if (selectedTicketProducts == null) {
            throw new IllegalArgumentException("BaseOrderSummaryFragment launched without arguments."
                    + " Please use newInstance() method.");
        }

        // The first payment type is always the default
        currentPaymentType = supportedPaymentTypeList.get(0);
        // The analytics helper is scoped to the selection's web store before any tracking call can
        // run.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.getWebStoreId());
        isTrackStateAnalyticsTriggered = new AtomicBoolean(false);
    }

    /**
     * Inflates the layout and wires header, prices, terms and payment controls; populating the
     * header needs selectedTicketProducts, so onCreate must have completed. The content area is
     * revealed later by renderTicketOrderForm when it is still INVISIBLE.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.ticket_sales_fragment_order_summary, container, false);

        orderSummaryScrollview = (ScrollView) rootView.findViewById(R.id.order_summary_scrollview);
        progressLoaderNonBlocking = (ProgressLoaderNonBlocking) rootView.findViewById(R.id.progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) rootView.findViewById(R.id.progress_loader_blocking);

        populateOrderSummaryHeader(inflater, rootView);
        orderSummaryFooter = rootView.findViewById(R.id.order_summary_footer);
        orderSummaryContainer = (ViewGroup) rootView.findViewById(R.id.order_summary_container);
        // The container is passed so the terms row can be inflated against the real parent;
        // subclasses may override the footer population.
        populateOrderSummaryFooter(rootView, container);

        return rootView;
    }

    /**
     * Fills the header, starts the entry animation only when animY holds a start position, sets
     * the card controls, and builds a new order form only on first creation, since a restored form
     * came from the bundle. This runs before onResume, which reads ticketOrderForm.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (selectedTicketProducts != null) {
            selectedProductsUiHelper.populateSelectedTicketHeader(
                    ticketSalesConfigManager, selectedProductsView, false, null);
            if (animY != Integer.MIN_VALUE) {
                startEntryAnim();
            }
        }

        updateCCButtonVisibilities();
        if (savedInstanceState == null && ticketOrderForm == null) {
            ticketOrderForm = buildNewOrderForm();
        }
    }

    /**
     * Helper for subclasses' order building: adds one ticket line per category with a positive
     * count, in adult, child, senior order, all with the selection's store id. A null senior count
     * counts as 0, so 2 adults, 0 children and null seniors give a single adult line of quantity
     * 2. Absent optional ids are passed as null, and the purchaser SWID comes from the
     * authentication manager rather than the profile.
     */
    protected void populateOrderBuilder(TicketOrderFormBuilder orderBuilder, SelectedTicketProducts selectedTicketProducts) {
        int numberOfAdultTickets = selectedTicketProducts.getNumberOfAdultTickets();
        if (numberOfAdultTickets > 0) {
            orderBuilder.addTicket(selectedTicketProducts.getAdultProductInstanceId().orNull(),
                    selectedTicketProducts.getAdultATSCode().orNull(),
                    selectedTicketProducts.getAdultPricing(),
                    selectedTicketProducts.getAdultCategoryId().orNull(),
                    numberOfAdultTickets,
                    selectedTicketProducts.getDtiStoreId());
        }
        int numberOfChildTickets = selectedTicketProducts.getNumberOfChildTickets();
        if (numberOfChildTickets > 0) {
            orderBuilder.addTicket(selectedTicketProducts.getChildProductInstanceId().orNull(),
                    selectedTicketProducts.getChildATSCode().orNull(),
                    selectedTicketProducts.getChildPricing(),
                    selectedTicketProducts.getChildCategoryId().orNull(),
                    numberOfChildTickets,
                    selectedTicketProducts.getDtiStoreId());
        }
        int numberOfSeniorTickets = selectedTicketProducts.getNumberOfSeniorTickets() != null ? selectedTicketProducts.getNumberOfSeniorTickets() : 0;
        if (numberOfSeniorTickets > 0) {
            orderBuilder.addTicket(selectedTicketProducts.getSeniorProductInstanceId().orNull(),
                    selectedTicketProducts.getSeniorATSCode().orNull(),
                    selectedTicketProducts.getSeniorPricing(),
                    selectedTicketProducts.getSeniorCategoryId().orNull(),
                    numberOfSeniorTickets,
                    selectedTicketProducts.getDtiStoreId());
        }

        orderBuilder.setWebStoreId(selectedTicketProducts.getWebStoreId());
        orderBuilder.setSessionId(selectedTicketProducts.getSessionId());
        orderBuilder.setPurchaserSwid(authenticationManager.getUserSwid());
        orderBuilder.setDestinationId(selectedTicketProducts.getDestinationId());
        orderBuilder.setSellableOnDate(selectedTicketProducts.getSellableOnDate().orNull());
        orderBuilder.setProductCategoryType(selectedTicketProducts.getProductCategoryType());
        orderBuilder.setTicketDisplayName(selectedTicketProducts.getTicketDisplayNames().orNull());
    }

    /**
     * Called only from onActivityCreated when no order form was restored; the result becomes
     * ticketOrderForm.
     */
    protected abstract TicketOrderForm buildNewOrderForm();

    protected abstract TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                                  SelectedTicketProducts selection);

    /**
     * The purchase-flow flag is stored on the activity, so other screens sharing the same listener
     * see the same value.
     */
    protected final boolean isInPurchaseFlow() {
        return actionListener.isInPurchaseFlow();
    }

    protected final void setIsInPurchaseFlow(final boolean isInPurchaseFlow) {
        actionListener.setIsInPurchaseFlow(isInPurchaseFlow);
    }

    protected final ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Called at the end of every onResume, after any profile fetch has been started, so
     * implementations run on each return to the screen.
     */
    protected abstract void createOrderOnServer();

    @Override
    public void onResume() {
        super.onResume();

        progressHelper.onResume();

        if (actionListener.getSelectedPaymentCard() != null && ticketOrderForm.getPurchaser().isPresent()) {
            // get card information from activity listener in case it has changed
            populateCreditCardOnUI(actionListener.getSelectedPaymentCard());
            applySelectedCardToOrder();
        }

        // Only fetch account info and payment accounts if CC is supported otherwise they are not needed to process the order.
        if (supportedPaymentTypeMap.containsKey(PaymentType.CREDIT_CARD)) {
            // Dont forget to refresh account info and payment account when returning from profile service update
            if (paymentAccountsFromProfile == null || (actionListener.isPaymentAccountsRefreshNeeded())) {
                // Load the payment accounts only if we have never loaded them before or a refresh is explicitly required
                progressHelper.taskStarted(TASK_GET_PAYMENT_ACCOUNT);
                actionListener.setIsFetchingProfile(true);
                profileManager.noCache().fetchUserIdentificationProfileAndPaymentAccounts(authenticationManager.getUserSwid(), null);
            }
        } else {
            // Load the profile only if we have never loaded them before.
            if (!ticketOrderForm.getPurchaser().isPresent()) {
                progressHelper.taskStarted(TASK_GET_ACCOUNT_INFO);
                actionListener.setIsFetchingProfile(true);
                profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
            }
        }

        createOrderOnServer();
    }

    /**
     * Lets subclasses end the blocking purchase spinner started by the purchase click once their
     * purchase call finishes.
     */
    protected final void stopProgressPurchaseTicketOrder() {
        progressHelper.taskEnded(TASK_PURCHASE_TICKET_ORDER);
    }

    /**
     * Re-renders each time the fragment becomes visible, but only after an order form exists.
     */
    @Override
    public void onVisible() {
        if (ticketOrderForm != null) {
            renderTicketOrderForm();
        }
    }

    /**
     * Dismisses any open error dialog and records the focused view id so renderTicketOrderForm can
     * scroll back to it; Integer.MIN_VALUE is stored when nothing has focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);

        // remember which view has focus
        final Window window = getActivity().getWindow();
        final View focusedView = window.getCurrentFocus();
        if (focusedView != null) {
            currentFocusedViewId = focusedView.getId();
        } else {
            currentFocusedViewId = Integer.MIN_VALUE;
        }

        progressHelper.onPause();
    }

    /**
     * Payment data is cleared before the superclass teardown, subject to the activity's
     * isItSafeToCleanupPaymentData answer.
     */
    @Override
    public void onDestroy() {
        clearPaymentsWhenNotInPurchaseFlow();
        super.onDestroy();
    }

    /**
     * SAVE_ANIM_Y is always written as Integer.MIN_VALUE, so a restored fragment skips the entry
     * animation. Payment clearing runs first, so the saved form holds no payment whenever the
     * activity allows the cleanup. Payment accounts are not saved, so after a restore
     * paymentAccountsFromProfile is null and onResume fetches them again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        clearPaymentsWhenNotInPurchaseFlow();
        outState.putSerializable(SAVE_TICKET_ORDER_FORM, ticketOrderForm);
        outState.putParcelable(SAVE_PROGRESS, progressHelper);
        outState.putInt(SAVE_ANIM_Y, Integer.MIN_VALUE);
        outState.putSerializable(SAVE_OPTION, selectedTicketProducts);
        outState.putInt(SAVE_CURRENT_FOCUSED_VIEW_ID, currentFocusedViewId);
        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeList);
        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_MAPS, supportedPaymentTypeMap);
        outState.putSerializable(SAVE_PROFILE, profile);
    }

    /**
     * Request code 100 carries a card scan result. A scanned card is rebuilt with the same fields
     * but with the billing address from getBillingAddress, then opened in the add-card screen, and
     * the form is marked as scanned. If extraction returns null, a retry error that closes the
     * screen is shown; a non-OK result does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // credit card scan request
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                Card scannedCard = CreditCardScanUtil.extractCard(data);
                if (scannedCard != null) {
                    // add the billing address to the scanned card
                    Card fullCard =
                            new Card(scannedCard.getCardHolderName(), getBillingAddress(), scannedCard.getCvv2(),
                                    scannedCard.getCardNumber(), scannedCard.getExpirationMonth(),
                                    scannedCard.getExpirationYear(), scannedCard.getPaymentMethodType(),
                                    scannedCard.getCardType());
                    // launch the add card screen
                    launchAddCreditCardScreen(fullCard);
                    if (ticketOrderForm != null) {
                        ticketOrderForm.markCreditCardScanned();
                    }
                } else {
                    displayErrors(getString(R.string.ticket_sales_try_again_title),
                            formatters.helpDeskPhoneNumberFormatter.format(getString(R.string.ticket_sales_common_error_message)),
                            FragmentStateOnError.CLOSE,
                            false, false, getString(R.string.common_ok), null);
                }
            }
            break;
        default:
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    protected final TicketOrderForm getTicketOrderForm() {
        return ticketOrderForm;
    }

    /**
     * Called by the terms screen and by the checkbox listener; stores acceptance on the form, then
     * recolors the purchase button, which re-runs validation.
     */
    @Override
    public void onTermsAndConditionsAccepted(boolean accepted) {
        ticketOrderForm.acceptServerTermsAndConditions(accepted);
        updatePurchaseButtonVisualState();
    }

    /**
     * Overridable message for a profile that is not adult; the error built from it closes the
     * screen.
     */
    protected int getNotAdultErrorMessageResource() {
        return R.string.ticket_sales_error_not_adult_message;
    }

    private void displayUnderAgeError() {
        displayErrors(null,
                formatters.helpDeskPhoneNumberFormatter.format(getString(getNotAdultErrorMessageResource())),
                FragmentStateOnError.CLOSE,
                false, false, getString(R.string.common_ok), null);
    }

    /**
     * Handles the profile-only fetch that onResume starts when cards are not supported. The task
     * is ended before the closing check, so it is closed even when the result is ignored. Only
     * adult profiles proceed: the default card is applied if accounts are loaded, the purchaser is
     * built with the signed-in SWID, subclasses are notified, and a billing phone is pushed to the
     * activity when one exists. A failed fetch shows the generic error and closes.
     */
    @Subscribe
    public void onFetchProfile(final ProfileManager.ProfileDataEvent profileEvent) {
        progressHelper.taskEnded(TASK_GET_ACCOUNT_INFO);

        if (!isFragmentClosing) {
            actionListener.setIsFetchingProfile(false);
            if (profileEvent.isSuccess()) {
                profile = profileEvent.getPayload();

                if (profile.isAdult()) {
                    setProfilePaymentIfAvailableAndDisplay();
                    UserDataContainer purchaser = createDatedUserDataContainer(profile);
                    ticketOrderForm.setPurchaser(purchaser);
                    onProfileReceived(profile);
                    Phone billingPhone = getBillingPhone();
                    if (billingPhone != null) {
                        actionListener.setSelectedBillingPhone(billingPhone);
                    }
                    renderTicketOrderForm();
                } else {
                    displayUnderAgeError();
                }
            } else {
                showGenericErrorDialogAndClose();
            }
        }
    }

    /**
     * Hook called after the purchaser is set and before rendering; the base version does nothing.
     */
    protected void onProfileReceived(Profile profile) {

    }

    /**
     * Same flow for the combined fetch, but the payment accounts are stored before the default
     * card is picked, and the purchaser takes its swid, guid and xid from the identification
     * result. On failure the status code, when the throwable is an UnSuccessStatusException, is
     * tracked together with the alert texts before an error that closes the screen.
     */
    @Subscribe
    public void onFetchUserIdentificationProfileAndPayment(ProfileManager.UserIdProfileAndPaymentEvent payment) {
        progressHelper.taskEnded(TASK_GET_PAYMENT_ACCOUNT);

        if (isFragmentClosing) {
            return;
        }

        actionListener.setIsFetchingProfile(false);

        if (payment.isSuccess()) {
            profile = payment.getProfile();
            if (profile.isAdult()) {
                // Stored before setProfilePaymentIfAvailableAndDisplay, which reads this field to
                // pick the first card.
                paymentAccountsFromProfile = payment.getPayload();
                setProfilePaymentIfAvailableAndDisplay();
                ticketOrderForm.setPurchaser(createUserDataContainer(payment.getUserIdentification(), profile));
                Phone billingPhone = getBillingPhone();
                if (billingPhone != null) {
                    actionListener.setSelectedBillingPhone(billingPhone);
                }
                renderTicketOrderForm();
            } else {
                displayUnderAgeError();
            }
        } else {
            String title = getString(R.string.ticket_sales_try_again_title);
            String messageString = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
            Integer statusCode = null;
            if (payment.getThrowable() != null
                    && payment.getThrowable() instanceof UnSuccessStatusException) {
                    statusCode = Integer.valueOf(((UnSuccessStatusException) payment.getThrowable()).getStatusCode());
            }
            trackUserProfilePaymentError(title, messageString, statusCode);
            displayErrors(title, messageString,
                    FragmentStateOnError.CLOSE,
                    false, false, getString(R.string.common_ok), null);
        }
    }

    /**
     * Builds the selected products view through the subclass's TicketBrickUiHelper, marks it
     * selected and adds it to the header container; with no selection an error that closes the
     * screen is shown first.
     */
    private void populateOrderSummaryHeader(final LayoutInflater inflater, final View rootView) {
        selectedProductsHeader = (ViewGroup) rootView.findViewById(R.id.order_summary_header);

        if (selectedTicketProducts == null) {
            displayErrors(getString(R.string.ticket_sales_error_no_ticket_selected_title),
                    getString(R.string.ticket_sales_error_no_ticket_selected_message),
                    FragmentStateOnError.CLOSE,
                    false, false, getString(R.string.common_ok), null);
        }

        selectedProductsUiHelper = createTicketBrickUiHelper(null, ticketSalesAnalyticsHelper);
        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater,
                                                                                   selectedProductsHeader,
                                                                                   selectedTicketProducts);
        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);
    }

    /**
     * Fills prices, creates the terms helper and binds each card button through
     * FocusAwareListeners; overrides must keep these field lookups, because
     * updateCCButtonVisibilities and applySelectedCardToOrder use them.
     */
    protected void populateOrderSummaryFooter(final View rootView, final ViewGroup container) {
        populatePriceView(rootView);

        termsAndConditionsHelper = new OrderSummaryTermsAndConditionsHelper(rootView, container);

        creditCardCvvLayout = (LinearLayout) rootView.findViewById(R.id.credit_card_cvv2_container);
        paymentMethodLayout = (FrameLayout) rootView.findViewById(R.id.fragment_payment_method_list);

        btnExistingCC = (Button) rootView.findViewById(R.id.btn_existing_cc);
        btnExistingCC
            .setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        handleEditCC();
                                    }
                                }));
        editCVV2 = (EditText) rootView.findViewById(R.id.payment_form_card_cvv2_code);
        // Each CVV keystroke reapplies the card with the new code and re-evaluates the purchase
        // button, so the button follows validity while typing; afterTextChanged only switches the
        // accessibility label between the empty and edited forms.
        editCVV2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                applySelectedCardToOrder();
                updatePurchaseButtonVisualState();
            }

            @Override public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                        editCVV2.setContentDescription(getString(R.string.ticket_sales_form_field_security_code));
                    } else {
                        editCVV2.setContentDescription(getString(R.string.ticket_sales_cd_form_field_edit_security_code));
                    }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) { }
        });

        btnAddCC = (Button) rootView.findViewById(R.id.btn_add_credit_card);
        btnAddCC
            .setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        handleAddCC();
                                    }
                                }));
        btnScanCC = rootView.findViewById(R.id.btn_scan_cc);
        // The description joins the scan prompt with the button suffix string so screen readers
        // announce it as a button.
        btnScanCC.setContentDescription(getString(R.string.ticket_sales_cd_button_postfix, getString(R.string.ticket_sales_cc_scan_prompt)));
        btnScanCC
            .setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        handleScanCC();
                                    }
                                }));
        btnRemoveCC = (Button) rootView.findViewById(R.id.btn_remove_credit_card);
        btnRemoveCC
            .setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        handleRemoveCC();
                                    }
                                }));

        creditCardLine = rootView.findViewById(R.id.credit_card_line);

        createPurchaseButton(rootView);

    }

    /**
     * The caption comes from the web store's resource, formatted with the current payment type's
     * name, so that type must be a key of supportedPaymentTypeMap. On hover the accessibility
     * delegate validates the form again, and the spoken label either announces the purchase button
     * or prefixes the validation error message for the current reasons.
     */
    private void createPurchaseButton(View rootView) {
        btnPurchaseTicketOrder = (TextView) rootView.findViewById(R.id.btn_purchase);
        WebStoreId webStoreId = selectedTicketProducts.getWebStoreId();
        btnPurchaseTicketOrder.setText(getString(getPurchaseButtonMessageResource(webStoreId), getString(supportedPaymentTypeMap.get(currentPaymentType).getNameResourceId())));
        View.OnClickListener purchaseListener = createPurchaseButtonClickListener();
        btnPurchaseTicketOrder.setOnClickListener(FocusAwareListeners.newViewClickListener(purchaseListener));
        btnPurchaseTicketOrder.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                    Set<TicketOrderForm.ValidationReasons> invalidReasons = ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
                    if (invalidReasons.isEmpty()) {
                        AccessibilityUtil.addButtonSuffix(btnPurchaseTicketOrder, R.string.ticket_sales_purchase);
                    } else {
                        ValidationError validationError = validationErrorHolder.getValidationError(invalidReasons);
                        String errorMessage = getString(R.string.ticket_sales_purchase_button_error_accessibility) + validationError.getMessageString();
                        btnPurchaseTicketOrder.setContentDescription(errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Order matters: the keyboard is hidden and the card reapplied so the last typed CVV is in the
     * form, the billing phone is attached, and only then is the form validated. A WECHATPAY
     * purchase stops early when its app is not installed. A valid form with a network starts the
     * blocking spinner with no delay, hides the button, marks the purchase flow and calls the
     * subclass. An invalid form shows its validation error and the screen stays open.
     */
    private View.OnClickListener createPurchaseButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                requestHideSoftKeyboard();
                // apply the card to the order in case any data has been updated
                applySelectedCardToOrder();

                Phone billingPhone = getBillingPhone();
                if (billingPhone != null) {
                    ticketOrderForm.setPaymentBillingPhone(billingPhone);

                    // A billing phone is also saved to a profile that has no phones, as a single
                    // entry of type "NIGHT".
                    if (profile.getPhones().isEmpty()) {
                        List<Phone> phones = Lists.newArrayList();
                        Phone phoneToSaveToProfile = new Phone(null, billingPhone.getNumber(), "NIGHT", false);
                        phones.add(phoneToSaveToProfile);
                        ProfileGuestBody profileGuestBody = new ProfileGuestBody.ProfileGuestBodyBuilder(profile).setPhones(phones).build();

                        profileManager.updateProfile(authenticationManager.getUserSwid(), profileGuestBody);
                    }
                }

                // Applies only to DLR_MOBILE orders that still have no billing phone after the
                // step above; a fixed phone value is set.
                if (ticketOrderForm.getWebStoreId() == WebStoreId.DLR_MOBILE && ticketOrderForm.getPaymentBillingPhone() == null) {
                    ticketOrderForm.setPaymentBillingPhone(new Phone("", "555-555-0100", "NIGHT"));
                }

                if (PaymentType.WECHATPAY == currentPaymentType) {
                    if (!PaymentUtil.isWechatAppInstalled(getContext())){
                        displayErrors("", getString(
                                R.string.wechat_app_not_installed), FragmentStateOnError.KEEP_OPEN, false, false,
                                getString(R.string.common_ok), null);
                        return;
                    }
                }

                final Set<TicketOrderForm.ValidationReasons> invalidReasons =
                        ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
                Preconditions.checkNotNull(ticketOrderForm.getPurchaser(), "ticketOrderForm.getPurchaser() == null");
                if (invalidReasons.isEmpty()) {
                    // The screen is kept on while the purchase runs, but only if the fragment is
                    // visible.
                    if (isVisible()) {
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    if (networkUtils.isAnyNetworkAvailable()) {
                        ProgressRenderer.ProgressSpinner spinner =
                                ProgressHelper
                                .newProgressSpinnerBuilder(TASK_PURCHASE_TICKET_ORDER)
                                .withInitialDelayMillis(0)
                                .withProgressDisplayType(ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING)
                                .withTextResourceIds(
                                        getPurchaseSpinnerMessageResourceList(selectedTicketProducts.getWebStoreId()))
                                .build();
                        progressHelper.taskStarted(TASK_PURCHASE_TICKET_ORDER, spinner);
                        setPurchaseTicketButtonVisibility(View.INVISIBLE, true);
                        actionListener.setIsInPurchaseFlow(true);
                        purchaseTicketOrder(currentPaymentType);
                        trackPurchase(selectedTicketProducts);
                    } else {
                        sendConnectionAnalyticsAndDisplayError();
                    }
                } else {
                    displayValidationError(validationErrorHolder.getValidationError(invalidReasons));
                }
            }
        };
    }

    protected abstract void purchaseTicketOrder(PaymentType currentPaymentType);

    protected abstract void trackPurchase(SelectedTicketProducts selectedTicketProducts);

    /**
     * Shows last four digits, expiry month and four-digit year on the existing-card button; a null
     * number or one of four digits or fewer shows "xxxx", while "123456789012" shows "9012". The
     * card type is matched by short name, then full name, and a logo is set only when one resolves
     * with a positive icon id; otherwise a generic card name is used and no drawable is set. The
     * month is parsed as 1 to 12 and shifted to 0 to 11, so "05" becomes 4; a non-numeric month
     * leaves the content description unchanged.
     */
    private void populateCreditCardOnUI(Card card) {
        String lastFour = "xxxx";
        String cardNumber = card.getCardNumber();

        if (cardNumber != null && cardNumber.length() > 4) {
            lastFour = cardNumber.substring(cardNumber.length() - 4);
        }

        String expirationYear = card.getExpirationYear();
        if (!Strings.isNullOrEmpty(expirationYear)) {
            expirationYear = CreditCardUtils.ensureFourDigitYear(expirationYear);
        } else {
            DLog.e("Expiry year on the credit card should be present.");
        }

        btnExistingCC
                .setText(getString(R.string.ticket_sales_credit_card_description, lastFour,
                        card.getExpirationMonth(), expirationYear));

        CreditCardUtils.CreditCardType creditCardType = CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
        if (creditCardType == null){
            creditCardType = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
        }
        String cardName;
        if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId() > 0) {
            cardName = creditCardType.getName();
            btnExistingCC
                    .setCompoundDrawablesWithIntrinsicBounds(CreditCardLogos.getFromCreditCardType(creditCardType).getIconResId(),
                            0, 0, 0);
        } else {
            cardName = getString(R.string.ticket_sales_cd_credit_card);
            btnExistingCC.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String expirationMonth;
        try {
            // expM is ex. '5' (1 digit), or '05' (2 digits)
            expirationMonth = DateUtils.getMonthForInt(Integer.parseInt(card.getExpirationMonth()) - 1);
            btnExistingCC.setContentDescription(getString(R.string.ticket_sales_cd_edit_credit_card,
                    cardName, StringUtils.separate(lastFour, " "), expirationMonth, expirationYear));
        } catch (NumberFormatException e) {
            DLog.w(e, "Invalid format of the expiration month");
        }

        updateCCButtonVisibilities();
    }

    /**
     * Tax lines hide when tax is absent or zero; subtotal lines hide when tax is zero or the
     * subtotal is absent or zero. For example, a subtotal of 100 with tax 6.50 shows both, while
     * tax 0 shows only the total. The total must be present, since get() is called on it. Each
     * visible label and value is joined with the non-breaking space string into one description on
     * the layout helper, so the price block is read as a whole.
     */
    private void populatePriceView(final View rootView) {
        StringBuilder accessibility = new StringBuilder();
        Price subTotalDisplayPrice = selectedTicketProducts.getCombinedSubtotal().orNull();
        Price taxDisplayPrice = selectedTicketProducts.getCombinedTax().orNull();
        Price totalPrice = selectedTicketProducts.getCombinedTotal().get();

        TextView subTotal = (TextView) rootView.findViewById(R.id.ticket_sales_subtotal);
        TextView tax = (TextView) rootView.findViewById(R.id.ticket_sales_tax);
        TextView total = (TextView) rootView.findViewById(R.id.ticket_sales_total_payment_due_price);
        TextView totalSuffix = (TextView) rootView.findViewById(R.id.total_payment_subtext_with_currency);
        TextView nonRefundableText = (TextView) rootView.findViewById(R.id.tickets_not_refundable);

        TextView taxLabel = (TextView) rootView.findViewById(R.id.tax_text);
        TextView totalLabel = (TextView) rootView.findViewById(R.id.total_payment_text);
        TextView subTotalLabel = (TextView) rootView.findViewById(R.id.subtotal_text);

        boolean isTaxZero = taxDisplayPrice == null ||
                BigDecimal.ZERO.compareTo(taxDisplayPrice.getValue()) == 0;
        boolean shouldHideSubTotalAndTax = !isTaxZero && (subTotalDisplayPrice != null && BigDecimal.ZERO.compareTo(subTotalDisplayPrice.getValue()) != 0) ?
                false :
                true;
        if (shouldHideSubTotalAndTax) {
            subTotal.setVisibility(View.GONE);
            subTotalLabel.setVisibility(View.GONE);
        } else {
            subTotal.setText(DisplayPriceFormatter.formatDisplayPrice(subTotalDisplayPrice));
            subTotal.setVisibility(View.VISIBLE);
            subTotalLabel.setVisibility(View.VISIBLE);
            accessibility.append(subTotalLabel.getText().toString()).append(
                    getString(R.string.ticket_sales_non_breaking_space));
            accessibility.append(subTotal.getText().toString()).append(
                    getString(R.string.ticket_sales_non_breaking_space));
        }

        if (isTaxZero) {
            tax.setVisibility(View.GONE);
            taxLabel.setVisibility(View.GONE);
        } else {
            tax.setText(DisplayPriceFormatter.formatDisplayPrice(taxDisplayPrice));
            taxLabel.setVisibility(View.VISIBLE);
            tax.setVisibility(View.VISIBLE);
            accessibility.append(taxLabel.getText().toString()).append(
                    getString(R.string.ticket_sales_non_breaking_space));
            accessibility.append(tax.getText().toString()).append(getString(R.string.ticket_sales_non_breaking_space));
        }

        totalSuffix.setText(getString(R.string.ticket_sales_total_payment_subtext, totalPrice.getCurrency().getName()));
        total.setText(DisplayPriceFormatter.formatDisplayPrice(totalPrice));

        totalLabel.setVisibility(View.VISIBLE);
        total.setVisibility(View.VISIBLE);
        totalSuffix.setVisibility(View.VISIBLE);
        nonRefundableText.setVisibility(View.VISIBLE);

        accessibility.append(totalLabel.getText().toString()).append(
                getString(R.string.ticket_sales_non_breaking_space));
        accessibility.append(total.getText().toString());

        View totalPriceLayoutHelper = rootView.findViewById(R.id.total_price_layout_helper);
        totalPriceLayoutHelper.setContentDescription(accessibility);
    }

    /**
     * Clears the form's payments and the activity's data only when the activity reports it is
     * safe; called on destroy, on save and when the first profile account has no card.
     */
    private void clearPaymentsWhenNotInPurchaseFlow() {
        if (actionListener.isItSafeToCleanupPaymentData()) {
            // Make sure any selected payments are removed if this fragment has destroyed but we are
            // not in purchase flow.
            ticketOrderForm.clearPayments();

            actionListener.cleanupData();
        }
    }

    /**
     * Moves the header from y animY to 0 while its scale pulses 1.0, 1.1, 1.0 over 700 ms;
     * ANIM_ENTRY is registered with the progress helper so queued rendering waits, and the shared
     * listener reports the end.
     */
    private void startEntryAnim() {
        ObjectAnimator translate = ObjectAnimator.ofFloat(selectedProductsHeader, "y", animY, 0);
        ObjectAnimator scaleX =
                ObjectAnimator.ofFloat(selectedProductsHeader, "scaleX", 1.0f, 1.1f, 1.0f);
        scaleX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(selectedProductsHeader, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translate, scaleX, scaleY);
        set.setDuration(700);
        set.start();
        set.addListener(entryAnimatorListener);
        progressHelper.animationStarted(ANIM_ENTRY);
    }

    /**
     * Slides the content in from one container width to the right over 300 ms; the content becomes
     * visible only at animation start, so it never shows before moving. The first completion sends
     * a focus accessibility event on the header.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void animateViewsInFromRight() {
        final LinearLayout orderSummaryContentLayout =
                (LinearLayout) getView().findViewById(R.id.order_summary_content);
        ObjectAnimator slideInContent = ObjectAnimator.ofFloat(orderSummaryContentLayout,
                View.TRANSLATION_X, orderSummaryContainer.getWidth(), 0);
        slideInContent.setDuration(300);
        slideInContent.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                orderSummaryContentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The first time this animation is fired, manually send a focus event
                // on the header for the talkback user
                if (!hasBrickAccessibilityFocusSet) {
                    selectedProductsHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    hasBrickAccessibilityFocusSet = true;
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {}

            @Override
            public void onAnimationRepeat(final Animator animation) {}
        });
        slideInContent.start();
    }

    /**
     * Hiding the button with the keyboard flag also closes the keyboard and removes the CVV field
     * from accessibility; making it visible leaves that CVV setting as it is.
     */
    protected final void setPurchaseTicketButtonVisibility(int visibility, boolean shouldHideSoftKeyboard) {
        btnPurchaseTicketOrder.setVisibility(visibility);

        if (visibility != View.VISIBLE && shouldHideSoftKeyboard) {
            requestHideSoftKeyboard();
            // hide the CVV field from accessibility services
            editCVV2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * Does nothing while the fragment is not visible. Otherwise it sets the color and description
     * only: green with the normal description when validation passes, inactive green with the
     * dimmed one when it fails. Clicks are still handled, and the click listener validates again.
     */
    protected final void updatePurchaseButtonVisualState() {
        int color;
        int contentDescriptionResourceId;

        if (isVisible()) {

            if (shouldPurchaseBeActive()) {
                color = R.color.green;
                contentDescriptionResourceId = R.string.ticket_sales_cd_purchase_button;
            } else {
                color = R.color.green_inactive;
                contentDescriptionResourceId = R.string.ticket_sales_cd_purchase_button_dimmed;
            }

            btnPurchaseTicketOrder.setContentDescription(getString(contentDescriptionResourceId));
            btnPurchaseTicketOrder.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * False until the order form exists; after that, true only when validateForPurchase against
     * the supported payment types returns no reasons.
     */
    private boolean shouldPurchaseBeActive() {
        boolean shouldBeActive = false;
        if (ticketOrderForm != null) {
            Set<TicketOrderForm.ValidationReasons> invalidReasons = ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
            shouldBeActive = invalidReasons.isEmpty();
        }

        return shouldBeActive;
    }

    /**
     * KEEP_OPEN is the only state that leaves the screen open.
     */
    private boolean shouldCloseFragment(FragmentStateOnError state) {
        return state == FragmentStateOnError.CLOSE || state == FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN || state == FragmentStateOnError.RESET_FLOW;
    }

    /**
     * Activity data is cleaned up before going one step back, going home or resetting the flow.
     * Callers reach this only for states that shouldCloseFragment accepts; any other state is
     * logged as handled and then thrown.
     */
    private void closeFragment(FragmentStateOnError state) {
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
            default:
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                        String.format("invalid state %s to close the fragment.", state));
                crashHelper.logHandledException(illegalArgumentException);
                throw illegalArgumentException;
        }
    }

    /**
     * This returns the cardholder name. If the user has a card on profile, this is first preference and that card's name
     * is used. Otherwise, the cardholder name is just the regular user name. This will be used in the autopopulation
     * of billing information.
     *
     * @return String cardholder name
     */
    private String getCardholderName() {
        Card card = getCardFromProfile();
        if (card != null) {
            return card.getCardHolderName();
        } else {
            Optional<UserDataContainer> purchaser = ticketOrderForm.getPurchaser();
            // Builds the first, middle and last name from the purchaser; before a purchaser is set
            // the result is the empty string rather than null.
            String name = purchaser.isPresent()
                    ? new StringNameBuilder(purchaser.get().getPersonName()).needFirstName().needMiddleName()
                            .needLastName().buildStringName()
                    : null;

            return Strings.nullToEmpty(name);
        }
    }

    /**
     * Returns the billing phone. The billing phone is either the selected billing phone (either from existing card on
     * profile, or if the user has manually entered a billing phone), or the first phone entry from profile, or null if
     * the user has no phone entries.
     * @return Phone the billing phone, or null if none exists
     */
    private Phone getBillingPhone() {
        Phone selectedPhone = actionListener.getSelectedBillingPhone();
        if (selectedPhone == null) {
            return getFirstPhoneEntryFromProfile();
        } else {
            return selectedPhone;
        }
    }

    /**
     * Reads the phones of the purchaser on the form, not the profile field, so it returns null
     * until a purchaser is set; a phone of any type qualifies.
     */
    private Phone getFirstPhoneEntryFromProfile() {
        if (ticketOrderForm.getPurchaser().isPresent()) {
            Optional<Phone> phone =
                    PhoneUtils.getFirstPhoneEntry(ticketOrderForm.getPurchaser().get().getPhones(),
                            PhoneUtils.PhoneType.ANY);
            if (phone.isPresent()) {
                return phone.get();
            }
        }

        return null;
    }

    /**
     * Returns the selected default card from Profile. This is the first entry of payment accounts.
     * @return Card the default (selected) card from Profile.
     */
    private Card getCardFromProfile() {
        // Stays null when accounts are not loaded or the utility finds no card payment method.
        CardPaymentMethod paymentMethod = null;
        if (paymentAccountsFromProfile != null) {
            paymentMethod = CardPaymentMethodUtils.getFirstPaymentMethod(paymentAccountsFromProfile);
        }

        if (paymentMethod != null) {
            return paymentMethod.getCard();
        } else {
            return null;
        }
    }

    /**
     * Grabs a copy of the billing address from the existing card on profile, if present. This will be used in
     * auto-populating the billing information for a new card.
     * @return a BillingAddress object copied from the user's existing card on profile
     */
    private BillingAddress getBillingAddressFromExistingCardOnProfile() {
        Card card = getCardFromProfile();
        if (card != null) {
            return card.getBillingAddress();
        } else {
            return null;
        }
    }

    /**
     * Copies the address from the user profile. This will be weaker preference than the profile credit card
     * information, for purposes of auto-populating billing information on a new card.
     * @param purchaser the information about the user that is purchasing tickets
     * @return a BillingAddress object copied from the user's first profile address
     */
    private BillingAddress getBillingAddressFromUserData(UserDataContainer purchaser) {
        // The address list must be non-null; the first non-null entry wins and its null parts
        // become empty strings, so [null, A] copies A.
        List<Address> addresses = purchaser.getAddresses();
        for (Address address : addresses) {
            if (address != null) {
                return new BillingAddress(Strings.nullToEmpty(address.getCountry()),
                        Strings.nullToEmpty(address.getLine1()),
                        Strings.nullToEmpty(address.getLine2()),
                        Strings.nullToEmpty(address.getCity()),
                        Strings.nullToEmpty(address.getPostalCode()),
                        Strings.nullToEmpty(address.getStateOrProvince()));
            }
        }

        // if there is not address in the profile, just build one from the country
        return new BillingAddress(Strings.nullToEmpty(purchaser.getAccountCountryCode()),
                "",
                "",
                "",
                "",
                "");
    }

    /**
     * Returns the billing address to be auto-populated for a new credit card. The billing address is either the
     * billing address from the existing card on Profile if available, or billing address info from profile.
     * If there is no profile address it will be copied from the default country code.
     * @return the billing address to be auto-populated for a new credit card
     */
    private BillingAddress getBillingAddress() {
        // For example, a purchaser with a card on profile gets that card's address, one without a
        // card but with addresses gets the first address, and one with neither gets only the
        // country code. Before a purchaser exists the result is an all-empty address, never null.
        BillingAddress billingAddress = null;
        if(ticketOrderForm != null && ticketOrderForm.getPurchaser().isPresent()) {
            // get billing address from the existing card on profile
            billingAddress = getBillingAddressFromExistingCardOnProfile();
            if (billingAddress == null) {
                // no card on profile; if no card on profile get billing address from profile info
                billingAddress = getBillingAddressFromUserData(ticketOrderForm.getPurchaser().get());
            }
        }

        if (billingAddress == null) {
            // still null? return an empty address
            return new BillingAddress("",
                    "",
                    "",
                    "",
                    "",
                    "");
        } else {
            return billingAddress;
        }
    }

    /**
     * Delegates scanning to the activity, then tracks the scan tap.
     */
    private void handleScanCC() {
        actionListener.showScanNewCreditCardScreen();
        trackScanCC();
    }

    /**
     * The add-card screen opens prefilled with only the cardholder name and billing address;
     * number, CVV, expiry and type are null.
     */
    private void handleAddCC() {
        // wrap card in new card with only cardholder name and billing address populated
        launchAddCreditCardScreen(new Card(getCardholderName(), getBillingAddress(), null, null, null, null, null, null));
        trackCCAddedManually();
    }

    /**
     * Editing needs a card selected on the activity; without one a retry error keeps the screen
     * open. The link category falls back to "TktSales".
     */
    private void handleEditCC() {
        if (actionListener.getSelectedPaymentCard() == null) {
            DLog.w("handleEditCC when no card selected.");
            displayErrors(getString(R.string.ticket_sales_try_again_title),
                    formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())),
                    FragmentStateOnError.KEEP_OPEN, false, false, getString(R.string.common_ok), null);
        } else {
            actionListener.showEditSelectedCreditCardScreen(paymentAccountsFromProfile, getBillingPhone(), linkCategoryValue != null ? linkCategoryValue : "TktSales");
        }
    }

    /**
     * The activity's selection is cleared before updateCCButtonVisibilities runs, so it sees no
     * card and shows the no-card controls; the form's payments are dropped too.
     */
    private void handleRemoveCC() {
        actionListener.setSelectedPaymentMethod(null, null);
        ticketOrderForm.clearPayments();
        updateCCButtonVisibilities();
        trackCCRemove();
    }

    /**
     * Given a card, launch the Add Credit Card Screen of the checkout flow.
     * @param card a card that may have some missing fields; fill in those fields
     */
    private void launchAddCreditCardScreen(Card card) {
        // Needs loaded payment accounts; before the combined fetch returns, a retry error keeps
        // the screen open.
        if (paymentAccountsFromProfile != null && actionListener != null) {
            actionListener.showAddCreditCardScreen(paymentAccountsFromProfile, card, getBillingPhone(), linkCategoryValue != null ? linkCategoryValue : "TktSales");
        } else {
            displayErrors(getString(R.string.ticket_sales_try_again_title),
                    formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())),
                    FragmentStateOnError.KEEP_OPEN, false, false, getString(R.string.common_ok), null);
        }
    }

    /**
     * Queued through runWhenAnimationAndTasksCompletes under one name and skipped if the screen is
     * closing or hidden. Otherwise it reveals the content, refreshes terms, tracks the state once,
     * assigns and lists tickets, recolors the button, updates the blocking layer, shows the footer
     * and scrolls to the remembered focus or the header. Both profile handlers and onVisible call
     * it, so each step must tolerate repeated runs.
     */
    protected final void renderTicketOrderForm() {
        progressHelper.runWhenAnimationAndTasksCompletes("RENDER_TICKET_ASSIGN_LIST", new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                if (!isFragmentClosing && isVisible()) {
                    final LinearLayout orderSummaryContentLayout =
                            (LinearLayout) getView().findViewById(R.id.order_summary_content);
                    if (orderSummaryContentLayout.getVisibility() == View.INVISIBLE) {
                        // Above API level 16 the content slides in; at 16 or below it is simply
                        // made visible.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            animateViewsInFromRight();
                        } else {
                            orderSummaryContentLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    addTermsAndConditionsPolicies();

                    trackOrderSummaryStateInternal();

                    assignTicketToPurchaser(selectedTicketProducts);
                    populateTicketAssignList(selectedTicketProducts, ticketSalesConfigManager);

                    updatePurchaseButtonVisualState();

                    validateForm();

                    orderSummaryFooter.setVisibility(View.VISIBLE);

                    if (orderSummaryScrollview != null) {
                        View focusedView =
                                orderSummaryScrollview.findViewById(currentFocusedViewId);

                        if (focusedView != null) {
                            ViewControls.requestScrollToView(orderSummaryScrollview, focusedView);
                        } else {
                            ViewControls.requestScrollToView(orderSummaryScrollview, selectedProductsHeader);
                        }
                    }
                }
            }
        });
    }

    /**
     * Display only buttons appropriate to the card selected by the user for payment.
     */
    protected final void updateCCButtonVisibilities() {
        // Without card support all card controls hide; with a single payment type the picker hides
        // too, otherwise a PaymentMethodFragment from the activity fills the picker container with
        // the current type and expanded state. With card support and a selected card, the card and
        // remove buttons show, and the CVV field shows only when neither the card nor the activity
        // holds a CVV. A known CVV is written into the hidden field so applySelectedCardToOrder
        // still reads it.
        if (!supportedPaymentTypeMap.containsKey(PaymentType.CREDIT_CARD)) {
            creditCardCvvLayout.setVisibility(View.GONE);
            btnExistingCC.setVisibility(View.GONE);
            btnRemoveCC.setVisibility(View.GONE);
            btnAddCC.setVisibility(View.GONE);
            editCVV2.setVisibility(View.GONE);
            btnScanCC.setVisibility(View.GONE);
            creditCardLine.setVisibility(View.GONE);

            if (supportedPaymentTypeMap.size() == 1) {
                paymentMethodLayout.setVisibility(View.GONE);
            } else {
                paymentMethodLayout.setVisibility(View.VISIBLE);
                PaymentMethodFragment paymentMethodFragment = actionListener.getPaymentMethodFragment(supportedPaymentTypeList, supportedPaymentTypeMap, currentPaymentType, selectedTicketProducts.getWebStoreId(), this);
                paymentMethodFragment.setPaymentMethodExpanded(isPaymentListExpanded);
                paymentMethodFragment.setPaymentMethodChangeCallback(this);
                // Replaced rather than added, so repeated calls keep a single picker in the
                // container.
                getChildFragmentManager().beginTransaction().replace(R.id.fragment_payment_method_list, paymentMethodFragment).commit();
            }
        } else {
            Card card = actionListener.getSelectedPaymentCard();
            if (card != null) {
                creditCardCvvLayout.setVisibility(View.VISIBLE);
                btnExistingCC.setVisibility(View.VISIBLE);
                btnRemoveCC.setVisibility(View.VISIBLE);
                btnScanCC.setVisibility(View.GONE);
                btnAddCC.setVisibility(View.GONE);

                String cvv2;
                // The card's own CVV is preferred; otherwise the one the activity kept is used.
                if (Strings.isNullOrEmpty(card.getCvv2())) {
                    cvv2 = actionListener.getSelectedCvv2();
                } else {
                    cvv2 = card.getCvv2();
                }
                if (TextUtils.isEmpty(cvv2)) {
                    editCVV2.setText("");
                    editCVV2.setVisibility(View.VISIBLE);
                } else {
                    editCVV2.setText(cvv2);
                    editCVV2.setVisibility(View.GONE);
                }
            } else {
                btnExistingCC.setVisibility(View.GONE);
                btnRemoveCC.setVisibility(View.GONE);
                btnScanCC.setVisibility(View.VISIBLE);
                editCVV2.setVisibility(View.GONE);

                if (!CreditCardScanUtil.isCreditCardScanningAvailable()) {
                    btnScanCC.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Applies card selected to order and updates the form to see if the order is ready to be purchased
     */
    private void applySelectedCardToOrder() {
        // The security code is read from the CVV field at call time, so it is called after the
        // field changes and before purchase; with no selected card, any payment is removed from
        // the form.
        if (ticketOrderForm == null) {
            // may not be initialized yet
            return;
        } else if (actionListener.getSelectedPaymentCard() != null) {
            CardPaymentMethod paymentMethod = actionListener.getSelectedCardPaymentMethod();
            String securityCode = editCVV2.getText().toString();
            ticketOrderForm.setPayment(paymentMethod, securityCode);
        } else {
            // no card selected anymore, so drop any payment from the order
            ticketOrderForm.clearPayments();
        }
    }

    /**
     * Called on every render, before populateTicketAssignList.
     */
    protected abstract void assignTicketToPurchaser(SelectedTicketProducts selection);

    /**
     * Empty hook run right after assignTicketToPurchaser during rendering.
     */
    protected void populateTicketAssignList(SelectedTicketProducts selection, TicketSalesConfigManager configurationManager) {

    }

    /**
     * Called at most once per fragment instance through trackOrderSummaryStateInternal.
     */
    protected abstract void trackOrderSummaryState(SelectedTicketProducts selection);

    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(FlipCardAnimationUtils.FlippedViewVisibilityNotifier notifier, TicketSalesAnalyticsHelper analyticsHelper);

    /**
     * Offers only guest policies, without the mobile restriction subgroup; the helper gets the
     * purchaser, null before the profile arrives, and the checkbox is synced to the form's server
     * acceptance.
     */
    private void addTermsAndConditionsPolicies() {
        final Set<PolicyGroup> allowedPolicyGroups = new HashSet<>();
        allowedPolicyGroups.add(PolicyGroup.GUEST_POLICY);
        final Set<PolicyGroup.PolicySubGroup> ignoredPolicySubGroups = new HashSet<>();
        ignoredPolicySubGroups.add(PolicyGroup.PolicySubGroup.MOBILE_RESTRICTION);

        ImmutableList<Policy> matchingPolicies = selectedTicketProducts.getMatchingPolicies(allowedPolicyGroups, ignoredPolicySubGroups);
        termsAndConditionsHelper.initialize(matchingPolicies, ticketOrderForm.getPurchaser().orNull());
        termsAndConditionsHelper.setAcceptTermsAndConditions(ticketOrderForm.hasServerTermsAndConditionsBeenAccepted());
    }

    private boolean hasTermsAndConditionsBeenAccepted() {
        return (ticketOrderForm != null) &&
                ticketOrderForm.hasServerTermsAndConditionsBeenAccepted();
    }

    /**
     * The guest local id is the current size of ticketAssignModelList as text, for example "0" for
     * an empty list. Unlike createDatedUserDataContainer, swid, guid and xid come from the
     * identification result.
     */
    private UserDataContainer createUserDataContainer(UserIdentification userIdentification,
            Profile profile) {

        return UserDataContainer
                .newBuilder()
                .setGuestLocalId(String.valueOf(ticketAssignModelList.size()))
                .setAddresses(profile.getAddresses())
                .setAccountCountryCode(profile.getCountryCode())
                .setAvatar(profile.getAvatar())
                .setEmail(profile.getEmail())
                .setPersonName(SettablePersonName.fromPersonName(profile.getName()))
                .setPhones(profile.getPhones())
                .setSwid(userIdentification.getSwid())
                .setGuid(userIdentification.getGuid())
                .setXid(userIdentification.getXid())
                .build();
    }

    private UserDataContainer createDatedUserDataContainer(Profile profile) {
        return UserDataContainer
                .newBuilder()
                .setGuestLocalId(String.valueOf(ticketAssignModelList.size()))
                .setAddresses(profile.getAddresses())
                .setAccountCountryCode(profile.getCountryCode())
                .setAvatar(profile.getAvatar())
                .setEmail(profile.getEmail())
                .setPersonName(SettablePersonName.fromPersonName(profile.getName()))
                .setPhones(profile.getPhones())
                .setSwid(authenticationManager.getUserSwid())
                .setXid(profile.getXid())
                .build();
    }

    /**
     * Selects the first card on profile, if any, and shows it on screen.
     */
    private void setProfilePaymentIfAvailableAndDisplay() {
        // Takes the first charge method of the first account, stores it on the activity, then
        // applies it, shows it and recolors the button. When that account has no charge methods,
        // payments are cleared if allowed and the controls reset; an empty account list changes
        // nothing. With accounts loaded, the refresh flag is always cleared, so the next resume
        // does not fetch again.
        if (paymentAccountsFromProfile != null) {
            List<PaymentAccount> paymentAccounts = paymentAccountsFromProfile.getPaymentAccounts();
            if (paymentAccounts != null && !paymentAccounts.isEmpty()) {
                List<CardPaymentMethod> chargeMethods = paymentAccounts.get(0).getChargeMethods();
                if (chargeMethods != null && !chargeMethods.isEmpty()) {
                    CardPaymentMethod paymentMethod = chargeMethods.get(0);
                    actionListener.setSelectedPaymentMethod(paymentMethod.getCard(), paymentMethod);
                    applySelectedCardToOrder();
                    populateCreditCardOnUI(actionListener.getSelectedPaymentCard());
                    updatePurchaseButtonVisualState();
                } else {
                    clearPaymentsWhenNotInPurchaseFlow();
                    updateCCButtonVisibilities();
                }
            }
            actionListener.setPaymentAccountsRefreshNeeded(false);
        }
    }

    /**
     * Unassigned tickets or an unassigned government id put the opacity layer over the content;
     * tapping it shows the error for the reasons captured now, not at tap time. Other reasons
     * leave the layer hidden.
     */
    protected void validateForm() {

        final Set<TicketOrderForm.ValidationReasons> invalidReasons = ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet());
        final View opacityLayer = getView().findViewById(R.id.opacity_layer);

        if (invalidReasons.contains(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED)
                || invalidReasons.contains(TicketOrderForm.ValidationReasons.GOV_ID_NOT_ASSIGNED)) {
            opacityLayer.setVisibility(View.VISIBLE);
            opacityLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    displayValidationError(validationErrorHolder.getValidationError(invalidReasons));
                }
            });
        } else {
            opacityLayer.setVisibility(View.GONE);
        }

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
     * Retry error that closes the screen; the subclass's common error message is formatted with
     * the help desk phone.
     */
    @Override
    protected final void showGenericErrorDialogAndClose() {
        displayErrors(getString(R.string.ticket_sales_try_again_title),
                formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())),
                FragmentStateOnError.CLOSE, false, false, getString(R.string.common_ok), null);
    }

    /**
     * A null error falls back to the generic retry title and formatted common message; the screen
     * stays open either way.
     */
    private void displayValidationError(ValidationError validationError) {
        displayErrors(validationError != null ? validationError.getTitleString() :
                        getString(R.string.ticket_sales_try_again_title),
                validationError != null ? validationError.getMessageString() :
                        formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())),
                FragmentStateOnError.KEEP_OPEN, false, false, getString(R.string.common_ok), null);
    }

    protected final boolean isFragmentClosing() {
        return isFragmentClosing;
    }

    /**
     * The error is tracked first, and closing states set isFragmentClosing before the dialog
     * shows, so late profile events are ignored. Any previous dialog is dismissed, leaving one at
     * a time. The dialog is not cancelable; either button closes the screen for closing states and
     * reports "ERROR_DIALOG" dismissed, pairing with showingDialog below. The message must not be
     * null, since toString is called on it.
     */
    protected final void displayErrors(String title, CharSequence message,
            final FragmentStateOnError state,
            boolean displayRetryButton, boolean isTransactional,
            final String positiveButtonString,
            final String negativeButtonString) {
        sendErrorDialogTrackingAnalytics(title, message.toString());

        if (shouldCloseFragment(state)) {
            isFragmentClosing = true;
        }

        // Dismiss any existing dialog messages
        MessageController.MessageControllerUtil.dismissMessageController(messageController);

        MessageController.MessageListener messageListener = new MessageController.MessageListener() {
            @Override
            public void onPositiveButtonClick() {
                if (BaseOrderSummaryFragment.this.shouldCloseFragment(state)) {
                    BaseOrderSummaryFragment.this.closeFragment(state);
                }
                progressHelper.dismissedDialog("ERROR_DIALOG");
            }

            @Override
            public void onNegativeButtonClick() {
                if (BaseOrderSummaryFragment.this.shouldCloseFragment(state)) {
                    BaseOrderSummaryFragment.this.closeFragment(state);
                }
                progressHelper.dismissedDialog("ERROR_DIALOG");
            }
        };

        MessageControllerBuilder builder = getMessageControllerBuilder();
        builder.setTitle(title)
                .setMessage(message.toString())
                .setRetry(displayRetryButton)
                .setTransactional(isTransactional)
                .setMessageListener(messageListener)
                .setCancelable(false)
                .setPositiveButtonName(positiveButtonString)
                .setNegativeButtonName(negativeButtonString)
                .setHierarchy(Banner.Hierarchy.SERVICE_ERROR);

        messageController = builder.build();

        messageController.show();
        progressHelper.showingDialog("ERROR_DIALOG");
    }

    /**
     * Tracks a connection error action with the alert texts, then shows the same texts while
     * keeping the screen open so the purchase can be tried again.
     */
    private void sendConnectionAnalyticsAndDisplayError() {
        final String connectionCheckTitle = getString(R.string.ticket_sales_check_connection);
        final String noInternetConnection =
                getString(R.string.ticket_sales_no_internet_connection);
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put("alert.title", connectionCheckTitle);
        dataMap.put("alert.message", noInternetConnection);
        ticketSalesAnalyticsHelper.trackAction("Connection Error", dataMap);

        displayErrors(connectionCheckTitle,
                      noInternetConnection,
                      FragmentStateOnError.KEEP_OPEN,
                      false, false, getString(R.string.common_ok), null);
    }

    /**
     * The flag flips after the first call, so later renders skip tracking.
     */
    private void trackOrderSummaryStateInternal() {
        if (!isTrackStateAnalyticsTriggered.get()) {
            trackOrderSummaryState(selectedTicketProducts);
            isTrackStateAnalyticsTriggered.set(true);
        }
    }

    /**
     * Each card tracking method starts from the helper's default context map and adds the
     * "TktSales" link category before naming its action.
     */
    protected void trackScanCC() {
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.scancard", dataMap);
    }

    protected void trackCCAddedManually() {
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.addcardmanually", dataMap);
    }

    protected void trackCCRemove() {
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("replacepayment", dataMap);
    }

    /**
     * Reports a failed profile and payment fetch under the "failed.service" diagnostic key.
     */
    protected void trackUserProfilePaymentError(String title, String messageString, Integer statusCode) {
        trackOrderError(title, messageString, "failed.service", "ticket_sales_fetch_profile_and_payment", "error.statuscode", statusCode);
    }

    /**
     * The status code is added under statusCodeKey only when non-null, so 503 becomes "503" and
     * null adds nothing; the alert title and message are always added.
     */
    protected final void trackOrderError(String title, String messageString, String diagnosticKey, String diagnosticValue, String statusCodeKey, Integer statusCode) {
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put(diagnosticKey, diagnosticValue);
        if (statusCode != null) {
            dataMap.put(statusCodeKey, String.valueOf(statusCode));
        }
        dataMap.put("alert.title", title);
        dataMap.put("alert.message", messageString);
        ticketSalesAnalyticsHelper.trackAction("Service Error", dataMap);
    }

    /**
     * Returns a fixed page name instead of a screen-specific one.
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * What follows an error dialog: KEEP_OPEN stays on screen; CLOSE goes one step back;
     * NAVIGATE_TO_HOME_SCREEN and RESET_FLOW go home or reset the flow, each after activity
     * cleanup.
     */
    public enum FragmentStateOnError {
        CLOSE, KEEP_OPEN, NAVIGATE_TO_HOME_SCREEN, RESET_FLOW;
    }

    /**
     * Returns the string resource for the purchase button text based on the web store
     */
    protected int getPurchaseButtonMessageResource(WebStoreId webStore) {
        return stringsProvider.getPurchaseButtonCaptionStringId(webStore);
    }

    /**
     * Returns the list of string resources for the purchase spinner text based on the web store
     */
    protected List<Integer> getPurchaseSpinnerMessageResourceList(WebStoreId webStore) {
        return stringsProvider.getPurchaseSpinnerMessageResourceList(webStore);
    }

    /*
        This callback is called when the selected payment method was changed
     */
    @Override
    public void onPaymentMethodChanged(PaymentType paymentType) {
        // Only the type used by the next purchase and by tracking changes; the selected card and
        // the form's payments are left untouched.
        currentPaymentType = paymentType;
        trackSelectPaymentMethodAction();
    }

    /**
     * Inflates the terms row into the footer and connects the checkbox, link and terms screen. For
     * Canadian users the box cannot be ticked directly before server acceptance, so a tick opens
     * the terms screen instead; other users' ticks go straight to onTermsAndConditionsAccepted.
     */
    private final class OrderSummaryTermsAndConditionsHelper {
        private final View termsAndConditionsView;
        private final CheckBox termsAndConditionsCheck;

        private UserDataContainer userDataContainer;
        private ImmutableList<Policy> termsAndConditionsPolicies;

        private OrderSummaryTermsAndConditionsHelper(final View rootView, final ViewGroup container) {
            View view =
                    getActivity().getLayoutInflater().inflate(
                            R.layout.ticket_sales_fragment_terms_and_conditions_check, container, false);

            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.terms_and_conditions_container);
            layout.addView(view);
            termsAndConditionsView = view;

            termsAndConditionsCheck = (CheckBox) termsAndConditionsView.findViewById(
                    R.id.terms_and_conditions_check_box);

            // Tapping the row outside the box opens the terms screen only for Canadian users.
            termsAndConditionsView.setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (UserDataContainer.isUserFromCanada(userDataContainer)) {
                                showTermsAndConditionsScreen(termsAndConditionsPolicies);
                            }
                        }
                    }));

            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
            // Remove the default clickable status in the accessibility mode. There we should use
            // talkback's tap to toggle the checkbox.
            termsAndConditionsCheck.setOnClickListener(FocusAwareListeners.newViewClickListener());
        }

        void setAcceptTermsAndConditions(boolean accepted) {
            setAcceptTermsAndConditions(accepted, true);
        }

        /**
         * With notify false the listener is detached so setChecked does not call back, and in both
         * cases it is reattached afterwards. With notify true a state change fires
         * onCheckedChanged, which forwards the value to the form.
         */
        void setAcceptTermsAndConditions(boolean accepted, boolean notify) {
            if (!notify) {
                termsAndConditionsCheck.setOnCheckedChangeListener(null);
            }
            termsAndConditionsCheck.setChecked(accepted);
            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tick is reverted silently, so the box stays unchecked until the terms screen
                // reports acceptance.
                if (UserDataContainer.isUserFromCanada(userDataContainer) && !hasTermsAndConditionsBeenAccepted()) {
                    setAcceptTermsAndConditions(false, false);
                    showTermsAndConditionsScreen(termsAndConditionsPolicies);
                } else {
                    onTermsAndConditionsAccepted(isChecked);
                }

            }
        };

        /**
         * Stores the purchaser and policies for later taps, builds the label around the terms name
         * and wraps that name in a clickable span with an empty handler, so it is styled and moved
         * through like a link while the TextView's own click opens the screen. The formatted label
         * must contain the terms name, or indexOf returns -1 and setSpan throws. A transparent
         * highlight hides the tap flash.
         */
        void initialize(final ImmutableList<Policy> policies, final UserDataContainer userDataContainer) {
            final Context context = termsAndConditionsCheck.getContext();
            this.userDataContainer = userDataContainer;
            this.termsAndConditionsPolicies = policies;
            final TextView termsAndConditionsLink = (TextView) termsAndConditionsView.findViewById(R.id.terms_and_conditions_link);
            String termsAndConditionLinkName = context.getString(R.string.ticket_sales_terms_of_conditions_ticket_sales);
            String termAndCondition = context.getString(R.string.ticket_sales_terms_and_conditions_check,
                    termsAndConditionLinkName);
            termsAndConditionsLink.setText(termAndCondition);
            termsAndConditionsLink.setOnClickListener(FocusAwareListeners.newViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTermsAndConditionsScreen(policies);
                }
            }));

            String linkText = termsAndConditionsLink.getText().toString();
            SpannableString onlyTermsLink = new SpannableString(termsAndConditionsLink.getText());
            onlyTermsLink.setSpan(FocusAwareListeners.newClickableSpan(new NonUnderlinedClickableSpan () {
                @Override
                public void onClick(View widget) {

                }
            }), linkText.indexOf(termsAndConditionLinkName), linkText.indexOf(termsAndConditionLinkName) + termsAndConditionLinkName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsAndConditionsLink.setText(onlyTermsLink);
            termsAndConditionsLink.setHighlightColor(Color.TRANSPARENT);
            termsAndConditionsLink.setMovementMethod(SafeLinkMovementMethod.getInstance());
        }

        /**
         * Null policies show a retry error that keeps the screen open; otherwise the activity
         * opens the terms screen with this fragment as the callback target, plus the Canadian flag
         * and current acceptance.
         */
        private void showTermsAndConditionsScreen(final ImmutableList<Policy> policies) {
            if (policies == null) {
                final String errorTitle = getString(R.string.ticket_sales_try_again_title);
                final String messageString = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
                displayErrors(errorTitle,
                        messageString,
                        FragmentStateOnError.KEEP_OPEN,
                        false, false, getString(R.string.common_ok), null);
            } else if(actionListener!=null) {
                actionListener.showTermsAndConditionsScreen(BaseOrderSummaryFragment.this, UserDataContainer.isUserFromCanada(userDataContainer), hasTermsAndConditionsBeenAccepted(), policies, selectedTicketProducts.getWebStoreId());
            }
        }
    }

    /**
     * The action name embeds the payment type's analytics string, so a name X gives
     * "SelectPaymentMethod_X"; the current type must be a key of the map.
     */
    private void trackSelectPaymentMethodAction() {
        Map<String, String> dataMap = ticketSalesAnalyticsHelper.getDefaultContext();
        dataMap.put("link.category", "TktSales");
        String actionName = String.format("SelectPaymentMethod_%s", getString(supportedPaymentTypeMap.get(currentPaymentType).getAnalyticsName()));
        ticketSalesAnalyticsHelper.trackAction(actionName, dataMap);
    }

    /**
     * Builds the argument bundle that onCreate reads; the view location becomes the entry
     * animation's start y. Integer.MIN_VALUE turns the animation off, while leaving it unset gives
     * 0, which plays the scale pulse without moving the header.
     */
    public static class ArgumentBuilder {

        private SelectedTicketProducts selectedTicket;
        private int viewLocation;
        private ArrayList<PaymentType> supportedPaymentTypeList;
        private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;
        private String linkCategoryValue;

        protected ArgumentBuilder() {

        }

        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        public ArgumentBuilder withSelectedTicket(final SelectedTicketProducts selectedTicket) {
            this.selectedTicket = selectedTicket;
            return this;
        }

        public ArgumentBuilder withViewLocation(final int viewLocation) {
            this.viewLocation = viewLocation;
            return this;
        }

        public ArgumentBuilder withSupportedPaymentTypes(final ArrayList<PaymentType> paymentTypeList) {
            this.supportedPaymentTypeList = paymentTypeList;
            return this;
        }

        public ArgumentBuilder withSupportedPaymentMaps(final HashMap<PaymentType, PaymentTypeRes> paymentTypeMap) {
            this.supportedPaymentTypeMap = paymentTypeMap;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt(SAVE_ANIM_Y, viewLocation);
            bundle.putSerializable(BaseOrderSummaryFragment.SAVE_OPTION, selectedTicket);
            bundle.putSerializable(BaseOrderSummaryFragment.KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeList);
            bundle.putSerializable(BaseOrderSummaryFragment.KEY_ARG_SUPPORTED_PAYMENT_MAPS, supportedPaymentTypeMap);
            // When this value is null, the card screens receive "TktSales" as the link category.
            bundle.putString(BaseOrderSummaryFragment.LINK_CATEGORY_CONTEXT_ENTRY, linkCategoryValue);
            return bundle;
        }
    }

    /**
     * Contract for the hosting activity, which holds state that must outlive the fragment, such as
     * the selected card, CVV, billing phone and the purchase and refresh flags. It also provides
     * navigation to the card, terms and payment method screens.
     */
    public interface BaseOrderSummaryActions extends BaseOrderActions {

        boolean isInPurchaseFlow();

        void setIsInPurchaseFlow(boolean isInPurchaseFlow);

        void setIsFetchingProfile(boolean isFetchingProfile);

        boolean isPaymentAccountsRefreshNeeded();

        void setPaymentAccountsRefreshNeeded(boolean isRefresh);

        void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Card card, Phone phone, String linkCategory);

        void showScanNewCreditCardScreen();

        void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Phone phone, String linkCategory);

        Card getSelectedPaymentCard();

        CardPaymentMethod getSelectedCardPaymentMethod();

        String getSelectedCvv2();

        void setSelectedPaymentMethod(Card card, CardPaymentMethod cardPaymentMethod);

        /**
         * Consulted before every payment cleanup this fragment performs.
         */
        boolean isItSafeToCleanupPaymentData();

        Phone getSelectedBillingPhone();

        void setSelectedBillingPhone(Phone selectedBillingPhone);
        
        void showTermsAndConditionsScreen(final Fragment fragment,
                                          final boolean isUserCanadian,
                                          final boolean termsAndConditionsAccepted,
                                          final ImmutableList<Policy> policies, WebStoreId webStoreId);

        /**
         * Returns the picker placed in the payment method container; this fragment then registers
         * itself as its change callback.
         */
        PaymentMethodFragment getPaymentMethodFragment(List<PaymentType> supportedPaymentTypes, HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMapList, PaymentType defaultType, WebStoreId webStoreId, Fragment listener);
    }
}
