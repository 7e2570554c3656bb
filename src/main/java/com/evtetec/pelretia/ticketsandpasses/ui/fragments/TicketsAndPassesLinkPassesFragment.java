/*
 * Hosts a ZXing barcode scanner that reads an annual pass code and links the pass to the user. The
 * scanner is a child CaptureFragment inside the scanner container. displayScannerView adds it,
 * then updateBarcodeScannerSettings attaches the scan area and the ScannerCallBack, in that order.
 * A successful scan freezes the captured image, shows progress and asks the link manager for pass
 * info. The reply arrives at the Otto subscriber onFetchAnnualPassInfo, which asks the host
 * activity to show a confirmation or the manual-entry screen, or shows an error banner. Dismissing
 * any banner restores the live scanner through hideLoadingMode.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.scanner.zxing.client.CaptureFragment;
import com.evtetec.pelretia.scanner.zxing.client.camera.FrontLightMode;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanAreaManager;
import com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanCallback;
import com.evtetec.pelretia.scanner.zxing.client.managers.ScanAreaManagerImpl;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Fragment that is dedicated to link the user's annual passes by scanning their barcode. This class uses the ZXing
 * based {@link com.evtetec.pelretia.scanner.zxing.client.CaptureFragment}, configured with a
 * {@link com.evtetec.pelretia.scanner.zxing.client.interfaces.ScanAreaManager} and a {@link ScanCallback}.
 */
public class TicketsAndPassesLinkPassesFragment extends TicketsAndPassesBaseFragment {

    /**
     * Inflated in onCreateView and returned to the framework as this fragment's view.
     */
    private View rootView;

    /**
     * Belongs to the host activity's layout rather than this fragment's, so it is found through
     * getActivity() and only made visible here.
     */
    private ViewGroup layoutTopArrowBar;
    private ViewGroup layoutLinkManually;
    /**
     * Holds the child CaptureFragment and is hidden while a scanned code is being validated.
     */
    private View barcodeScanner;
    /**
     * Shows the still bitmap of the scanned barcode in place of the live preview during
     * validation.
     */
    private ImageView barcodeCaption;

    /**
     * Set by the generated members injector during onCreate and used only to log scan errors.
     */
    @Inject
    protected CrashHelper crashHelper;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is valid only while the
     * fragment is attached.
     */
    private OnTicketsAndPassesLinkPassListener listener;

    // ---------------------------------------------------------------------------------------------
    // ------------------------------------------ STATIC ---------------------------------------------
    // ---------------------------------------------------------------------------------------------

    public static TicketsAndPassesLinkPassesFragment newInstance() {
        // The arguments bundle stays empty, so the fragment carries no configuration.
        TicketsAndPassesLinkPassesFragment fragment = new TicketsAndPassesLinkPassesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------- FRAGMENT LIFECYCLE -----------------------------------------
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection needs the Application to implement TicketsAndPassesComponentProvider,
        // otherwise the cast throws ClassCastException. It runs after super.onCreate, when
        // getActivity() is already set.
        super.onCreate(savedInstanceState);
        ((TicketsAndPassesComponentProvider)getActivity().getApplication()).getTicketsAndPassesComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_link_passes_scanner, container, false);

        // The lookup uses the activity's view hierarchy, so the activity layout must contain this
        // bar for the next visibility call to work.
        layoutTopArrowBar = (ViewGroup)getActivity().findViewById(R.id.layout_top_arrow_bar);
        layoutLinkManually = (ViewGroup)rootView.findViewById(R.id.layout_link_manually);
        barcodeScanner = rootView.findViewById(R.id.scanner_container);
        barcodeCaption = (ImageView)rootView.findViewById(R.id.barcode_caption);

        layoutTopArrowBar.setVisibility(View.VISIBLE);
        layoutLinkManually.setOnClickListener(linkPassManuallyListener);

        // The scanner is added only on first creation. After a restore, the child fragment manager
        // brings back the CaptureFragment by itself.
        if (savedInstanceState == null) {
            displayScannerView();
        }

        // Runs on every view creation, restores included, so whichever CaptureFragment sits in the
        // container gets callbacks bound to this fragment instance.
        updateBarcodeScannerSettings(new ScannerAreaManager(), new ScannerCallBack());

        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/scan", getClass().getSimpleName());

        return rootView;
    }

    /**
     * Throws ClassCastException with a message naming the activity if the activity does not
     * implement OnTicketsAndPassesLinkPassListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Replaces the live preview with the captured bitmap and hides the manual-link entry while a
     * validation request is in flight.
     */
    private void showLoadingMode(Bitmap barcode) {
        barcodeScanner.setVisibility(View.INVISIBLE);
        barcodeCaption.setVisibility(View.VISIBLE);
        barcodeCaption.setImageBitmap(barcode);
        layoutLinkManually.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses showLoadingMode, restarts the preview with zero delay and hides the progress
     * indicator left by onScanSuccess.
     */
    private void hideLoadingMode() {
        barcodeScanner.setVisibility(View.VISIBLE);
        barcodeCaption.setVisibility(View.INVISIBLE);
        resumeScanner();
        layoutLinkManually.setVisibility(View.VISIBLE);
        hideProgress();
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------- INTERFACE METHOD IMPL --------------------------------------
    // ---------------------------------------------------------------------------------------------

    @Override
    public String getAnalyticsPageName() {
        // Returns a constant, while the real screen tracking happens in onCreateView through
        // trackStateWithSTEM.
        return "ignore";
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------- SCANNER HELPER METHODS -------------------------------------
    // ---------------------------------------------------------------------------------------------

    private void displayScannerView(){
        // A CaptureFragment already in the container is reused. Otherwise a new one is built with
        // decode preferences.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (!(fragment instanceof CaptureFragment)) {
            // Preferences are written into the new fragment's existing arguments: PDF417 and
            // industrial 1D decoding on, manual front light, and a 90-second scanner time-out.
            // getArguments must not return null here.
            CaptureFragment scanningFragment = CaptureFragment.class.cast(CaptureFragment.newInstance());
            Bundle prefsBundle = scanningFragment.getArguments();
            prefsBundle.putBoolean("preferences_decode_PDF417", true);
            prefsBundle.putBoolean("preferences_decode_1D_industrial", true);
            prefsBundle.putString("preferences_front_light_mode", FrontLightMode.MANUAL.toString());
            prefsBundle.putInt("SCANNER_TIME_OUT_IN_SECONDS", 90);
            fragment = scanningFragment;
        }
        // commit is asynchronous, which is why updateBarcodeScannerSettings flushes pending
        // transactions before looking the fragment up.
        fragmentManager.beginTransaction().replace(R.id.scanner_container, fragment, "ScannerFragment").commit();
    }

    private void updateBarcodeScannerSettings(ScanAreaManager scannerAreaManager, ScanCallback scannerCallBack) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Without this flush, on first creation the commit from displayScannerView would still be
        // pending, findFragmentById would return null and no callback would be set.
        fragmentManager.executePendingTransactions();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        // If the container holds no CaptureFragment, neither the callback nor the area manager is
        // set, and no error is raised.
        if (fragment instanceof CaptureFragment) {
            CaptureFragment scanningFragment = CaptureFragment.class.cast(fragment);
            scanningFragment.setScanCallback(scannerCallBack);
            scanningFragment.setScanAreaManager(scannerAreaManager);
        }
    }

    /**
     * Does nothing when the container holds no CaptureFragment.
     */
    private void resumeScanner() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.scanner_container);
        if (fragment instanceof CaptureFragment) {
            CaptureFragment scanningFragment = CaptureFragment.class.cast(fragment);
            scanningFragment.restartPreviewAfterDelay(0L);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ------------------------------------------ SUBSCRIBERS --------------------------------------
    // ---------------------------------------------------------------------------------------------

    @Subscribe
    public void onFetchAnnualPassInfo(final TicketsAndPassesLinkManager.AnnualPassInfoDataEvent fetchEvent) {
        // A null event throws IllegalArgumentException.
        Preconditions.checkArgument(fetchEvent != null);
        // Progress is hidden before branching, so every outcome clears the spinner.
        hideProgress();
        // isSuccess means the service answered, and the validation status and reason then pick the
        // outcome. Status is checked first, so VALIDATED wins even when a reason is present. A
        // missing or unmatched reason falls through to the invalid-pass banner.
        if (fetchEvent.isSuccess()) {

            // Every manual-entry branch below keeps the scanner on the back stack, so going back
            // returns to it.
            boolean pushCurrentFragmentToBackstack = true;

            TicketsAndPassesValidateEntitlement ticketsAndPassesValidation = fetchEvent.getValidateEntitlement();
            Optional<TicketsAndPassesValidateEntitlement.Reason> reason = ticketsAndPassesValidation.getReason();
            TicketsAndPassesValidateEntitlement.Status status = ticketsAndPassesValidation.getStatus();

            if (status == TicketsAndPassesValidateEntitlement.Status.VALIDATED) {
                AnnualPassEntitlement entitlement = fetchEvent.getEntitlement();
                boolean isFromScannerFlow = true;
                String validationSessionId = fetchEvent.getValidationSessionId();
                // The session id and entitlement go to the confirmation screen, with the flag
                // marking that the pass came from a scan.
                listener.showLinkedPassConfirmation(validationSessionId, entitlement, isFromScannerFlow);
            } else if (reason.isPresent() && reason.get() == TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string.tickets_and_passes_linking_inline_error_ap_consumed), pushCurrentFragmentToBackstack);
            } else if (reason.isPresent() && reason.get() == TicketsAndPassesValidateEntitlement.Reason.INELIGIBLE_TICKET) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string.tickets_and_passes_linking_inline_error_ap_expired), pushCurrentFragmentToBackstack);
            } else if (reason.isPresent() && (reason.get() == TicketsAndPassesValidateEntitlement.Reason.INVALID_INPUT ||
                    reason.get() == TicketsAndPassesValidateEntitlement.Reason.VALIDATION_FAILED)) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string.tickets_and_passes_linking_inline_error_ap_invalid), pushCurrentFragmentToBackstack);
            } else if (reason.isPresent() && (reason.get() == TicketsAndPassesValidateEntitlement.Reason.GUEST_TOO_MANY_FAILED_ATTEMPTS ||
                    reason.get() == TicketsAndPassesValidateEntitlement.Reason.ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS)) {
                listener.showLinkPassesManuallyAndCleanNavigation(getString(R.string.tickets_and_passes_linking_too_many_failed_attempts), pushCurrentFragmentToBackstack);
            } else {
                // Loading mode stays on until the banner is dismissed, and dismissal restores the
                // scanner.
                showErrorBanner(getString(R.string.tickets_and_passes_linking_inline_error_ap_invalid), onErrorBannerListener, null);
            }
        } else {
            // A failed fetch shows the service-down banner instead of any validation message.
            showErrorBanner(getString(R.string.tickets_and_passes_passes_service_down_text), onErrorBannerListener, null);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ------------------------------------------ INNER CLASSES ------------------------------------
    // ---------------------------------------------------------------------------------------------

    /**
     * Provides the scan area size and background drawable for the scanner fragment.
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

    /**
     * Inner non-static class, so it can reach the fragment's views, helpers and inherited
     * managers.
     */
    private class ScannerCallBack implements ScanCallback {

        @Override
        public void onScanSuccess(Result scanResult, Bitmap barcode) {
            // A scan with null text is ignored: no request is made and the scanner is not resumed
            // here.
            String entitlementId = scanResult.getText();
            if (entitlementId != null) {
                // When the service is unreachable, a banner is shown without entering loading
                // mode, and dismissing it still runs hideLoadingMode to restart the preview.
                if (offlineContentManager.isServiceReachable()){
                    DLog.d("Linking the scanned Entitlement ID number %s ", entitlementId);
                    String swid = getUserSwid();
                    // With a null id no request is made. A warning is logged and scanning resumes
                    // at once.
                    if (swid != null) {
                        // Order matters: progress, then loading mode, then the request, whose
                        // result comes back through onFetchAnnualPassInfo.
                        showProgress(getString(R.string.tickets_and_passes_spinner_getting_passport_information));
                        showLoadingMode(barcode);
                        ticketsAndPassesLinkManager.getAnnualPassInfo(swid, entitlementId);
                    }else{
                        DLog.w("user swid cannot be null! User needs to re-authenticate again! The scanner has detected a barcode but we cannot validate it in the service..");
                        resumeScanner();
                    }
                }else{
                    showErrorBanner(getString(R.string.common_no_internet_connection), onErrorBannerListener, null);
                }
            }
        }

        @Override
        public void onScanError(Throwable e) {
            // The error is logged as handled. The user is then sent to manual entry without the
            // scanner on the back stack.
            crashHelper.logHandledException(e);
            Activity hostActivity = getActivity();
            // Guards against the callback arriving after detach or while the activity finishes.
            // The activity is cast directly instead of using the listener field.
            if (hostActivity != null && !hostActivity.isFinishing()){
                OnTicketsAndPassesLinkPassListener listenerActivity = OnTicketsAndPassesLinkPassListener.class.cast(hostActivity);
                boolean pushCurrentFragmentToBackstack = false;
                listenerActivity.showLinkPassesManuallyAndCleanNavigation(null, pushCurrentFragmentToBackstack);
            }else{
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }

        @Override
        public void onScanTimeOut() {
            // Same guard as onScanError, but the scanner is pushed to the back stack, so back
            // returns to scanning.
            Activity hostActivity = getActivity();
            if (hostActivity != null && !hostActivity.isFinishing()){
                OnTicketsAndPassesLinkPassListener listenerActivity = OnTicketsAndPassesLinkPassListener.class.cast(hostActivity);
                boolean pushCurrentFragmentToBackstack = true;
                listenerActivity.showLinkPassesManuallyAndCleanNavigation(null, pushCurrentFragmentToBackstack);
            }else{
                DLog.e("Error: There maybe a bug in the barcode scanner library!");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------- LISTENERS ------------------------------------------
    // ---------------------------------------------------------------------------------------------

    // Link manually
    private final View.OnClickListener linkPassManuallyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Navigation happens before the analytics action is tracked.
            boolean pushCurrentFragmentToBackstack = true;
            listener.showLinkPassesManuallyAndCleanNavigation(null, pushCurrentFragmentToBackstack);
            analyticsHelper.trackAction("EnterIDManually", TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
        }
    };

    // ErrorBannerFragment listener
    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String s) {
            //NOOP
        }

        // Every banner shown by this fragment uses this listener, so dismissal always leaves
        // loading mode and restarts the scanner.
        @Override
        public void onErrorBannerDismiss(String s) {
            hideLoadingMode();
        }
    };
}
