/*
 * Shows a bottom-sheet payment popup that lets the user pick a one-time or installment payment
 * method, accept terms and conditions, and start a purchase. The popup reads its payment types,
 * product info and payment model from saved state or from the arguments built by newInstance.
 * Views are wired in onCreateView, and the policies map from the payment model drives the refund
 * notice, order notes and clickable terms text. A purchase click calls the hybrid web view
 * manager. The fragment registers on the sticky bus only between onResume and onPause, so it
 * receives the result events there and then hands success to the host activity through
 * PaymentPopupAction or shows an error banner. The isInstallment flag picks which radio group,
 * checkbox, terms text and payment type are current.
 */
package com.evtetec.pelretia.hybrid_framework.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesConstants;
import com.evtetec.pelretia.base_sales_ui_lib.checkout.errors.Formatters;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.PaymentMethodFragment;
import com.evtetec.pelretia.base_sales_ui_lib.utils.DisplayPriceFormatter;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.pelretia.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.commons.di.CommonsComponent;
import com.evtetec.pelretia.commons.di.CommonsComponentProvider;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.hybrid_framework.R;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponent;
import com.evtetec.pelretia.hybrid_framework.di.HybridWebViewComponentProvider;
import com.evtetec.pelretia.hybrid_framework.model.HybridPaymentModel;
import com.evtetec.pelretia.hybrid_framework.model.ProductInfoModel;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.util.BannerUtil;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.payment_ui_lib.views.PaymentMethodRadioGroup;
import com.evtetec.pelretia.payment_ui_lib.views.PaymentMethodToggleButton;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.TicketServerError;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * Acts as its own tab listener for the toggle button, as the terms target whose acceptance comes
 * back through onTermsAndConditionsAccepted, and as a sticky bus listener.
 */
public class PaymentPopupFragment extends BottomSheetDialogFragment implements TermsAndConditionsFragmentAction, PaymentMethodToggleButton.PaymentMethodToggleButtonActions, StickyEventListener {

    /**
     * These keys are used both for the creation arguments and for the saved-instance bundle, so
     * onCreate can read either source the same way.
     */
    public static final String KEY_ARG_PRODUCT_INFO = "key_arg_product_info";
    public static final String KEY_ARG_IS_CANADA = "key_arg_is_canada";
    private static final String KEY_ARG_SUPPORTED_PAYMENT_TYPES = "key_arg_supported_payment_types";
    private static final String KEY_ARG_ONE_TIME_PAYMENT_TYPE = "key_arg_one_time_payment_type";
    private static final String KEY_ARG_INSTALLMENT_PAYMENT_TYPE = "key_arg_installment_payment_type";
    private static final String KEY_ARG_SUPPORTED_PAYMENT_RES = "key_arg_supported_payment_res";
    private static final String KEY_ARG_PAYMENT_DATA = "key_arg_payment_data";
    /**
     * The two tabs each keep their own selection, so switching tabs and back restores the earlier
     * choice; getCurrentPaymentType picks one by isInstallment.
     */
    private PaymentType currentOneTimePaymentType;
    private PaymentType currentInstallmentPaymentType;
    private ArrayList<PaymentType> supportedPaymentTypeList;
    /**
     * Maps each payment type to its resources; the analytics code looks up the current type here,
     * so the current type must be a key or the lookup returns null.
     */
    private HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap;
    private ProductInfoModel productInfo;
    private HybridPaymentModel hybridPaymentModel;
    private PaymentMethodToggleButton paymentMethodToggleButton;
    private PaymentMethodRadioGroup oneTimePaymentMethodRadioGroup;
    private CheckBox oneTimePaymentTermsAndConditionsCheckBox;
    private PaymentMethodRadioGroup installmentPaymentMethodRadioGroup;
    private CheckBox installmentTermsAndConditionsCheckBox;
    /**
     * Set as a side effect of getNotRefundableStr, so initNotRefundableView must run before the
     * order-notes and terms views that read it.
     */
    private Map<String, String> policies;
    private PaymentMethodFragment.OnPaymentMethodChangeCallback paymentMethodChangeCallback;
    private BottomSheetBehavior behavior;
    /**
     * False by default, and only set true by initPaymentMethodsUI or the installment tab, both of
     * which need the installment radio group to have been built.
     */
    private boolean isInstallment;
    private TextView notRefundableTV;
    private TextView termsConditionsText;
    private TextView orderNotesText;
    private TextView termsConditionsErrorText;
    private TextView purchaseButton;
    private boolean isShoppingCart;
    private boolean isCanada;
    /**
     * Link texts and full texts taken from policies by the terms builders; the touch listener and
     * link spans read them later.
     */
    private String tAndCHyperlink;
    private String installmentPolicyHyperlink;
    private String fullInstallmentPolicy;
    private String fullAPTandC;
    private String rulesAndRegulationsHyperlink;
    private String rulesAndRegulationsUrl;
    /**
     * Time of the last rules launch in milliseconds; it starts at zero, so the first click always
     * passes the one-second throttle.
     */
    private long lastLaunchRulesTime = 0L;
    /**
     * Built once in initTermsConditionsContents so that a tab switch can swap the terms text
     * without rebuilding the spans.
     */
    private SpannableString oneTimeTermsAndConditionsSpannable;
    private SpannableString installmentTermsAndConditionsSpannable;
    private SpannableString multiTermsAndConditionsSpannable;
    /**
     * Stays null until initMultiTermsConditionsContents parses a non-empty JSON value from the
     * shopping-cart policy.
     */
    private ArrayList<Map<String, String>> multiTandCList;
    /**
     * The host activity, set in onAttach; every callback that leaves this popup goes through it.
     */
    private PaymentPopupAction action;
    protected Formatters formatters;
    private HybridWebViewManager hybridWebViewManager;
    private StickyEventBus bus;
    private ProgressLoaderBlocking loaderBlocking;
    /**
     * Filled in by hybridWebViewComponent.inject in onCreate.
     */
    @Inject
    ACPUtils acpUtils;

    /**
     * Builds the argument bundle. The one-time default type is always stored, while the
     * installment default is stored only when productInfo is given and supports installments, so
     * onCreate has to check that key before reading it.
     */
    public static PaymentPopupFragment newInstance(ArrayList<PaymentType> supportedPaymentTypeList, HashMap<PaymentType, PaymentTypeRes> supportedPaymentTypeMap,
                                                   HybridPaymentModel hybridPaymentModel, ProductInfoModel productInfo, boolean isCanada) {

        PaymentPopupFragment fragment = new PaymentPopupFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeList);
        // PaymentType.getDefaultPaymentMethod picks the default from the supported list; the false
        // flag asks for the one-time default.
        args.putSerializable(KEY_ARG_ONE_TIME_PAYMENT_TYPE, getDefaultPaymentType(supportedPaymentTypeList, false));
        if (productInfo != null) {
            args.putSerializable(KEY_ARG_PRODUCT_INFO, productInfo);
            if (productInfo.isInstallmentSupported()) {
                args.putSerializable(KEY_ARG_INSTALLMENT_PAYMENT_TYPE, getDefaultPaymentType(supportedPaymentTypeList, true));
            }
        }
        args.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES, supportedPaymentTypeMap);
        args.putSerializable(KEY_ARG_PAYMENT_DATA, hybridPaymentModel);
        args.putBoolean(KEY_ARG_IS_CANADA, isCanada);
        fragment.setArguments(args);
        return fragment;
    }

    private AnalyticsHelper analyticsHelper;
    private TicketSalesUIComponent ticketSalesUIComponent;
    private NetworkUtils networkUtils;

    /**
     * Pulls the bus, analytics, manager and network helper from components on the Application,
     * which must implement all three provider interfaces or the casts throw ClassCastException.
     * Saved state takes priority over arguments, so after recreation the user's last selections
     * are restored instead of the defaults.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        HybridWebViewComponent hybridWebViewComponent = ((HybridWebViewComponentProvider) getActivity().getApplication()).getHybridWebViewComponent();
        hybridWebViewComponent.inject(this);
        hybridWebViewManager = hybridWebViewComponent.getHybridWebViewManager();
        CommonsComponent commonsComponent = ((CommonsComponentProvider) getActivity().getApplication()).getCommonsComponent();
        bus = commonsComponent.getStickyEventBus();
        analyticsHelper = commonsComponent.getAnalyticsHelper();

        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getActivity().getApplication()).getTicketSalesUIComponent();
        networkUtils = ticketSalesUIComponent.getNetworkUtils();

        // Optional keys are read only when present, leaving the fields null otherwise, which
        // matches what newInstance and onSaveInstanceState write.
        if (null != bundle) {
            supportedPaymentTypeList = (ArrayList<PaymentType>) bundle.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) bundle.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES);
            currentOneTimePaymentType = (PaymentType) bundle.getSerializable(KEY_ARG_ONE_TIME_PAYMENT_TYPE);
            if (bundle.containsKey(KEY_ARG_INSTALLMENT_PAYMENT_TYPE)) {
                currentInstallmentPaymentType = (PaymentType) bundle.getSerializable(KEY_ARG_INSTALLMENT_PAYMENT_TYPE);
            }
            if (bundle.containsKey(KEY_ARG_PRODUCT_INFO)) {
                productInfo = (ProductInfoModel) bundle.getSerializable(KEY_ARG_PRODUCT_INFO);
            }
            hybridPaymentModel = (HybridPaymentModel) bundle.getSerializable(KEY_ARG_PAYMENT_DATA);
            isCanada = bundle.getBoolean(KEY_ARG_IS_CANADA);
        } else if (null != args) {
            supportedPaymentTypeList = (ArrayList<PaymentType>) args.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES);
            supportedPaymentTypeMap = (HashMap<PaymentType, PaymentTypeRes>) args.getSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES);
            currentOneTimePaymentType = (PaymentType) args.getSerializable(KEY_ARG_ONE_TIME_PAYMENT_TYPE);
            if (args.containsKey(KEY_ARG_INSTALLMENT_PAYMENT_TYPE)) {
                currentInstallmentPaymentType = (PaymentType) args.getSerializable(KEY_ARG_INSTALLMENT_PAYMENT_TYPE);
            }
            if (args.containsKey(KEY_ARG_PRODUCT_INFO)) {
                productInfo = (ProductInfoModel) args.getSerializable(KEY_ARG_PRODUCT_INFO);
            }
            hybridPaymentModel = (HybridPaymentModel) args.getSerializable(KEY_ARG_PAYMENT_DATA);
            isCanada = args.getBoolean(KEY_ARG_IS_CANADA);
        }
    }

    /**
     * The context must be a HybridWebViewActivity, and it is then cast to PaymentPopupAction, so
     * that activity has to implement the interface; any other host throws ClassCastException right
     * away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HybridWebViewActivity) {
            action = (PaymentPopupAction) context;
            formatters = action.getMessageFormatter();
        } else {
            throw new ClassCastException(context.toString() + " must implement " +
                    PaymentPopupAction.class.getSimpleName());
        }
    }

    /**
     * The order matters. The payment methods are set up first so isInstallment is final before the
     * terms text is chosen, and the not-refundable view loads policies before the order-notes and
     * terms views read them. purchaseButton is assigned before setPurchaseButtonStyle uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container.
        View view = inflater.inflate(R.layout.fragment_payment_popup, null);
        loaderBlocking = view.findViewById(R.id.progress_loader_blocking);
        LinearLayout linearLayout = view.findViewById(R.id.img_pulldown_button);
        // Must come before initPriceView and the terms setup because it decides isInstallment and
        // reads the price for installment plans.
        initPaymentMethodsUI(view);
        initPriceView(view, hybridPaymentModel.getPrice());
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentPopupFragment.this.dismiss();
            }
        });
        // Loads policies into the field as a side effect, which the next two init calls depend on.
        initNotRefundableView(view);
        initOrderNotesView(view);
        initTermsConditionsView(view);
        purchaseButton = view.findViewById(R.id.btn_purchase);
        // The button only changes its drawable here; clicks still reach the handler below, which
        // rejects an unchecked checkbox with an error text.
        setPurchaseButtonStyle(getTermsAndConditionsCheckBox().isChecked());
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks happen in this order: network, terms accepted, then the WeChat app being
                // installed. Only when all pass is the loader shown and the middleware called; the
                // result comes back later as a bus event.
                if (networkUtils.isAnyNetworkAvailable()) {
                    if (getTermsAndConditionsCheckBox().isChecked()) {
                        PaymentType paymentType = PaymentPopupFragment.this.getCurrentPaymentType();
                        // WeChat Pay needs the WeChat app on the device, so without it a
                        // validation banner is shown and no request is sent.
                        if (PaymentType.WECHATPAY == paymentType && !PaymentUtil.isWechatAppInstalled(getActivity())) {
                            BannerUtil.showGenericErrorBanner(getActivity(), null,
                                    getString(R.string.wechat_app_not_installed),
                                    Banner.Hierarchy.VALIDATION_ALERT);
                        } else {
                            //Local processing of payment request
                            showLoaderBlocking(getResources().getText(R.string.ticket_sales_purchase_spinner_text_connect_pay).toString());
                            trackPurchase(hybridPaymentModel.getAnalyticsProductString());
                            // Web payment types go through the web middleware call and the others
                            // through the regular one; the result arrives as WebPaymentResultEvent
                            // or PaymentResultEvent. The installment period is null on the
                            // one-time tab.
                            if (PaymentUtil.isWebPaymentType(paymentType)) {
                                hybridWebViewManager.callWebPaymentMiddlewareForTransaction(hybridPaymentModel.getSessionId(), paymentType, PaymentPopupFragment.this.getInstallmentPeriod());
                            } else {
                                hybridWebViewManager.callPaymentMiddlewareForTransaction(hybridPaymentModel.getSessionId(), paymentType, PaymentPopupFragment.this.getInstallmentPeriod());
                            }
                        }
                    } else {
                        // The error text is cleared again when the box gets checked or the tab
                        // changes.
                        termsConditionsErrorText.setText(getString(R.string.terms_conditions_error_msg));
                    }
                } else {
                    BannerUtil.showGenericErrorBanner(
                            getActivity(),
                            null,
                            getString(R.string.ticket_sales_no_internet_connection),
                            Banner.Hierarchy.SERVICE_ERROR);
                }
            }
        });

        // The notification string resource is rendered as HTML, so markup in it is shown styled
        // rather than as literal tags.
        AvenirTextView notiTextView = view.findViewById(R.id.txt_third_party_site_redirection_notification);
        notiTextView.setText(Html.fromHtml(getString(R.string.third_party_site_redirection_notification)));

        return view;
    }

    /**
     * Method called when the payment method is changed
     */
    private void paymentMethodChangedTrackAction() {
        // Sends a SelectPaymentMethod_ action whose suffix is the analytics name resource of the
        // current type, for example SelectPaymentMethod_X when that resource reads X.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", hybridPaymentModel.getAnalyticsCategory());
        contextData.put("store", "Consumer");
        String linkName = String.format("SelectPaymentMethod_%s", getResources().getString(supportedPaymentTypeMap.get(getCurrentPaymentType()).getAnalyticsName()));
        analyticsHelper.trackAction(linkName, contextData);
    }

    /**
     * The currency subtext and the amount are set separately; when price is null, both views keep
     * their layout text.
     */
    private void initPriceView(View view, Price price) {
        TextView totalPaymentDuePrice = view.findViewById(R.id.ticket_sales_total_payment_due_price);
        TextView totalPaymentSubtextWithCurrencyText = view.findViewById(R.id.total_payment_subtext_with_currency);
        if (null != price) {
            String subText = getString(R.string.ticket_sales_total_payment_subtext, price.getCurrency().getName());
            totalPaymentSubtextWithCurrencyText.setText(subText);
        }
        // The display price has its first character swapped for the rmb_symbol resource. The
        // length check makes sure at least one character is left after substring(1); a
        // one-character price would leave only the symbol, so it is skipped.
        if (null != price && !TextUtils.isEmpty(price.getDisplayPrice()) && price.getDisplayPrice().length() > 1) {
            totalPaymentDuePrice.setText(formatDisplayPrice(getString(R.string.rmb_symbol) + price.getDisplayPrice().substring(1)));
        }
    }

    /**
     * Styles everything from the first dot to the end. For a seven-character string whose dot is
     * at index 4, such as S1234.56, dotPoint is 4 and the spans cover .56, which is drawn at half
     * size and raised. A price with no dot is returned without styling.
     */
    private SpannableString formatDisplayPrice(String displayPrice) {
        SpannableString mSpannable = new SpannableString(displayPrice);
        int dotPoint = displayPrice.indexOf(".");
        if (dotPoint == -1) {
            return mSpannable;
        }
        // The value 2.7 is passed as given to DisplayPriceFormatter.RaisedSpan.
        mSpannable.setSpan(new DisplayPriceFormatter.RaisedSpan(2.7), dotPoint,
                displayPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannable.setSpan(new RelativeSizeSpan(0.5F), dotPoint, displayPrice.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannable;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; in that case no
        // bottom-sheet behaviour exists to configure.
        if (getDialog() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.banner_animation);
            ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
            // Opens the sheet fully expanded and skips the collapsed state, and the callback below
            // keeps it there.
            behavior = BottomSheetBehavior.from(((BottomSheetDialog) getDialog()).getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setBottomSheetCallback(mBottomSheetCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the sheet expanded when the user starts dragging it
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        // Any drag is answered by forcing STATE_EXPANDED, so the sheet cannot be swiped away;
        // closing happens through the pull-down button, which calls dismiss.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Writes the same keys that onCreate reads back. The optional installment type and product
     * info are written only when non-null so that the containsKey checks in onCreate stay
     * meaningful.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeList);
        outState.putSerializable(KEY_ARG_SUPPORTED_PAYMENT_RES, supportedPaymentTypeMap);
        outState.putSerializable(KEY_ARG_ONE_TIME_PAYMENT_TYPE, currentOneTimePaymentType);
        if (currentInstallmentPaymentType != null) {
            outState.putSerializable(KEY_ARG_INSTALLMENT_PAYMENT_TYPE, currentInstallmentPaymentType);
        }
        if (productInfo != null) {
            outState.putSerializable(KEY_ARG_PRODUCT_INFO, productInfo);
        }
        outState.putSerializable(KEY_ARG_PAYMENT_DATA, hybridPaymentModel);
        outState.putBoolean(KEY_ARG_IS_CANADA, isCanada);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("store", "Consumer");
        String stateName;
        // Uses the default state name commerce/tktsales/paymentmethod when the model gives no page
        // name.
        if (null == hybridPaymentModel.getAnalyticsPageNamePayMethod()) {
            stateName = "commerce/tktsales/paymentmethod";
            analyticsHelper.trackStateWithSTEM(stateName, getClass().getSimpleName(), contextData);
        } else {
            stateName = hybridPaymentModel.getAnalyticsPageNamePayMethod();
            analyticsHelper.trackStateWithSTEM(stateName, getClass().getSimpleName(), contextData);
        }
        // Paired with unregister in onPause, so each register call has a matching unregister.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Adds the fragment with a plain transaction only when it is not already added or visible and
     * the activity is not finishing, so calling show twice does not add it twice.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!isAdded() && !isVisible() && (getActivity() == null || !getActivity().isFinishing())) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        }
    }

    /**
     * Needs the view to exist. The purchase button is made INVISIBLE rather than GONE so that it
     * keeps its space, and the loader's minimum height is set to the popup layout's current height
     * so that it covers the whole popup.
     */
    public void showLoaderBlocking(String text) {
        purchaseButton.setVisibility(View.INVISIBLE);
        loaderBlocking.setVisibility(View.VISIBLE);
        int height = getView().findViewById(R.id.layout_pop_up).getHeight();
        loaderBlocking.setMinimumHeight(height);
        loaderBlocking.setMessage(text);
    }

    public void hideLoaderBlocking() {
        purchaseButton.setVisibility(View.VISIBLE);
        loaderBlocking.setVisibility(View.GONE);
    }

    /**
     * Runs after callPaymentMiddlewareForTransaction. On success the host gets the current type
     * and the redirect response text and the popup closes; on failure the popup stays open with an
     * error banner so the user can retry.
     */
    @Subscribe
    public void onPaymentResultEvent(HybridWebViewManager.PaymentResultEvent paymentResultEvent) {
        hideLoaderBlocking();
        PaymentSession.RedirectInfo redirectInfo = paymentResultEvent.getPayload();
        DLog.i("Payment Result: " + paymentResultEvent.isSuccess());

        // Assumes a successful event carries a payload with redirect info; a null payload would
        // throw here.
        if (paymentResultEvent.isSuccess()) {
            action.callPayment(getCurrentPaymentType(), redirectInfo.getRedirectInfoParam().getResponseText());
            dismiss();
        } else {
            parseAndDisplayPaymentErrors(paymentResultEvent.getThrowable());
        }
    }

    /**
     * Same flow as onPaymentResultEvent, but for web payment types; the host receives the
     * WebPaymentSession payload.
     */
    @Subscribe
    public void onWebPaymentResultEvent(HybridWebViewManager.WebPaymentResultEvent webPaymentResultEvent) {
        hideLoaderBlocking();
        DLog.i("Web Payment Result: " + webPaymentResultEvent.isSuccess());

        if (webPaymentResultEvent.isSuccess()) {
            WebPaymentSession webPaymentSession = webPaymentResultEvent.getPayload();
            action.callWebPayment(getCurrentPaymentType(), webPaymentSession);
            dismiss();
        } else {
            parseAndDisplayPaymentErrors(webPaymentResultEvent.getThrowable());
        }
    }

    /**
     * Starts from defaults: no title, the common error message with the help-desk number filled
     * in, and the TRANSACTIONAL hierarchy. Only a 409 UnSuccessStatusException carrying a
     * TicketServerError can change them. In every case, a null throwable included, one banner is
     * shown at the end.
     */
    private void parseAndDisplayPaymentErrors(Throwable throwable) {
        String title = null,
                message = formatters.helpDeskPhoneNumberFormatter.format(getString(R.string.ticket_sales_common_error_message));
        Banner.Hierarchy hierarchy = Banner.Hierarchy.TRANSACTIONAL;

        if (throwable != null) {
            if (throwable instanceof UnSuccessStatusException) {
                // check for http status code 409
                UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) throwable;

                // A 409 with any other error code, or without a TicketServerError, keeps the
                // default banner text but is still logged below. Non-409 status errors are not
                // logged.
                if (409 == unSuccessStatusException.getStatusCode() && unSuccessStatusException.getServiceError() instanceof TicketServerError) {
                    TicketServerError ticketServerError = (TicketServerError) unSuccessStatusException.getServiceError();

                    int errorCode = ticketServerError.getErrorCode();

                    // Error code 2014 switches to the SERVICE_ERROR hierarchy with the
                    // hybrid_already_paid_title title and the hybrid_please_wait_order message.
                    if (2014 == errorCode) {
                        hierarchy = Banner.Hierarchy.SERVICE_ERROR;
                        title = this.getString(R.string.hybrid_already_paid_title);
                        message = this.getString(R.string.hybrid_please_wait_order);
                    } else if (2015 == errorCode) {
                        hierarchy = Banner.Hierarchy.TRANSACTIONAL;
                        title = this.getString(R.string.ticket_sales_session_expired_title);

                        message = this.getContext().getResources().getString(
                                R.string.ticket_sales_session_expire_error_message, TicketSalesConstants.TRANSACTION_TIMEOUT);
                    }

                    DLog.e(throwable, String.format("Error: PMW() - Title: %s - Message: %s - Http Status code %s",
                            title, message, unSuccessStatusException.getStatusCode()));
                }
            } else if (throwable instanceof IOException) {
                DLog.e(throwable, String.format("Error IO: PMW() - Exception: %s - Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            } else {// any other error
                DLog.e(throwable, String.format("Error Unknown: PMW() - Exception: %s - Exception Message: %s",
                        throwable.toString(), throwable.getMessage()));
            }
        }
        // The title may still be null here, which is the case for every path except codes 2014 and
        // 2015.
        BannerUtil.showGenericErrorBanner(this.getActivity(), title, message, hierarchy);
    }


    /**
     * Uses the class name as the id, so every instance of this fragment reports the same sticky
     * listener id.
     */
    @Override
    public String getStickyListenerId() {
        return this.getClass().getName();
    }

    /**
     * Called by the toggle button, which gets this fragment as its listener only when installments
     * are supported, so the installment group exists whenever this runs.
     */
    @Override
    public void onOneTimePaymentToggleButtonSelected() {
        isInstallment = false;
        oneTimePaymentMethodRadioGroup.setVisibility(View.VISIBLE);
        installmentPaymentMethodRadioGroup.setVisibility(View.GONE);
        // When user switch the tabs, next time focus on the default item
        installmentPaymentMethodRadioGroup.focusOnInterestsView(currentInstallmentPaymentType);
        // Must follow the isInstallment change because it picks the terms text and checkbox state
        // from that flag.
        updateTermsConditions();
        oneTimePaymentTermsAndConditionsCheckBox.setVisibility(View.VISIBLE);
        installmentTermsAndConditionsCheckBox.setVisibility(View.GONE);
        paymentMethodTabChangedTrackAction("OneTimePayment");
    }

    /**
     * Mirrors the one-time handler; the group swap, terms refresh and checkbox swap all depend on
     * isInstallment being set first.
     */
    @Override
    public void onInstallmentPaymentToggleButtonSelected() {
        isInstallment = true;
        installmentPaymentMethodRadioGroup.setVisibility(View.VISIBLE);
        oneTimePaymentMethodRadioGroup.setVisibility(View.GONE);
        // When user switch the tabs, next time focus on the default item
        installmentPaymentMethodRadioGroup.focusOnInterestsView(currentInstallmentPaymentType);
        updateTermsConditions();
        installmentTermsAndConditionsCheckBox.setVisibility(View.VISIBLE);
        oneTimePaymentTermsAndConditionsCheckBox.setVisibility(View.GONE);
        paymentMethodTabChangedTrackAction("Installment");
    }

    /**
     * Checks the current tab's box and restyles the button. The full-screen terms flow has this
     * fragment as its target and reports acceptance here.
     */
    @Override
    public void onTermsAndConditionsAccepted(boolean isTermsAccepted) {
        getTermsAndConditionsCheckBox().setChecked(isTermsAccepted);
        setPurchaseButtonStyle(isTermsAccepted);
    }

    /**
     * Adds the analytics product string and category to the default context and sends a purchase
     * action.
     */
    protected void trackPurchase(String analyticsProductString) {
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("&&products", analyticsProductString);
        contextData.put("link.category", hybridPaymentModel.getAnalyticsCategory());
        contextData.put("store", "Consumer");
        // Installment purchases add a paymentmethod value built as the analytics name plus the
        // period and an m; a name resource of X with period 6 gives X_6m.
        if (isInstallment) {
            String paymentType = String.format("%s_%sm", getResources().getString(supportedPaymentTypeMap.get(getCurrentPaymentType()).getAnalyticsName()), getInstallmentPeriod());
            contextData.put("paymentmethod", paymentType);
        }
        // The model's confirm-pay action name takes priority, and ticketsales.purchase is the
        // fallback.
        if (null == hybridPaymentModel.getAnalyticsActionNameConfirmPay()) {
            analyticsHelper.trackAction("ticketsales.purchase", contextData);
        } else {
            String actionName = hybridPaymentModel.getAnalyticsActionNameConfirmPay();
            analyticsHelper.trackAction(actionName, contextData);
        }
    }

    /*
     *  Tickets are non-refundable
     */
    private void initNotRefundableView(View view) {
        // The layout text stays in place when the server text is null or empty.
        notRefundableTV = view.findViewById(R.id.tickets_not_refundable);
        String notRefundableStr = getNotRefundableStr();
        if (!StringUtils.nullOrEmpty(notRefundableStr)) {
            notRefundableTV.setText(notRefundableStr);
        }
    }

    /*
     *  Get Tickets are non-refundable message from server
     */
    private String getNotRefundableStr() {
        // Returns null when policies is null or empty and an empty string when the paymentNotes
        // key is missing; the caller treats both the same way.
        String notRefundableStr = null;
        // Assigns the shared policies field, which later init methods read.
        policies = hybridPaymentModel.getPolicies();
        if (policies != null && policies.size() > 0) {
            if (policies.containsKey("paymentNotes")) {
                notRefundableStr = policies.get("paymentNotes");
            } else {
                notRefundableStr = "";
            }
        }

        return notRefundableStr;
    }

    /**
     * Display the Payment method UI including tabs and radio groups
     *
     * @param view The Payment method all UI
     */
    private void initPaymentMethodsUI(View view) {
        // One-time is the starting tab. The one-time group is built before the toggle's visibility
        // is set, and its hidePaymentMethodTab call needs paymentMethodToggleButton to be assigned
        // first.
        isInstallment = false;// default one-time payment
        paymentMethodToggleButton = view.findViewById(R.id.payment_method_toggle_btn);
        oneTimePaymentMethodRadioGroup = initPaymentMethodRadioGroup(view, R.id.radio_group_one_time_payment_method, false);

        // Without installment support, the toggle listener is not set and the installment group
        // field stays null.
        if (productInfo != null && productInfo.isInstallmentSupported()) {
            paymentMethodToggleButton.setVisibility(View.VISIBLE);
            paymentMethodToggleButton.setPaymentMethodToggleButtonActionsListener(this);

            installmentPaymentMethodRadioGroup = initPaymentMethodRadioGroup(view, R.id.radio_group_installment_payment_method, true);

            // When the one-time payments exist they are shown,
            // otherwise the installment radio group is focused
            if (oneTimePaymentMethodRadioGroup.getVisibility() == View.VISIBLE) {
                // When the one-time list is empty, its group is GONE, so a non-empty installment
                // group becomes the shown tab and isInstallment is set to match. When both are
                // empty, both stay hidden.
                installmentPaymentMethodRadioGroup.setVisibility(View.GONE);
            } else if (installmentPaymentMethodRadioGroup.getVisibility() == View.VISIBLE) {
                installmentPaymentMethodRadioGroup.focusOnInterestsView(currentInstallmentPaymentType);
                isInstallment = true;
            }
        }
    }

    /**
     * Records the selection in analytics, then passes it to the callback when one is set.
     */
    private void onPaymentMethodChanged(PaymentType paymentType) {
        paymentMethodChangedTrackAction();

        if (paymentMethodChangeCallback != null) {
            paymentMethodChangeCallback.onPaymentMethodChanged(paymentType);
        }
    }

    /**
     * The single place that maps the active tab to a payment type; the purchase, analytics and
     * result handlers all go through it.
     */
    private PaymentType getCurrentPaymentType() {
        return isInstallment ? currentInstallmentPaymentType : currentOneTimePaymentType;
    }

    /**
     * Static so that newInstance can use it before any fragment instance exists.
     */
    private static PaymentType getDefaultPaymentType(ArrayList<PaymentType> supportedPaymentTypeList,
                                                     boolean isInstallment) {
        return PaymentType.getDefaultPaymentMethod(supportedPaymentTypeList, isInstallment);
    }

    /**
     * The isInstallment parameter hides the field of the same name, so the listener below writes
     * to the slot for the group it was built for, not the current tab.
     */
    private PaymentMethodRadioGroup initPaymentMethodRadioGroup(View view,
                                                                int id,
                                                                boolean isInstallment) {
        PaymentMethodRadioGroup paymentMethodRadioGroup = view.findViewById(id);
        paymentMethodRadioGroup.setIsSupportInternationalCard(hybridPaymentModel.getIsSupportInternationalCard());
        paymentMethodRadioGroup.setInternationalCardNotice(hybridPaymentModel.getInternationalCardNotice());
        // Only installment groups get the price value, and one-time groups get null; the return
        // value is true when the group has no methods to show.
        boolean isEmpty = paymentMethodRadioGroup.initPaymentMethodList(
                supportedPaymentTypeList,
                isInstallment ? currentInstallmentPaymentType : currentOneTimePaymentType,
                supportedPaymentTypeMap,
                isInstallment,
                isInstallment ? hybridPaymentModel.getPrice().getValue() : null);
        // Updates the matching stored type before analytics runs, so
        // paymentMethodChangedTrackAction sees the new selection.
        paymentMethodRadioGroup.setPaymentMethodChangedListener(new PaymentMethodRadioGroup.OnPaymentMethodChangedListener() {
            @Override
            public void onPaymentMethodChanged(PaymentType paymentType) {
                if (isInstallment) {
                    currentInstallmentPaymentType = paymentType;
                } else {
                    currentOneTimePaymentType = paymentType;
                }
                PaymentPopupFragment.this.onPaymentMethodChanged(paymentType);
            }
        });
        // An empty group hides itself and also asks the toggle to hide its tab.
        if (isEmpty) {
            paymentMethodToggleButton.hidePaymentMethodTab();
            paymentMethodRadioGroup.setVisibility(View.GONE);
        } else {
            paymentMethodRadioGroup.setVisibility(View.VISIBLE);
        }
        return paymentMethodRadioGroup;
    }

    /**
     * Returns null on the one-time tab; otherwise it asks the installment group for the period
     * chosen for the current installment type.
     */
    private String getInstallmentPeriod() {
        String installments = null;
        if (isInstallment) {
            installments = installmentPaymentMethodRadioGroup.getChosenInstallmentPeriod(currentInstallmentPaymentType);
        }
        return installments;
    }

    private void initTermsConditionsView(View view) {
        // The text, error view and check boxes are always assigned. The terms contents are set
        // only with non-empty policies.
        termsConditionsText = view.findViewById(R.id.terms_and_conditions_text);
        termsConditionsErrorText = view.findViewById(R.id.terms_and_conditions_error_text);
        oneTimePaymentTermsAndConditionsCheckBox = view.findViewById(R.id.onetime_payment_terms_and_conditions_check_box);
        oneTimePaymentTermsAndConditionsCheckBox.setOnCheckedChangeListener(termsCheckBoxOnCheckedChangeListener);
        oneTimePaymentTermsAndConditionsCheckBox.setOnTouchListener(termsCheckBoxOnTouchListener);
        installmentTermsAndConditionsCheckBox = view.findViewById(R.id.installment_terms_and_conditions_check_box);
        installmentTermsAndConditionsCheckBox.setOnCheckedChangeListener(termsCheckBoxOnCheckedChangeListener);
        installmentTermsAndConditionsCheckBox.setOnTouchListener(termsCheckBoxOnTouchListener);
        // With no policies, the terms text keeps its layout content and the spannable fields stay
        // null.
        if (policies != null && policies.size() > 0) {
            // Boolean.valueOf gives true only for the text true in any letter case, so a missing
            // key or any other value chooses the single-purchase terms.
            isShoppingCart = policies.containsKey("isShoppingCartTandC") && Boolean.valueOf(policies.get("isShoppingCartTandC"));
            initMultiTermsConditionsContents();
            // Shopping-cart mode builds one multi-terms text. Otherwise both tab texts are built
            // and the one for the current tab is shown.
            SpannableString spannableString = isShoppingCart ? initMultiTermsConditionsContents() : initTermsConditionsContents();
            termsConditionsText.setText(spannableString);
            // SafeLinkMovementMethod is what makes the ClickableSpans respond to taps.
            termsConditionsText.setMovementMethod(SafeLinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds both tab texts and fills the link and full-text fields that the span builders and the
     * touch listener read.
     */
    private SpannableString initTermsConditionsContents() {
        String oneTimeShortenAgreement = "";
        if (policies.containsKey("oneTimeShortenAgreement")) {
            oneTimeShortenAgreement = policies.get("oneTimeShortenAgreement");
        }

        String installmentShortenAgreement = "";
        if (policies.containsKey("installmentShortenAgreement")) {
            installmentShortenAgreement = policies.get("installmentShortenAgreement");
        }
        // Both the rules link text and the URL come from the one-time agreement; the installment
        // text reuses them.
        rulesAndRegulationsHyperlink = getRulesAndRegulationsContent(oneTimeShortenAgreement);
        rulesAndRegulationsUrl = getRulesAndRegulationsUrl(oneTimeShortenAgreement);

        // Only an agreement that contains the split_comma string is rebuilt by
        // getShortenAgreement, which removes the anchor markup. An agreement with no separator is
        // kept exactly as the server sent it.
        oneTimeShortenAgreement = oneTimeShortenAgreement.contains(getString(R.string.split_comma)) ? getShortenAgreement(oneTimeShortenAgreement.split(getString(R.string.split_comma))) : oneTimeShortenAgreement;
        installmentShortenAgreement = installmentShortenAgreement.contains(getString(R.string.split_comma)) ? getShortenAgreement(installmentShortenAgreement.split(getString(R.string.split_comma))) : installmentShortenAgreement;

        // A missing key becomes an empty string, and that empty value turns off the matching link
        // in getTermsAndConditionsSpannableHyperLink.
        tAndCHyperlink = policies.containsKey("tandCHyperlink") ? policies.get("tandCHyperlink") : "";
        installmentPolicyHyperlink = policies.containsKey("installmentPolicyHyperlink") ? policies.get("installmentPolicyHyperlink") : "";

        fullAPTandC = policies.containsKey("fullAPTandC") ? policies.get("fullAPTandC") : "";
        fullInstallmentPolicy = policies.containsKey("fullInstallmentPolicy") ? policies.get("fullInstallmentPolicy") : "";

        installmentTermsAndConditionsSpannable = getTermsAndConditionsSpannableHyperLink(installmentShortenAgreement, true);
        oneTimeTermsAndConditionsSpannable = getTermsAndConditionsSpannableHyperLink(oneTimeShortenAgreement, false);

        // Returns the text for the current tab; updateTermsConditions swaps between the two later.
        return isInstallment ? installmentTermsAndConditionsSpannable : oneTimeTermsAndConditionsSpannable;
    }

    /**
     * Adds up to three clickable spans. The terms link needs both its link text and its full text,
     * the installment policy link needs an installment text plus both of its values, and the rules
     * link needs both the URL and the link text.
     */
    private SpannableString getTermsAndConditionsSpannableHyperLink(String termsAndConditions, boolean isInstallment) {
        SpannableString spannableString = new SpannableString(termsAndConditions);

        // For isCanada, the full screen shows the terms followed directly by the installment
        // policy on installment texts, or the terms alone on one-time texts.
        if (!TextUtils.isEmpty(tAndCHyperlink) && !TextUtils.isEmpty(fullAPTandC)) {
            setTermsHyperLinkView(spannableString, termsAndConditions, tAndCHyperlink, tAndCHyperlink, isCanada ? getTAndCAndInstallmentPolicyForCanadian(isInstallment) : fullAPTandC, null);
        }
        // For isCanada, the installment-policy link opens with the terms link as its title and the
        // combined text.
        if (isInstallment && !TextUtils.isEmpty(installmentPolicyHyperlink) && !TextUtils.isEmpty(fullInstallmentPolicy)) {
            setTermsHyperLinkView(spannableString, termsAndConditions, installmentPolicyHyperlink, isCanada ? tAndCHyperlink : installmentPolicyHyperlink, isCanada ? getTAndCAndInstallmentPolicyForCanadian(true) : fullInstallmentPolicy, null);
        }
        if (!TextUtils.isEmpty(rulesAndRegulationsUrl) && !TextUtils.isEmpty(rulesAndRegulationsHyperlink)) {
            setRulesAndRegulationHyperLinkView(spannableString, termsAndConditions);
        }
        return spannableString;
    }

    /**
     * Only the first occurrence of linkName gets a span, and nothing is added when the name is
     * absent. Clicking opens the host's terms screen with this fragment as the target, so
     * acceptance returns through onTermsAndConditionsAccepted.
     */
    private void setTermsHyperLinkView(final SpannableString spannableString, String termsAndConditions, String linkName, final String fullTitle, final String fullContent, final ArrayList<Map<String, String>> multiTandCList) {
        int linkStart = termsAndConditions.indexOf(linkName);
        if (linkStart == -1) {
            return;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.disney_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // The false argument is passed as openFromSparkles; multiTandCList is null for
                // single-purchase texts.
                action.showTermsAndConditionsScreen(PaymentPopupFragment.this, isCanada, false, fullTitle, fullContent, multiTandCList);
            }
        }, linkStart, linkStart + linkName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Spans the first occurrence of the rules link text and opens rulesAndRegulationsUrl with
     * ACTION_VIEW.
     */
    private void setRulesAndRegulationHyperLinkView(final SpannableString spannableString, String termsAndConditions) {
        int linkStart = termsAndConditions.indexOf(rulesAndRegulationsHyperlink);
        if (linkStart == -1) {
            return;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.disney_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Ignores clicks within one second of the last launch. With a launch at 5000 ms, a
                // click at 5600 ms is dropped because 600 is not over 1000, and a click at 6200 ms
                // launches because 1200 is.
                long currentClickTime = System.currentTimeMillis();
                long elapsedTime = currentClickTime - lastLaunchRulesTime;
                if (elapsedTime > 1000) {
                    lastLaunchRulesTime = currentClickTime;
                    Intent rulesIntent = new Intent();
                    rulesIntent.setData(Uri.parse(rulesAndRegulationsUrl));
                    rulesIntent.setAction(Intent.ACTION_VIEW);
                    getContext().startActivity(rulesIntent);
                }
            }
        }, linkStart, linkStart + rulesAndRegulationsHyperlink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Called on every tab switch. It shows the tab's text, restyles the button from that tab's own
     * checkbox and clears any old error.
     */
    private void updateTermsConditions() {
        termsConditionsText.setText(isInstallment ? installmentTermsAndConditionsSpannable : oneTimeTermsAndConditionsSpannable);
        setPurchaseButtonStyle(getTermsAndConditionsCheckBox().isChecked());
        termsConditionsErrorText.setText("");
    }

    /**
     * Switches only the background drawable between the enabled and disabled green buttons; the
     * click listener stays attached either way.
     */
    private void setPurchaseButtonStyle(boolean checkBox) {
        purchaseButton.setBackground(getResources().getDrawable(checkBox ? R.drawable.btn_green_enabled : R.drawable.btn_green_disabled));
    }

    /**
     * Joins the two texts directly with nothing between them; the one-time case returns
     * fullAPTandC alone.
     */
    private String getTAndCAndInstallmentPolicyForCanadian(boolean isInstallment) {
        return (isInstallment ? fullAPTandC + fullInstallmentPolicy : fullAPTandC);
    }

    /**
     * Shared by both checkboxes. It reads the state of the box that changed and clears the error
     * only when that box becomes checked.
     */
    private final CompoundButton.OnCheckedChangeListener termsCheckBoxOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isTermsAccepted) {
            setPurchaseButtonStyle(compoundButton.isChecked());
            if (compoundButton.isChecked()) {
                termsConditionsErrorText.setText("");
            }
        }
    };

    /**
     * Each tab has its own checkbox, so accepting on one tab does not check the other.
     */
    private CheckBox getTermsAndConditionsCheckBox() {
        return isInstallment ? installmentTermsAndConditionsCheckBox : oneTimePaymentTermsAndConditionsCheckBox;
    }

    /**
     * Used only for isCanada: a press on either box is consumed so that the default toggle never
     * happens. A box that was unchecked opens the full terms screen, and a checked box is
     * unchecked, because acceptance has to come back through onTermsAndConditionsAccepted.
     */
    private final View.OnTouchListener termsCheckBoxOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN is handled; other events and the non-isCanada case return false so
            // the checkbox behaves normally.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CompoundButton termsConditionsCheckBox = (CompoundButton) v;
                if (isCanada) { // Display T&C by full screen to accept
                    // turn back to unselect status
                    if (!termsConditionsCheckBox.isChecked()) {
                        action.showTermsAndConditionsScreen(PaymentPopupFragment.this, true, false, tAndCHyperlink, getTAndCAndInstallmentPolicyForCanadian(isInstallment), multiTandCList);
                    }
                    // Resets the box of the current tab, which is the shown one, so the terms
                    // screen's callback decides the final state.
                    getTermsAndConditionsCheckBox().setChecked(false);
                    return true;
                }
            }
            return false;
        }
    };

    /*
     *  Track cases: payment method tab is changed
     */
    private void paymentMethodTabChangedTrackAction(String actionName) {
        // Sends the tab name, OneTimePayment or Installment, as the action name with the shared
        // category and store context.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", hybridPaymentModel.getAnalyticsCategory());
        contextData.put("store", "Consumer");
        analyticsHelper.trackAction(actionName, contextData);
    }

    /**
     * Get the Rules And Regulations link text from the <a></a> element
     */
    private String getRulesAndRegulationsContent(String aRules) {
        // Takes the text between the first > and the first </a>; for x <a href=u>Rules</a> y it
        // returns Rules. When the first > is the one inside </a>, the start index passes the end,
        // substring throws, and the handler returns an empty string.
        try {
            if (aRules.contains(">") && aRules.contains("</a>")) {
                return aRules.substring(aRules.indexOf(">") + 1, aRules.indexOf("</a>"));//match the <a
            } else {
                return "";
            }
        } catch (Exception ex) {
            ExceptionHandler.normal(ex).handleException();
            return "";
        }
    }

    /**
     * Get the first web URL found in the Rules And Regulations text
     */
    private String getRulesAndRegulationsUrl(String aRules) {
        // Takes the first match of the platform's WEB_URL pattern, or an empty string when there
        // is none, which turns off the rules link.
        Matcher matcher = Patterns.WEB_URL.matcher(aRules);
        return matcher.find() ? matcher.group(0) : "";
    }

    /**
     * Joins the pieces with split_comma again. Any piece that contains the rules link text is
     * replaced by split_and plus the link text, which drops the rest of that piece, markup
     * included. For the pieces A and <a href=u>Rules</a> with link Rules, the result is A, the
     * comma, the and text, Rules, then the period.
     */
    private String getShortenAgreement(String[] split) {
        StringBuilder strBuilder = new StringBuilder();
        for (int index = 0; index < split.length; index++) {
            // An empty rules link turns off replacement, so callers must set
            // rulesAndRegulationsHyperlink before calling this.
            if (TextUtils.isEmpty(rulesAndRegulationsHyperlink) || !split[index].contains(rulesAndRegulationsHyperlink)) {
                strBuilder.append(split[index]);
            } else {
                strBuilder.append(getString(R.string.split_and) + rulesAndRegulationsHyperlink);
            }
            // The period resource is added after the last piece only when the built text does not
            // already contain it anywhere.
            if (index != split.length - 1) {
                strBuilder.append(getString(R.string.split_comma));
            } else if (!strBuilder.toString().contains(getString(R.string.period_at_end_of_sentence))) {
                strBuilder.append(getString(R.string.period_at_end_of_sentence));
            }
        }
        return strBuilder.toString();
    }

    /**
     * Builds the single shopping-cart terms text and stores the link name and the parsed terms
     * list in the shared fields.
     */
    private SpannableString initMultiTermsConditionsContents() {
        String shoppingCartShortenAgreement = "";
        if (policies.containsKey("shoppingCartShortenAgreement")) {
            shoppingCartShortenAgreement = policies.get("shoppingCartShortenAgreement");
        }
        // The link text and URL are taken before the split rebuild, which relies on them.
        rulesAndRegulationsHyperlink = getRulesAndRegulationsContent(shoppingCartShortenAgreement);
        rulesAndRegulationsUrl = getRulesAndRegulationsUrl(shoppingCartShortenAgreement);
        if (shoppingCartShortenAgreement.contains(getString(R.string.split_comma))) {
            shoppingCartShortenAgreement = getShortenAgreement(shoppingCartShortenAgreement.split(getString(R.string.split_comma)));
        }
        tAndCHyperlink = policies.containsKey("shoppingCartHyperlink") ? policies.get("shoppingCartHyperlink") : "";
        String shoppingCartTandCArrayJson = "";
        if (policies.containsKey("shoppingCartTandCArray")) {
            shoppingCartTandCArrayJson = policies.get("shoppingCartTandCArray");
        }
        // An empty JSON value leaves multiTandCList unchanged. Malformed JSON makes JsonParser
        // throw, and that is not caught here.
        if (!TextUtils.isEmpty(shoppingCartTandCArrayJson)) {
            multiTandCList = new ArrayList<>();
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A value that parses but is not an array leaves an empty list, which turns off the
            // terms link later.
            if (parser.parse(shoppingCartTandCArrayJson).isJsonArray()) {
                JsonArray array = parser.parse(shoppingCartTandCArrayJson).getAsJsonArray();
                for (final JsonElement element : array) {
                    Map<String, String> props = gson.fromJson(element, Map.class);
                    multiTandCList.add(props);
                }
            }
        }
        // Stored as well as returned.
        multiTermsAndConditionsSpannable = getMultiTermsAndConditionsSpannable(shoppingCartShortenAgreement);
        return multiTermsAndConditionsSpannable;
    }

    /**
     * The terms link is added only when its link text is present and at least one terms entry was
     * parsed. It passes an empty full text together with the list so the terms screen shows the
     * list entries.
     */
    private SpannableString getMultiTermsAndConditionsSpannable(String termsAndConditions) {
        SpannableString spannableString = new SpannableString(termsAndConditions);

        // The rules link check below is independent of the terms link.
        if (!TextUtils.isEmpty(tAndCHyperlink) && multiTandCList != null && !multiTandCList.isEmpty()) {
            setTermsHyperLinkView(spannableString, termsAndConditions, tAndCHyperlink, tAndCHyperlink, "", multiTandCList);
        }
        if (!TextUtils.isEmpty(rulesAndRegulationsUrl) && !TextUtils.isEmpty(rulesAndRegulationsHyperlink)) {
            setRulesAndRegulationHyperLinkView(spannableString, termsAndConditions);
        }
        return spannableString;
    }

    /**
     * Shows the orderNotes policy as HTML when it is present and non-empty; otherwise the view
     * keeps its layout visibility.
     */
    private void initOrderNotesView(View view) {
        orderNotesText = view.findViewById(R.id.orderNotesText);
        String orderNotes = "";
        if (!CollectionsUtils.isNullOrEmpty(policies) && policies.containsKey("orderNotes")) {
            orderNotes = policies.get("orderNotes");
        }
        if (!TextUtils.isEmpty(orderNotes)) {
            orderNotesText.setVisibility(View.VISIBLE);
            orderNotesText.setText(Html.fromHtml(orderNotes));
        }
    }

    /**
     * Implemented by the host activity, which onAttach requires to be a HybridWebViewActivity.
     */
    public interface PaymentPopupAction {
        /**
         * Supplies the formatters, including the help-desk phone formatter that
         * parseAndDisplayPaymentErrors uses.
         */
        Formatters getMessageFormatter();

        /**
         * Opens the full terms screen; termsTarget is the fragment that receives
         * onTermsAndConditionsAccepted.
         */
        void showTermsAndConditionsScreen(Fragment termsTarget, boolean isCanada, boolean openFromSparkles, String tAndCHyperlink, String fullAPTandC, ArrayList<Map<String, String>> multiTAndCList);

        /**
         * Receives the payment type and the redirect response text after a successful regular
         * payment; the popup dismisses itself right after.
         */
        void callPayment(PaymentType paymentType, String response);

        /**
         * Receives the web payment session after a successful web payment; the popup dismisses
         * itself right after.
         */
        void callWebPayment(PaymentType paymentType, WebPaymentSession webPaymentSession);
    }
}
