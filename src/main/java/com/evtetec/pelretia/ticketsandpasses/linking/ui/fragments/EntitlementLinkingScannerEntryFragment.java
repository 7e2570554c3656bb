/*
 * Runs a camera barcode scanner for linking a ticket or pass entitlement, hosting a
 * CaptureFragment as a child and feeding its results to the link manager. A decoded code is
 * cleaned up and sent to linkManager.getEntitlementInfo. The answer comes back through
 * onFetchLinkingEntitlementInfoDataEvent, which either asks linkManager to link the entitlement or
 * hands control to the host listener for manual entry or confirmation. A link result then arrives
 * in onLinkEntitlementDataEvent. The fields entitlementId and entitlement carry the scanned code
 * and validated entitlement between these calls. A loader view taken from the activity layout is
 * moved into the scanner box while the fragment is started and moved back on stop.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.scanner.zxing.client.CaptureFragment;
import com.evtetec.pelretia.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanAreaManager;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.pelretia.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.widget.Loader;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class EntitlementLinkingScannerEntryFragment extends EntitlementLinkingBaseFragment {
    /**
     * Loader view found in the host activity's layout rather than in rootView; it is moved into
     * scannerBox while this fragment is started.
     */
    private Loader catapultLoader;
    /**
     * The loader's original parent in the activity, kept so onStop can move the loader back there.
     */
    private ViewGroup catapultLoaderParent;
    private TextView actionBarTitle;
    private View barcodeScanner;
    private ImageView barcodeCaption;
    private FrameLayout scannerBox;
    private ViewGroup layoutTopArrowBar;
    private ViewGroup layoutLinkManually;
    private TextView txtScannerDescription;
    /**
     * Scanned code after upper-casing, trimming and stripping any VID= prefix; later failure
     * hand-offs pass it to the manual entry screen.
     */
    private String entitlementId;
    /**
     * Set by the entitlement-info event and read again by the link event, so the link result is
     * reported against the entitlement that was validated.
     */
    private LinkingEntitlement entitlement;
    

    private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();
    private LinkingConfiguration linkingConfiguration;
    private View rootView;
    private OnTicketsAndPassesLinkingListener listener;

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment EntitlementLinkingScannerEntryFragment.
     */
    public static EntitlementLinkingScannerEntryFragment newInstance() {
        EntitlementLinkingScannerEntryFragment fragment = new EntitlementLinkingScannerEntryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title and the arrow bar belong to the host activity, so its layout must already hold
        // these ids when this view is created.
        actionBarTitle = getActivity().findViewById(R.id.txt_screen_name);
        // listener is assigned in onAttach, which runs before onCreateView; the configuration is
        // read once here and used again in onResume.
        linkingConfiguration = listener.getLinkingConfiguration();
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_scanner, container, false);
        layoutTopArrowBar = getActivity().findViewById(R.id.layout_top_arrow_bar);
        layoutLinkManually = rootView.findViewById(R.id.layout_link_manually);
        barcodeScanner = rootView.findViewById(R.id.scanner_container);
        barcodeCaption = rootView.findViewById(R.id.barcode_caption);
        layoutTopArrowBar.setVisibility(View.VISIBLE);
        layoutLinkManually.setOnClickListener(linkPassManuallyListener);
        // After a re-creation the child fragment manager restores the scanner fragment itself, and
        // configureBarcodeScanner below finds it and attaches new callbacks.
        if (savedInstanceState == null) {
            displayScannerView();
        }
        txtScannerDescription = rootView.findViewById(R.id.txt_shdr_scanner_description);
        // The generic description is hidden and the scanner-specific text below is shown in its
        // place.
        View description = rootView.findViewById(R.id.txt_scanner_description);
        description.setVisibility(View.GONE);
        txtScannerDescription.setText(R.string.shdr_tickets_and_passes_scan_description);
        catapultLoader = getActivity().findViewById(R.id.tickets_and_passes_link_loader);
        scannerBox = rootView.findViewById(R.id.scanner_box);
        // A view can have only one parent, so the loader is removed from the activity before it is
        // added to scannerBox; adding it first would throw IllegalStateException.
        catapultLoaderParent = (ViewGroup) catapultLoader.getParent();
        catapultLoaderParent.removeView(catapultLoader);
        scannerBox.addView(catapultLoader);
        // Must run after displayScannerView, because it looks up the scanner fragment that was
        // just committed.
        configureBarcodeScanner();
        return rootView;
    }

    /**
     * Opens manual entry with no failure reason, an empty ID and true as the last flag, then
     * records the action.
     */
    private final View.OnClickListener linkPassManuallyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            listener.showLinkPassesManuallyAndCleanNavigation(null, "", true);
            analyticsHelper.trackAction("EnterIDManually", EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> contextData = analyticsHelper.getDefaultContext();
        contextData.put("view.type", "Scan");
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/scan", getClass().getSimpleName(), contextData);
        // The title string resource is chosen by the configured theme park each time the screen
        // resumes.
        actionBarTitle.setText(getString(stringsProvider.getTicketAndPassTitleMap(linkingConfiguration.getThemePark())));
        // Moves accessibility focus to the scanner after a delay of 3000, so it does not compete
        // with the announcement of the new screen.
        EntitlementLinkingAccessibilityUtil.sendPostDelayForFocus(getActivity(),barcodeScanner,3000);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnTicketsAndPassesLinkingListener; any other activity
        // makes attachment fail with a ClassCastException.
        try {
            listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the view is kept across a stop, the loader is placed back inside the scanner box.
        if (catapultLoader.getParent() != scannerBox) {
            catapultLoaderParent.removeView(catapultLoader);
            scannerBox.addView(catapultLoader);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Gives the loader back to its activity parent while the fragment is stopped; onStart
        // moves it into the scanner box again.
        if (catapultLoader.getParent() != catapultLoaderParent) {
            scannerBox.removeView(catapultLoader);
            catapultLoaderParent.addView(catapultLoader);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Calls through listener are valid only between onAttach and onDetach.
        listener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Receives results from the child CaptureFragment; configureBarcodeScanner attaches it.
     */
    private class ScannerCallBack implements ScanCallback {

        private ScannerCallBack() {
        }

        @Override
        public void onScanSuccess(Result result, Bitmap bitmap) {
            // Example: scanned text "abc vid=x12 " becomes "ABC VID=X12" and then "X12". Because
            // upper-casing runs first, a lower-case "vid=" prefix is also found.
            entitlementId = result.getText();
            // Null or empty text is ignored, and the scanner is not restarted in that case.
            if (!Strings.isNullOrEmpty(entitlementId)) {
                entitlementId = entitlementId.toUpperCase().trim();
                // When the service can't be reached, an error banner is shown; dismissing it runs
                // hideLoadingMode, which restarts the scanner.
                if (linkManager.isServiceReachable()) {
                    DLog.d("Linking the scanned Entitlement ID number %s ", entitlementId);
                    if (entitlementId.contains("VID=") && entitlementId.length() > 4) {
                        entitlementId = entitlementId.substring(entitlementId.indexOf("VID=") + 4);
                    }

                    // Without a user SWID the service can't be called, so the preview is restarted
                    // and the screen stays in scanning mode.
                    String userSwid = getUserSwid();
                    if (userSwid != null) {
                        // Freezes the screen on the captured frame while the entitlement is
                        // validated; hideLoadingMode or a navigation away ends this state.
                        showLoadingMode(bitmap);
                        linkManager.getEntitlementInfo(userSwid, entitlementId);
                    } else {
                        DLog.w("user swid cannot be null! User needs to re-authenticate again! The scanner has detected a barcode " +
                                "but we cannot validate it in the service..");
                        resumeScanner();
                    }
                } else {
                    showErrorBanner(getString(R.string.common_no_internet_connection), onErrorBannerListener, null);
                }
            }
        }

        @Override
        public void onScanError(Throwable error) {
            // A scanner error logs the exception and sends the user to manual entry with false as
            // the last flag; if the activity is gone or finishing, it only writes a log entry.
            crashHelper.logHandledException(error);
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                OnTicketsAndPassesLinkingListener.class.cast(activity).showLinkPassesManuallyAndCleanNavigation(null, "", false);
            } else {
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }

        @Override
        public void onScanTimeOut() {
            // It shouldn't happen because the time out limit is set to Integer.MAX_VALUE
        }
    }

    /**
     * Dims the title, manual-link row, caption and description to 30% opacity, and swaps the live
     * scanner for the captured bitmap.
     */
    private void showLoadingMode(Bitmap bitmap) {
        showProgress(getString(R.string.tickets_and_passes_linking_spinner_validating_information));
        actionBarTitle.setAlpha(0.30f);
        layoutLinkManually.setAlpha(0.30f);
        barcodeCaption.setAlpha(0.30f);
        txtScannerDescription.setAlpha(0.30f);
        barcodeScanner.setVisibility(View.INVISIBLE);
        barcodeCaption.setVisibility(View.VISIBLE);
        barcodeCaption.setImageBitmap(bitmap);
    }

    /**
     * Shows the live scanner again, restores full opacity and restarts the camera preview.
     */
    private void hideLoadingMode() {
        barcodeScanner.setVisibility(View.VISIBLE);
        barcodeCaption.setVisibility(View.INVISIBLE);
        actionBarTitle.setAlpha(1);
        layoutLinkManually.setAlpha(1);
        txtScannerDescription.setAlpha(1);
        resumeScanner();
        hideProgress();
    }

    /**
     * Dismissing an error banner returns the screen from loading mode to live scanning.
     */
    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerDismiss(String s) {
                    hideLoadingMode();
                }

                @Override
                public void onErrorBannerRetry(String s) {

                }
            };

    /**
     * Reuses a CaptureFragment that is already in the container; otherwise it creates one with
     * PDF417, 1D industrial and QR decoding and a manual front light. It also sets a time-out of
     * Integer.MAX_VALUE seconds, which is why onScanTimeOut is not expected to run.
     */
    private void displayScannerView() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (!(fragment instanceof CaptureFragment)) {
            fragment = CaptureFragment.newInstance();
            Bundle arguments = CaptureFragment.class.cast(fragment).getArguments();
            arguments.putBoolean("preferences_decode_PDF417", true);
            arguments.putBoolean("preferences_decode_1D_industrial", true);
            arguments.putBoolean("preferences_decode_QR", true);
            arguments.putString("preferences_front_light_mode", FrontLightMode.MANUAL.toString());
            arguments.putString("FLASH_ON_DESCRIPTION", getString(R.string.tickets_and_passes_scanner_flash_button));
            arguments.putString("FLASH_OFF_DESCRIPTION", getString(R.string.tickets_and_passes_scanner_flash_button));
            arguments.putInt("SCANNER_TIME_OUT_IN_SECONDS", Integer.MAX_VALUE);
        }
        // The commit is asynchronous, so updateBarcodeScannerSettings runs pending transactions
        // before it looks up the fragment.
        fragmentManager.beginTransaction()
                .replace(R.id.scanner_container, fragment, "ScannerFragment")
                .commit();
    }

    private void configureBarcodeScanner() {
        updateBarcodeScannerSettings(new ScannerAreaManager(), new ScannerCallBack());
    }

    /**
     * executePendingTransactions makes the fragment committed by displayScannerView findable at
     * once; without it, findFragmentById could return null and the callback and area manager would
     * not be attached.
     */
    private void updateBarcodeScannerSettings(ScanAreaManager areaManager, ScanCallback callBack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.executePendingTransactions();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            CaptureFragment captureFragment = CaptureFragment.class.cast(fragment);
            captureFragment.setScanCallback(callBack);
            captureFragment.setScanAreaManager(areaManager);
        }
    }

    /**
     * Restarts the camera preview with no delay. It does nothing if the container does not hold a
     * CaptureFragment.
     */
    private void resumeScanner() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            CaptureFragment.class.cast(fragment).restartPreviewAfterDelay(0L);
        }
    }

    /**
     * Outcomes: a valid entitlement with a guest ID is linked as non-primary for the current user,
     * and the result arrives in onLinkEntitlementDataEvent. A valid one without a guest ID goes
     * straight to confirmation. An invalid one goes to manual entry with its reason and true. On
     * failure, a will-call order shows a banner; otherwise manual entry opens with the reason, and
     * the flag is true only when a reason exists.
     */
    @Subscribe
    public void onFetchLinkingEntitlementInfoDataEvent(EntitlementInfoDataEvent dataEvent) {
        Preconditions.checkArgument(dataEvent != null);
        hideProgress();
        if (dataEvent.isSuccess()) {
            if (dataEvent.isValidEntitlement()) {
                entitlement = dataEvent.getValidatedEntitlement();
                if(!Strings.isNullOrEmpty(entitlement.getGuestId())) {
                    GuestData guestData = new GuestData
                            .Builder()
                            .setSwid(getUserSwid())
                            .isLinkAsPrimary(false)
                            .builder();
                    linkManager.linkEntitlement(entitlement, guestData);
                }else{
                    listener.showLinkedPassConfirmation(entitlement, true);
                }
                
            } else {
                listener.showLinkPassesManuallyAndCleanNavigation(dataEvent.getFailedReason(), entitlementId, true);
            }
        } else {
            if (dataEvent.isWillCallOrder()) {
                showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_will_call_order_not_support), onErrorBannerListener, null);
            } else if (dataEvent.getFailedReason() != null) {
                listener.showLinkPassesManuallyAndCleanNavigation(dataEvent.getFailedReason(), entitlementId, true);
            } else {
                listener.showLinkPassesManuallyAndCleanNavigation(dataEvent.getFailedReason(), entitlementId, false);
            }
        }
    }

    @Subscribe
    public void onLinkEntitlementDataEvent(LinkEntitlementDataEvent linkEntitlementDataEvent) {
        hideProgress();
        if (linkEntitlementDataEvent.isSuccess()) {
            // This local variable hides the field and is derived from the validated entitlement;
            // the failure branch below uses the scanned field through this.entitlementId.
            String entitlementId = EntitlementLinkingStringUtils.getEntitlementId(entitlement);
            Map<String, String> analyticContextData = EntitlementLinkingAnalyticsUtils.getAnalyticsLinkSucessContextData(analyticsHelper, true, entitlement, null, null);
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/confirmation", getClass().getSimpleName(), analyticContextData);
            listener.onLinkComplete(entitlementId);
        } else {
            listener.showLinkPassesManuallyAndCleanNavigation(linkEntitlementDataEvent.getTnpReason(), this.entitlementId, false);
        }
    }

    /**
     * Passes the fixed values 0.98 and 0.94 to ScanAreaManagerImpl and supplies the drawable used
     * as the scan-area background.
     */
    private static class ScannerAreaManager extends ScanAreaManagerImpl {
        private ScannerAreaManager() {
            super(0.98f, 0.94f);
        }

        @Override
        public int getScanAreaBackgroundDrawable() {
            return R.drawable.dlr_slice_and_t_p_scanner_full;
        }
    }
}
