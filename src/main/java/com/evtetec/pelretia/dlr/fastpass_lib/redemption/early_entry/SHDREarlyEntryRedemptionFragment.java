/*
 * Shows the QR code for one early-entry order and keeps it current by asking the manager for a new
 * code on a timer. The order and the list response come from the arguments bundle in onCreate.
 * onActivityCreated reads the refresh delay and background image URL from a saved RemoteConfig,
 * fills the order details and creates the Handler and refresh Runnable. onResume shows a progress
 * dialog and starts refreshing, and onPause stops it. Each answer arrives as an
 * EarlyEntryQrcodeEvent in onEarlyEntryQrcode, which draws the code or the redeemed state and
 * schedules the next request, so the timer chain runs through that subscriber.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.early_entry;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDescription;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryDisplayNameId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryOrder;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicy;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryPolicyId;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryProduct;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry.SHDREarlyEntryQrcodeResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassBaseFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.qrcode.QRcodeImageGenerator;
import com.evtetec.pelretia.support.widget.ProgressWheel;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class SHDREarlyEntryRedemptionFragment extends DLRFastPassBaseFragment {

    /**
     * Keys under which newInstance stores the order and the list response and onCreate reads them
     * back.
     */
    public static String KEY_EARLY_ENTRY_ORDER = "SHDREarlyEntryOrder";
    public static String KEY_EARLY_ENTRY_RESPONSE = "SHDREarlyEntryResponse";

    /**
     * Fallback refresh delay when RemoteConfig gives none, in the millisecond unit that
     * postDelayed takes and that the refresh message divides by 1000.
     */
    private static final long INTERVAL = Time.seconds(30);
    /**
     * Zero means not yet read, so retrieveDataFromRemoteConfig fills it at most once per instance.
     */
    private long autoRefreshTime;
    private String backgroundUrl;
    @Inject
    protected DLRFastPassManager fastPassManager;
    @Inject
    FacilityDAO facilityDAO;
    @Inject
    FastPassSorter sorter;
    @Inject
    Time time;
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;
    private Runnable runnable;
    private Handler handler;
    private ImageView redemptionBackground;
    private TextView redemptionQrcodeTextView;
    private TextView earlyEntryOrderNumber;
    private TextView earlyEntryOrderName;
    private TextView earlyEntryOrderDate;
    private TextView orderMessage;
    private TextView orderMessageIcon;
    private TextView orderPartySize;
    private TextView manualRefreshMessage;
    private LinearLayout manualRefreshLayout;
    private ImageView manualRefreshImageView;
    private ImageView redemptionQrcodeImageView;
    private ProgressWheel manualRefreshWheel;
    private QRcodeImageGenerator generator;
    private SHDREarlyEntryOrder order;
    private SHDREarlyEntryListResponse response;
    private DisneyProgressDialog dialog;
    /**
     * True while startRefresh has a request chain running, so a second startRefresh does not post
     * a second runnable.
     */
    private boolean started;
    /**
     * Host activity captured in onAttach; used for the header, screen brightness and the terms
     * page.
     */
    private RedemptionActions actions;

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassComponent) {
        DLRFastPassUIComponent dlrComponent =
                ((DLRFastPassUIComponentProvider)getActivity().getApplication()).getDLRFastPassUIComponent();
        dlrComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shdr_early_entry_redemption_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actions.showHeader(false);
        fastPassManager.cleanEarlyEntryPlanCache();
        assignDialogView();
        retrieveDataFromRemoteConfig();
        setUpUI();
        handler = new Handler();
        runnable = refreshQrcodeTask();
        sendTrackState();
    }

    /**
     * If the visit date fails to parse, startDate stays null and is still passed to getTimeWindow
     * for the booking.window value.
     */
    private void sendTrackState() {
        Date startDate = null;
        try {
            startDate = time.getServiceDateFormatter().parse(order.getVisitDate());
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
            DLog.e("Could not parse the date");
        }
        analyticsHelper.trackStateWithSTEM("tools/epep/redeemepep",
                getClass().getSimpleName(),
                Maps.immutableEntry("booking.partysize", String.valueOf(order.getPartySize())),
                Maps.immutableEntry("booking.date", order.getVisitDate()),
                Maps.immutableEntry("booking.window",
                        DLRFastPassAnalyticsUtils.getTimeWindow(startDate, time.getNowTrimed())));
    }

    private void assignDialogView() {
        dialog = new DisneyProgressDialog(getContext(), R.style.StyledDialog);
        dialog.setCancelable(true);
        // Cancelling the loading dialog, for example with back, finishes the whole activity
        // instead of leaving a screen with no code.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays up until the first event reaches onEarlyEntryQrcode, which dismisses
        // it.
        dialog.show();
        startRefresh();
    }

    /**
     * Sends one request at once and posts the runnable after autoRefreshTime; with the 30 second
     * default, the second request goes out about 30 seconds later.
     */
    public synchronized void startRefresh() {
        if (!started) {
            callRefreshQrcode();
            handler.postDelayed(runnable, autoRefreshTime);
            started = true;
        }
    }

    /**
     * Pairs with startRefresh on the same lock so the started flag and the pending runnable change
     * together.
     */
    public synchronized void stopRefresh() {
        if (started) {
            handler.removeCallbacks(runnable);
            started = false;
        }
    }

    Runnable refreshQrcodeTask() {
        // The runnable only sends a request and does not post itself again; the next run is
        // scheduled when its event is handled.
        return new Runnable() {
            @Override
            public void run() {
                callRefreshQrcode();
            }
        };
    }

    private void callRefreshQrcode() {
        // Nothing comes back from this call; the screen changes only when onEarlyEntryQrcode
        // receives the event.
        fastPassManager.getEarlyEntryQrcode(order.getConfirmationNumber());
    }

    private void retrieveDataFromRemoteConfig() {
        // The cached RemoteConfig is read from shared preferences under its class's simple name,
        // with null when none is stored.
        RemoteConfig remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(getActivity(), RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        // For example a refresh time of "15" gives Time.seconds(15), while an empty or missing
        // value gives INTERVAL; a non-numeric string makes parseInt throw NumberFormatException.
        if (autoRefreshTime == 0 && remoteConfig != null && remoteConfig.getValues() != null &&
                !TextUtils.isEmpty(remoteConfig.getValues().getQRCodeRefreshTime())) {
            autoRefreshTime = Time.seconds(Integer.parseInt(remoteConfig.getValues().getQRCodeRefreshTime()));
        } else if (autoRefreshTime == 0) {
            autoRefreshTime = INTERVAL;
        }
        // When no image URL is configured, backgroundUrl stays null and setUpUI loads no
        // background.
        if (backgroundUrl == null && remoteConfig != null && remoteConfig.getValues() != null &&
                !TextUtils.isEmpty(remoteConfig.getValues().getEarlyEntryRedemptionImageAndroid())) {
            backgroundUrl = remoteConfig.getValues().getEarlyEntryRedemptionImageAndroid();
        }
    }

    @Subscribe
    public void onEarlyEntryQrcode(SHDRCoreFastPassManagerImpl.EarlyEntryQrcodeEvent event) {
        dialog.dismiss();
        showRefreshLoading(false);
        if (event.isSuccess()) {
            SHDREarlyEntryQrcodeResponse response = event.getPayload();
            // A redeemed code swaps the QR image for the used icon and message.
            showUsedOrQrcodeView(response.isRedeemed());
            if (!response.isRedeemed()){
                // The image is drawn with the generator taken from the activity in setUpUI.
                generator.getPicassoBarcodeRequestForContent(response.getQrcode()).into(redemptionQrcodeImageView);
                actions.increaseBrightness(true);
                // Removing before posting keeps at most one pending runnable when a manual refresh
                // and the timer overlap.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, autoRefreshTime);
            }else{
                // A redeemed code no longer needs refreshing
                handler.removeCallbacks(runnable);
            }
        } else {
            // Failed requests keep the same interval, so the code can recover without the user
            // doing anything.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, autoRefreshTime);
            if (networkReachabilityController.hasConnection()) {
                showErrorBanner(getString(R.string.early_entry_qrcode_error_banner_message),
                        getString(R.string.early_entry_qrcode_error_banner_header), new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(String tag) {
                                // Stopping first clears started, so startRefresh sends a request
                                // at once and restarts the timer.
                                stopRefresh();
                                startRefresh();
                            }

                            @Override
                            public void onErrorBannerDismiss(String tag) {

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
        // Undoes the brightness raised when a code was drawn.
        actions.increaseBrightness(false);
        stopRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement RedemptionActions fails here at attach time with
        // ClassCastException.
        if (context instanceof RedemptionActions) {
            actions = (RedemptionActions)context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement " + RedemptionActions.class.getSimpleName());
        }
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.dlr_fp_redemption_take_over);
    }

    /**
     * Needs the inflated view and the order and response read in onCreate.
     */
    public void setUpUI(){
        redemptionBackground = (ImageView) getView().findViewById(R.id.redemption_background);
        earlyEntryOrderNumber = (TextView) getView().findViewById(R.id.early_entry_order_number);
        earlyEntryOrderName = (TextView) getView().findViewById(R.id.early_entry_order_name);
        earlyEntryOrderDate = (TextView) getView().findViewById(R.id.early_entry_order_date);
        orderMessage = (TextView) getView().findViewById(R.id.order_message);
        orderMessageIcon = (TextView) getView().findViewById(R.id.order_message_icon);
        orderPartySize = (TextView) getView().findViewById(R.id.order_party_size);
        manualRefreshLayout = (LinearLayout) getView().findViewById(R.id.manual_refresh_layout);
        manualRefreshImageView = (ImageView) getView().findViewById(R.id.refresh_icon_image_view);
        manualRefreshWheel = (ProgressWheel) getView().findViewById(R.id.refresh_icon_progress_wheel);
        manualRefreshMessage = (TextView) getView().findViewById(R.id.manual_refresh_message);
        redemptionQrcodeImageView = (ImageView) getView().findViewById(R.id.redemption_qrcode_image_view);
        redemptionQrcodeTextView = (TextView) getView().findViewById(R.id.redemption_qrcode_textview) ;
        earlyEntryOrderNumber.setText(order.getConfirmationNumber());
        // Requires the response to hold the order's product instance with a QRCODE_DISPLAY_NAME
        // entry.
        String nameStr = response.getProductInstances().get(order.getProductInstanceId()).getNames().get(SHDREarlyEntryDisplayNameId.QRCODE_DISPLAY_NAME).getText();
        earlyEntryOrderName.setText(nameStr);
        SimpleDateFormat timeFormatter = time.createFormatter(getResources().getString(R.string.fp_month_day_time_format));
        try {
            // The visit date is parsed with the service format and shown in
            // fp_month_day_time_format; if parsing fails, the date view keeps its layout text.
            earlyEntryOrderDate.setText(timeFormatter.format(time.getServiceDateFormatter().parse(order.getVisitDate())));
        }
        catch (ParseException e){
            ExceptionHandler.parse(e).handleException();
            DLog.e("Could not parse the date");
        }
        // For example an autoRefreshTime of 30000 shows "30" in the refresh message.
        manualRefreshMessage.setText(String.format(getResources().getString(R.string.early_entry_refresh_message), autoRefreshTime / 1000 + ""));
        manualRefreshLayout.setOnClickListener(new SingleOnClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // The spinner shows until the next event hides it, and stop then start sends a
                // request now and restarts the timer.
                showRefreshLoading(true);
                stopRefresh();
                startRefresh();
                sendAnalyticsTrackAction("Refresh");
            }
        });
        orderPartySize.setText(String.format(getResources().getString(R.string.early_entry_redemption_party_size), order.getPartySize() + ""));
        // Show the first policy description available for the QR code
        SHDREarlyEntryPolicyId policyId = SHDREarlyEntryPolicyId.EARLY_ENTRY_QRCODE_SIMPLE;
        // Descriptions hold HTML, rendered with Html.fromHtml; if no policy has this id,
        // orderMessage keeps its layout text.
        for (SHDREarlyEntryPolicy policy : response.getProductInstances().get(order.getProductInstanceId()).getPolicies()) {
            if (policy.getDescriptions() != null && policy.getDescriptions().get(policyId) != null) {
                String messageStr = policy.getDescriptions().get(policyId).getText();
                orderMessage.setText(Html.fromHtml(messageStr));
                break;
            }
        }
        orderMessageIcon.setOnClickListener(new SingleOnClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                handleOrderMessage();
                sendAnalyticsTrackAction("RedemptionInfo");
            }
        });
        // The host must be SHDREarlyEntryRedemptionActivity; the generator must be set before the
        // first event draws a code.
        generator = ((SHDREarlyEntryRedemptionActivity)getActivity()).getGenerator();
        if (backgroundUrl != null){
            // Posting runs the load after the view is laid out, so fit() and centerCrop() have its
            // size; RGB_565 uses two bytes per pixel instead of four.
            redemptionBackground.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.with(getContext())
                            .load(backgroundUrl)
                            .stableKey(backgroundUrl)
                            .fit()
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(redemptionBackground);
                }
            });
        }
    }

    /**
     * Both objects go into the arguments as Serializable, so they survive the fragment being
     * recreated.
     */
    public static SHDREarlyEntryRedemptionFragment newInstance(SHDREarlyEntryOrder order, SHDREarlyEntryListResponse response){
        SHDREarlyEntryRedemptionFragment fragment = new SHDREarlyEntryRedemptionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EARLY_ENTRY_ORDER, order);
        bundle.putSerializable(KEY_EARLY_ENTRY_RESPONSE, response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read whenever the order is not yet set, including when restoring from
        // saved state.
        if (order == null) {
            Bundle bundle = getArguments();
            order = (SHDREarlyEntryOrder)bundle.getSerializable(KEY_EARLY_ENTRY_ORDER);
            response = (SHDREarlyEntryListResponse)bundle.getSerializable(KEY_EARLY_ENTRY_RESPONSE);
        }
    }

    /**
     * Passes this fragment with the order and response so the host can open the terms page for
     * them.
     */
    private void handleOrderMessage(){
        if (actions != null){
            actions.goToTermsAndConditionsPage(this, response, order);
        }
    }

    /**
     * Swaps the refresh icon for the progress wheel, or back.
     */
    private void showRefreshLoading(boolean isShowLoading){
        if (isShowLoading){
            manualRefreshWheel.setVisibility(View.VISIBLE);
            manualRefreshImageView.setVisibility(View.GONE);
        }else{
            manualRefreshWheel.setVisibility(View.GONE);
            manualRefreshImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A redeemed code shows the icon text, hides the QR image and refresh button and says the code
     * is used; otherwise the reverse, with the interval message restored.
     */
    private void showUsedOrQrcodeView(boolean isRedeemed){
        if(isRedeemed){
            redemptionQrcodeTextView.setVisibility(View.VISIBLE);
            redemptionQrcodeTextView.setText(R.string.icon_disney_vision);
            redemptionQrcodeImageView.setVisibility(View.GONE);
            manualRefreshLayout.setVisibility(View.GONE);
            manualRefreshMessage.setText(R.string.early_entry_redemption_qrcode_already_used);
        }else{
            redemptionQrcodeTextView.setVisibility(View.GONE);
            redemptionQrcodeImageView.setVisibility(View.VISIBLE);
            manualRefreshLayout.setVisibility(View.VISIBLE);
            manualRefreshMessage.setText(String.format(getResources().getString(R.string.early_entry_refresh_message), autoRefreshTime / 1000 + ""));
        }
    }

    /**
     * Callbacks the host activity must provide, beyond the base FastPassMainActions used for
     * header and brightness.
     */
    public interface RedemptionActions extends FastPassBaseFragment.FastPassMainActions {
        void goToTermsAndConditionsPage(Fragment fragment, SHDREarlyEntryListResponse response, SHDREarlyEntryOrder order);
    }

    private void sendAnalyticsTrackAction(String action) {
        // Adds link.category to the helper's default context so every action from this screen is
        // grouped as EPEPRedeem.
        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "EPEPRedeem");
        analyticsHelper.trackAction(action, defaultContext);
    }
}
