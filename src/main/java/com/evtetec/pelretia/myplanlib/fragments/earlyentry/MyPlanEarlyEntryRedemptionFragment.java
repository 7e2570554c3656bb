/*
 * Shows the QR code for one early-entry order and keeps it current by re-requesting it on a timer.
 * onCreate reads the DisplayCard and its order from the arguments. onActivityCreated injects
 * dependencies, reads the refresh interval and background URL from the cached remote config, fills
 * the views, and creates the Handler and refresh task. onResume shows a progress dialog and calls
 * startRefresh, which asks MyPlanManager for the code. The answer arrives as an event in
 * onEarlyEntryQrcode, which draws the code or the "already used" view and schedules the next
 * request. onPause stops the timer and restores brightness.
 */
package com.evtetec.pelretia.myplanlib.fragments.earlyentry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.model.EarlyEntryGuestRegistrationContent;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.MyPlanUIComponentProvider;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.card.DisplayCard;
import com.evtetec.pelretia.myplanlib.fragments.MyPlanBaseFragment;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryDisplayNameId;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryQrcodeResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Description;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Name;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;
import com.evtetec.pelretia.myplanlib.sort.MyPlanSorter;
import com.evtetec.pelretia.myplanlib.utils.MyPlanNetworkReachabilityManager;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.inject.Inject;

/**
 * Handles the displaying of the early entry QR Code.
 */
public class MyPlanEarlyEntryRedemptionFragment extends MyPlanBaseFragment {

    /**
     * Fallback refresh period of 30 seconds, in milliseconds, used when the remote config gives no
     * refresh time.
     */
    private static final long INTERVAL = Time.seconds(30); // millisecond
    public static String KEY_EARLY_ENTRY_RESPONSE = "SHDREarlyEntryResponse";
    /**
     * Bundle key under which newInstance stores the whole DisplayCard, not just the order;
     * onCreate reads the card back under the same key.
     */
    public static String KEY_EARLY_ENTRY_ORDER = "SHDREarlyEntryOrder";
    @Inject
    Vendomatic vendomatic;
    @Inject
    MyPlansAnalyticsHelper myPlansAnalyticsHelper;
    @Inject
    MyPlanNetworkReachabilityManager networkReachabilityController;
    @Inject
    MyPlanManager myPlanManager;
    @Inject
    FacilityDAO facilityDAO;
    @Inject
    MyPlanSorter sorter;
    @Inject
    Time time;
    @Inject
    BarcodeImageGenerator barcodeImageGenerator;
    /**
     * Created in onActivityCreated; every scheduling call posts or removes this same instance, so
     * removeCallbacks can cancel it.
     */
    private Runnable runnable;
    private ImageView redemptionBackground;
    private ImageView redemptionQrcodeImageView;
    private TextView redemptionQrcodeTextView;
    private TextView earlyEntryOrderNumber;
    private TextView earlyEntryOrderName;
    private TextView earlyEntryOrderDate;
    private TextView orderPartySize;
    private TextView hyperlinkMessage;
    private TextView manualRefreshMessage;
    private Handler handler;
    /**
     * Refresh period in milliseconds; zero means not yet set, and retrieveDataFromRemoteConfig
     * fills it only while it is zero.
     */
    private long autoRefreshTime;
    private String backgroundUrl;
    private QRcodeImageGenerator generator;
    private DisplayCard card;
    private SHDREarlyEntryOrder order;
    private DisneyProgressDialog dialog;
    private RedemptionActions actions;
    /**
     * True between startRefresh and stopRefresh; it stops a second startRefresh from sending a
     * duplicate request and a second timer.
     */
    private boolean started;

    public static MyPlanEarlyEntryRedemptionFragment newInstance(DisplayCard card) {
        MyPlanEarlyEntryRedemptionFragment fragment = new MyPlanEarlyEntryRedemptionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EARLY_ENTRY_ORDER, card);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shdr_early_entry_redemption_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application must implement MyPlanUIComponentProvider or this cast throws. Injection
        // has to run before the steps below, because they use myPlanManager, vendomatic and time.
        MyPlanUIComponentProvider app = (MyPlanUIComponentProvider) getActivity().getApplication();
        app.getMyPlanUIComponent().inject(this);
        SharedPreferenceUtility.putBoolean(getActivity(), "isForceUpgradeWhenCallMyPlan", true);

        /* Hide the carousels header.*/
        actions.showHeader(false);

        // Clear cache to re-request data.
        myPlanManager.cleanPlansCache(MyPlanType.Early_Entry);

        // The dialog must exist before onResume calls show. The config must be read before
        // setUpUI, because the refresh message prints autoRefreshTime in seconds.
        assignDialogView();

        retrieveDataFromRemoteConfig();

        setUpUI();

        // The Handler binds to the looper of the current thread, so the refresh task later runs
        // there.
        handler = new Handler();

        runnable = refreshQrcodeTask();

    }

    /**
     * Track the redemption state.
     */
    private void sendTrackState() {
        myPlansAnalyticsHelper.trackStateRedeemEarlyEntry(order);
    }

    private void assignDialogView() {
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(true);
        // Cancelling the progress dialog closes the host activity, not just the dialog.
        dialog.setOnCancelListener(dialogInterface -> getActivity().finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays up until the first QR code event dismisses it.
        sendTrackState();
        dialog.show();
        startRefresh();
    }

    /**
     * Sends one request at once and posts the runnable once. The runnable does not repost itself;
     * later runs are scheduled by onEarlyEntryQrcode. For example, with a 30000 ms period, a
     * request goes out now and another after 30 s.
     */
    public synchronized void startRefresh() {
        if (!started) {
            callRefreshQrcode();
            handler.postDelayed(runnable, autoRefreshTime);
            started = true;
        }
    }

    /**
     * Cancels only the pending post of runnable and clears started, so a following startRefresh
     * sends a fresh request at once.
     */
    public synchronized void stopRefresh() {
        if (started) {
            handler.removeCallbacks(runnable);
            started = false;
        }
    }

    Runnable refreshQrcodeTask() {
        // Each run sends a single request; repeating depends on onEarlyEntryQrcode posting it
        // again.
        return () -> callRefreshQrcode();
    }

    private void callRefreshQrcode() {
        // Sends the request only and returns nothing. The QR code is consumed in
        // onEarlyEntryQrcode when an EarlyEntryQrcodeEvent is delivered.
        myPlanManager.getEarlyEntryQrcode(order.getConfirmationNumber());
    }

    private void retrieveDataFromRemoteConfig() {
        // The RemoteConfig is read from shared preferences under its simple class name and may be
        // null, so every use below checks it and its values.
        final RemoteConfig remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(),
                RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        // Set the refresh time.
        if (autoRefreshTime == 0 && remoteConfig != null && remoteConfig.getValues() != null && !TextUtils.isEmpty(
                remoteConfig.getValues().getQRCodeRefreshTime())) {
            // The config holds seconds, which are turned into milliseconds. For example, "45"
            // gives Time.seconds(45). parseInt accepts only a plain decimal integer.
            autoRefreshTime = Time.seconds(Integer.parseInt(remoteConfig.getValues().getQRCodeRefreshTime()));
        } else if (autoRefreshTime == 0) {
            // Also reached when the config is missing or its value is empty, giving 30 s.
            autoRefreshTime = INTERVAL;
        }
        // Set the background URL
        if (backgroundUrl == null && remoteConfig != null && remoteConfig.getValues() != null
                && !TextUtils.isEmpty(remoteConfig.getValues().getEarlyEntryRedemptionImageAndroid())) {
            // An empty or missing URL leaves backgroundUrl null, and setUpUI then loads no
            // background.
            backgroundUrl = remoteConfig.getValues().getEarlyEntryRedemptionImageAndroid();
        }
    }

    @Subscribe
    public void onEarlyEntryQrcode(MyPlanManagerImpl.EarlyEntryQrcodeEvent event) {
        // Dismissed on every result, success or failure, since the dialog only covers the first
        // load.
        dialog.dismiss();
        if (event.isSuccess()) {
            SHDREarlyEntryQrcodeResponse response = event.getPayload();
            showUsedOrQrcodeView(response.isRedeemed());
            if (!response.isRedeemed()) {
                // The generator builds a Picasso request that draws the QR content into the image
                // view.
                generator.getPicassoBarcodeRequestForContent(response.getQrcode())
                        .into(redemptionQrcodeImageView);

                actions.increaseBrightness();
                // Removing before posting keeps at most one pending refresh, even when a manual
                // refresh has already scheduled one.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, autoRefreshTime);
            } else {
                // A redeemed code gets no automatic refresh; started stays true, and the refresh
                // link still works through stopRefresh and startRefresh.
                handler.removeCallbacks(runnable);
            }
        } else {
            // A failed request is retried after the normal period, whichever banner is shown.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoRefreshTime);
            // With a connection, the failure is treated as a service error with a retry banner;
            // without one, only the network banner is shown.
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner(getString(R.string.early_entry_qrcode_error_banner_message),
                        getString(R.string.early_entry_qrcode_error_banner_header), new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(final String tag) {
                                // Stopping first clears started, so startRefresh requests at once
                                // instead of returning early.
                                stopRefresh();
                                startRefresh();
                            }

                            @Override
                            public void onErrorBannerDismiss(final String tag) {
                                //Do nothing
                            }
                        }, true, false, false);
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the brightness raised in onEarlyEntryQrcode when a code was shown.
        actions.restoreBrightness();

        stopRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RedemptionActions; otherwise attaching fails with
        // ClassCastException naming the missing interface.
        if (context instanceof RedemptionActions) {
            actions = (RedemptionActions) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement " + RedemptionActions.class
                    .getSimpleName());
        }
    }

    /**
     * Needs the view from onCreateView and the card and order from onCreate, since it dereferences
     * all three.
     */
    public void setUpUI() {

        redemptionBackground = (ImageView) getView().findViewById(R.id.redemption_background);
        earlyEntryOrderNumber = (TextView) getView().findViewById(R.id.early_entry_order_number);
        earlyEntryOrderName = (TextView) getView().findViewById(R.id.early_entry_order_name);
        earlyEntryOrderDate = (TextView) getView().findViewById(R.id.early_entry_order_date);
        orderPartySize = (TextView) getView().findViewById(R.id.order_party_size);
        hyperlinkMessage = (TextView) getView().findViewById(R.id.hyperlink_message);
        manualRefreshMessage = (TextView) getView().findViewById(R.id.manual_refresh_message);
        redemptionQrcodeImageView = (ImageView) getView().findViewById(R.id.redemption_qrcode_image_view);
        redemptionQrcodeTextView = (TextView) getView().findViewById(R.id.redemption_qrcode_textview);

        // Set up the order number
        earlyEntryOrderNumber.setText(order.getConfirmationNumber());

        // Set up the order name
        SHDREarlyEntryDisplayNameId id = SHDREarlyEntryDisplayNameId.QRCODE_DISPLAY_NAME;
        try {
            // Reflection reads the @SerializedName value on the enum constant and uses it as the
            // key into the product instance's names map. The product instance itself is looked up
            // by the order's product instance id.
            SerializedName serializedName = SHDREarlyEntryDisplayNameId.class.getField(id.name())
                    .getAnnotation(SerializedName.class);
            if (serializedName != null) {
                ProductInstance productInstance = card.getProductInstanceData().get(order.getProductInstanceId());
                Name name = productInstance.getNames().get(serializedName.value());
                earlyEntryOrderName.setText(name.getText());
            }
        } catch (NoSuchFieldException e) {
            ExceptionHandler.normal(e).handleException();
        }

        // Set up the order date
        SimpleDateFormat formatter = time.createFormatter(getResources()
                .getString(R.string.fp_month_day_time_format));
        try {
            // The visit date is parsed with the service date format and shown in the
            // month-day-time pattern. If parsing fails, the date view keeps its layout text.
            earlyEntryOrderDate.setText(formatter.format(time.getServiceDateFormatter()
                    .parse(order.getVisitDate())));
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
            DLog.e("Could not parse the date");
        }

        setRefreshMessageLink();

        setRegistrationMessage();

        // Set up the party size
        orderPartySize.setText(String.format(getResources().getString(R.string.early_entry_redemption_party_size),
                "" + order.getPartySize()));

        // Set the default message
        TextView earlyEntryIndicator = (TextView) getView().findViewById(R.id.early_entry_ind);
        SHDREarlyEntryPolicyId policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_SIMPLE;
        try {
            // The same reflection lookup, done twice: the policy key comes from
            // EARLY_ENTRY_QRCODE_SIMPLE and the description key from HOW_TO_USE. A null at any
            // step leaves the indicator's layout text.
            SerializedName policyName = SHDREarlyEntryPolicyId.class.getField(policyId.name())
                    .getAnnotation(SerializedName.class);
            if (policyName != null) {
                Policy policy = card.getPolicies().get(policyName.value());
                if (policy != null) {
                    SerializedName descriptionName = SHDREarlyEntryPolicyId.DescriptionsKey.class
                            .getField(SHDREarlyEntryPolicyId.DescriptionsKey.HOW_TO_USE.name())
                            .getAnnotation(SerializedName.class);
                    if (descriptionName != null) {
                        Description description = policy.getDescriptions().get(descriptionName.value());
                        if (description != null) {
                            // The description is HTML and is rendered as styled text, not shown
                            // raw.
                            earlyEntryIndicator.setText(Html.fromHtml(description.getText()));
                        }
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            ExceptionHandler.normal(e).handleException();
        }

        // Make the see more part bold and set the on click listener for it
        SpannableString seeMoreText = new SpannableString(getString(R.string.early_entry_redemption_see_more));
        // Bold and clickable across the whole string. The span is appended after the description,
        // so it ends up behind whatever text was set.
        seeMoreText.setSpan(new StyleSpan(Typeface.BOLD), 0, seeMoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        seeMoreText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                handleOrderMessage();
                sendAnalyticsTrackAction("RedemptionInfo");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.white));
                // Drawn in white with no underline, unlike the refresh link, which is blue and
                // underlined.
                ds.setUnderlineText(false);
            }
        }, 0, seeMoreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        earlyEntryIndicator.append(seeMoreText);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        earlyEntryIndicator.setMovementMethod(LinkMovementMethod.getInstance());

        // Must be set before the first QR code event, because onEarlyEntryQrcode uses it without a
        // null check.
        generator = getGenerator();

        if (backgroundUrl != null) {
            // The load is posted to the background view's message queue, not run inline.
            redemptionBackground.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.get().load(backgroundUrl)
                            .stableKey(backgroundUrl)
                            .fit()
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(redemptionBackground);
                }

            });
        }
    }

    private QRcodeImageGenerator getGenerator() {
        // Reuses the injected generator when it can already produce QR codes; otherwise builds a
        // new QRcodeImageGenerator for the activity.
        if (barcodeImageGenerator instanceof QRcodeImageGenerator) {
            return (QRcodeImageGenerator) barcodeImageGenerator;
        } else {
            return new QRcodeImageGenerator(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The card and order are read from the arguments whenever they are not already set.
        if (card == null) {
            card = (DisplayCard) (getArguments().getSerializable(KEY_EARLY_ENTRY_ORDER));
            // The card's model must be an SHDREarlyEntryOrder, or this cast throws.
            order = (SHDREarlyEntryOrder) card.getModel();
        }
    }

    private void handleOrderMessage() {
        // actions is set in onAttach, so this check only matters if a click arrives after the
        // fragment has detached.
        if (actions != null) {
            actions.goToTermsAndConditionsPage(card);
        }
    }

    private void showUsedOrQrcodeView(boolean isUsed) {
        if (isUsed) {
            // Show disney icon and the message as "already used"
            redemptionQrcodeTextView.setVisibility(View.VISIBLE);
            redemptionQrcodeTextView.setText(R.string.icon_disney_vision);
            redemptionQrcodeImageView.setVisibility(View.GONE);
            // Replaces the whole refresh message, including its link, so a redeemed code shows no
            // manual refresh option.
            manualRefreshMessage.setText(R.string.early_entry_redemption_qrcode_already_used);
        } else {
            // Show QR code
            redemptionQrcodeTextView.setVisibility(View.GONE);
            redemptionQrcodeImageView.setVisibility(View.VISIBLE);
            // Rebuilds the message and link, which may have been replaced by the "already used"
            // text on an earlier result.
            setRefreshMessageLink();
        }
    }

    private void sendAnalyticsTrackAction(String link) {
        // Adds the "EPEPRedeem" link category to the default analytics context before tracking the
        // named link.
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("link.category", "EPEPRedeem");
        analyticsHelper.trackAction(link, contextData);
    }

    private void setRefreshMessageLink() {
        // setText resets the message, so repeated calls do not pile up text. For Simplified
        // Chinese, the seconds go into the "before" string; otherwise they go into the "after"
        // string. For example, 30000 ms gives "30".
        manualRefreshMessage.setText(String
                .format(getResources().getString(R.string.early_entry_refresh_message_link_before),
                        MyPlanStringUtils.isSimplifiedChinese() ? "" + autoRefreshTime / 1000 : ""));

        final SpannableString refreshLinkText = new SpannableString(getString(R.string.early_entry_refresh_message_link));
        refreshLinkText.setSpan(new StyleSpan(Typeface.BOLD), 0, refreshLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        refreshLinkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A manual tap sends a request at once and restarts the timer.
                stopRefresh();
                startRefresh();
                sendAnalyticsTrackAction("Refresh");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.disney_blue));
                ds.setUnderlineText(true);
            }
        }, 0, refreshLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spaces around the link are added only outside Simplified Chinese.
        manualRefreshMessage.append(MyPlanStringUtils.isSimplifiedChinese() ? "" : " ");
        manualRefreshMessage.append(refreshLinkText);
        manualRefreshMessage.append(MyPlanStringUtils.isSimplifiedChinese() ? "" : " ");
        manualRefreshMessage
                .append(String.format(getResources().getString(R.string.early_entry_refresh_message_link_after),
                        MyPlanStringUtils.isSimplifiedChinese() ? "" : "" + autoRefreshTime / 1000));
        manualRefreshMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setRegistrationMessage() {
        Gson gson = new Gson();
        String messageFromVendomatic = vendomatic.getEarlyEntryGuestRegistrationContent();
        // Gson returns null for a null or empty string, which falls into the hidden branch below.
        final EarlyEntryGuestRegistrationContent epepGuestRegistrationContent = gson.fromJson(messageFromVendomatic, EarlyEntryGuestRegistrationContent.class);

        if (epepGuestRegistrationContent != null && epepGuestRegistrationContent.getEnable()) {
            hyperlinkMessage.setVisibility(View.VISIBLE);

            String message = "";
            if (epepGuestRegistrationContent.getContent() != null) {
                // The Chinese or English text is chosen to match the current language; with no
                // content, the link shows an empty string.
                message = MyPlanStringUtils.isSimplifiedChinese() ? epepGuestRegistrationContent.getContent().getZh() : epepGuestRegistrationContent.getContent().getEn();
            }
            hyperlinkMessage.setText(message);
            // Taps within 1500 ms of each other are treated as one, so the hyperlink page opens
            // only once.
            hyperlinkMessage.setOnClickListener(new DebouncedOnClickListener(1500) {
                @Override
                public void onDebouncedClick(View v) {
                    actions.gotoHyperlinkPage(epepGuestRegistrationContent.getUrl());
                }
            });
        } else {
            hyperlinkMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the host activity must provide, on top of MyPlanMainActions; onAttach enforces
     * this.
     */
    public interface RedemptionActions extends MyPlanMainActions {

        /**
         * Go to the terms and conditions page.
         *
         * @param card
         */
        void goToTermsAndConditionsPage(DisplayCard card);

        /**
         * Go to the webview from the hyperlink
         * @param url
         */
        void gotoHyperlinkPage(String url);
    }

}
