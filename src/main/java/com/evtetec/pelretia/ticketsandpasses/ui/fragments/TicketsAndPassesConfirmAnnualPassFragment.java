/*
 * Shows the details of an annual pass passed in through the arguments and lets the user link it to
 * their account after ticking a match checkbox. The save button starts disabled, and only the
 * checkbox toggles it. A save click with the box ticked reads the user's swid and asks
 * ticketsAndPassesLinkManager.assignEntitlement to link the pass, showing progress that also hides
 * the button and checkbox. The Otto subscriber for TicketsAndPassesAssignEntitlement hides that
 * progress, then either records a confirmation analytics state and tells the host the link is
 * complete, or shows a connectivity error banner whose dismissal brings the controls back.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.pelretia.ticketsandpasses.data.AnnualPassEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesLinkPassActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.utils.TicketsAndPassesAnalyticsUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class TicketsAndPassesConfirmAnnualPassFragment extends TicketsAndPassesBaseFragment {

    private AnnualPassEntitlement annualPassEntitlement;
    private CheckBox chkPassMatched;
    private OnTicketsAndPassesLinkPassListener listener;
    private TextView txtPassOwnerName;
    private TextView txtPassEntitlementId;
    private TextView txtPassTitle;
    private ImageView imgPassAvatar;
    private Button btnSaveConfirmation;
    private View rootView;
    private TicketsAndPassesHostContext hostContext;

    /**
     * Instances should come from here, because assignEntitlment, onCreateView and the event
     * handler read these three argument keys. isFromScannerFlow is only read back to build
     * analytics context data after a successful link.
     */
    public static TicketsAndPassesConfirmAnnualPassFragment newInstance(String validationSessionId,
            AnnualPassEntitlement entitlement, boolean isFromScannerFlow) {
        TicketsAndPassesConfirmAnnualPassFragment fragment = new TicketsAndPassesConfirmAnnualPassFragment();
        Bundle args = new Bundle();
        args.putString("validationSessionId", validationSessionId);
        args.putParcelable("Entitlement", entitlement);
        args.putBoolean("isFromScannerFlow", isFromScannerFlow);
        fragment.setArguments(args);
        return fragment;
    }

    private final View.OnClickListener saveConfirmationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Re-checks the box at click time rather than relying only on the button's enabled
            // state.
            if (chkPassMatched.isChecked()) {
                assignEntitlment();
            }
        }
    };

    private void assignEntitlment() {
        String swid = getUserSwid();
        // With no swid nothing is sent and no progress is shown, so the button and checkbox stay
        // visible and the click has no effect beyond the log line.
        if (swid != null) {
            showProgress(getString(R.string.tickets_and_passes_spinner_linking_passports));
            String validationSessionId = getArguments().getString("validationSessionId");
            // hostContext is set in onCreateView, so this relies on the view having been created;
            // the theme park it returns is passed along with the entitlement.
            DisneyThemePark disneyThemePark = hostContext.getThemePark();
            ticketsAndPassesLinkManager.assignEntitlement(swid, annualPassEntitlement, validationSessionId,
                    disneyThemePark);
        } else {
            DLog.e("User Swid cannot be null! User needs to re-authenticate again! assignEntitlment() Aborted..");
        }
    }

    private final View.OnClickListener confirmCheckBoxListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Keeps the save button's enabled state and its accessibility description in step with
            // the checkbox. Ticked enables the button and uses the enabled description, and
            // unticked reverses both.
            boolean checked = ((CheckBox) v).isChecked();
            if (checked) {
                btnSaveConfirmation.setEnabled(true);
                btnSaveConfirmation
                        .setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_enabled_content_description));
            } else {
                btnSaveConfirmation.setEnabled(false);
                btnSaveConfirmation
                        .setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_disabled_content_description));
            }
        }
    };

    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            // Not Used
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // Undoes the hiding done by the showProgress override, so after a failed link the user
            // can tick and save again.
            btnSaveConfirmation.setVisibility(View.VISIBLE);
            chkPassMatched.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the fragment is hosted by
        // TicketsAndPassesLinkPassActivity.
        hostContext = ((TicketsAndPassesLinkPassActivity) getActivity()).getHostContext();
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_annual_pass, container, false);

        btnSaveConfirmation = (Button) rootView.findViewById(R.id.btn_save_confirmation);
        chkPassMatched = (CheckBox) rootView.findViewById(R.id.chk_pass_matched);
        txtPassEntitlementId = (TextView) rootView.findViewById(R.id.txt_confirmation_id_number);
        txtPassOwnerName = (TextView) rootView.findViewById(R.id.txt_confirmation_name);
        txtPassTitle = (TextView) rootView.findViewById(R.id.txt_confirmation_pass_title);
        imgPassAvatar = (ImageView) rootView.findViewById(R.id.confirmation_avatar);

        chkPassMatched.setOnClickListener(confirmCheckBoxListener);
        btnSaveConfirmation.setOnClickListener(saveConfirmationClickListener);
        // Stays disabled until the checkbox is ticked; the content description set below matches
        // this initial state.
        btnSaveConfirmation.setEnabled(false);

        // Setup Content Descriptions for the disabled buttons
        btnSaveConfirmation
                .setContentDescription(getString(R.string.tickets_and_passes_confirmation_save_button_disabled_content_description));

        // Must be read before fillPassInfo, which dereferences it on its first line.
        annualPassEntitlement = getArguments().getParcelable("Entitlement");

        fillPassInfo();

        // listener is assigned in onAttach, which the fragment lifecycle runs before onCreateView.
        listener.switchActionBarTitle(getString(R.string.tickets_and_passes_confirmation_title));

        return rootView;
    }

    @Override
    protected void showProgress(String spinnerMessage) {
        super.showProgress(spinnerMessage);
        // Besides the shared loader, hides the controls so a second save cannot start while the
        // first is pending. The inherited hideProgress does not bring them back.
        btnSaveConfirmation.setVisibility(View.GONE);
        chkPassMatched.setVisibility(View.GONE);
    }

    private void fillPassInfo() {
        txtPassEntitlementId.setText(annualPassEntitlement.getBarcode());
        // The barcode is displayed as-is, but screen readers get the form produced by
        // TicketsAndPassesAccessibilityUtil.
        txtPassEntitlementId.setContentDescription(TicketsAndPassesAccessibilityUtil
                .getAccessibleBarcode(annualPassEntitlement.getBarcode()));
        String ownerName = annualPassEntitlement.getOwnerFullName();
        txtPassOwnerName.setText(ownerName);
        txtPassTitle.setText(annualPassEntitlement.getEntitlementName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Class.cast throws for an activity that does not implement
            // OnTicketsAndPassesLinkPassListener, and the catch rethrows it with the activity's
            // description.
            listener = OnTicketsAndPassesLinkPassListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once detached; code running
        // after this must not use listener.
        listener = null;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onAssignEntitlmentEvent(TicketsAndPassesAssignEntitlement entitlementAssignment) {
        // Progress is hidden for both outcomes. After a failure the button and checkbox stay
        // hidden until the error banner is dismissed.
        hideProgress();
        if (entitlementAssignment.isSuccess()) {
            boolean isFromScannerFlow = getArguments().getBoolean("isFromScannerFlow");
            // Context data combines the entitlement, the injected Time and whether the flow began
            // from the scanner. It is tracked under a fixed confirmation state name rather than
            // getAnalyticsPageName.
            Map<String, Object> contextData = TicketsAndPassesAnalyticsUtils.getAnalyticsContextData(
                    analyticsHelper, time, annualPassEntitlement, isFromScannerFlow);
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/link/confirmation", getClass()
                    .getSimpleName(), contextData);
            listener.onLinkComplete();
        } else {
            // Passing null for enableRetry means no retry button, which matches the empty retry
            // callback in onErrorBannerListener.
            showErrorBanner(getString(R.string.tickets_and_passes_linking_connectivity_error), onErrorBannerListener,
                    null);
        }
    }
}
