/*
 * Fragment that asks the user to confirm linking an entitlement taken from its arguments, then
 * reacts to the assign-entitlement result. newInstance packs the entitlement and a scanner-flow
 * flag into the arguments bundle. onAttach casts the host to OnTicketsAndPassesLinkingListener,
 * which onCreateView then uses to switch the action bar title while it sets the confirmation text
 * and icon for the hard-media kind. onResume moves accessibility focus to the action bar title.
 * When a TicketsAndPassesAssignEntitlement event arrives, success is tracked in analytics and
 * reported to the listener with the entitlement id, while failure shows a connectivity error
 * banner.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.data.HardMedia;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingHardMedia;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAnalyticsUtils;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingStringUtils;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class EntitlementLinkingConfirmFriendsAndFamilyFragment extends
	EntitlementLinkingBaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and by onCreateView and
     * onAssignEntitlementEvent, which read them; changing a key on one side only breaks the other.
     */
    private static final String KEY_ENTITLEMENT = "Entitlement";
    private static final String KEY_SCANNER_FLOW = "isFromScannerFlow";

    private View rootView;
    /**
     * Host activity as cast in onAttach and null after onDetach, so any call through it must
     * happen while the fragment is attached.
     */
    private OnTicketsAndPassesLinkingListener listener;
    private ImageView entitlementIcon;
    /**
     * Set from the arguments in onCreateView; the event handler later uses it for the analytics
     * product string and the reported id.
     */
    private LinkingEntitlement entitlement;
    private TextView txtConfirmTitle;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so state must
     * arrive through newInstance's arguments rather than constructor parameters.
     */
    public EntitlementLinkingConfirmFriendsAndFamilyFragment() {
    }

    public static EntitlementLinkingConfirmFriendsAndFamilyFragment
    newInstance(final LinkingEntitlement entitlement, final boolean isFromScannerFlow) {
        final EntitlementLinkingConfirmFriendsAndFamilyFragment fragment
            = new EntitlementLinkingConfirmFriendsAndFamilyFragment();
        final Bundle args = new Bundle();
        args.putParcelable(KEY_ENTITLEMENT, entitlement);
        args.putBoolean(KEY_SCANNER_FLOW, isFromScannerFlow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the arguments each time the view is created, so the entitlement survives
        // fragment recreation along with the arguments bundle.
        this.entitlement = getArguments().getParcelable(KEY_ENTITLEMENT);
        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_confirm_friends_and_family, container, false);
        entitlementIcon = (ImageView) rootView.findViewById(R.id.entitlement_icon);
        txtConfirmTitle = (TextView) rootView.findViewById(R.id.txt_confirm_friends_and_family_title);

        // Only LinkingHardMedia entitlements get a custom title. For any other type, the title
        // text, icon and action bar keep whatever the layout and activity already set.
        if (entitlement instanceof LinkingHardMedia) {
            // The card check runs first, so an item with both flags true is treated as a card. An
            // empty name builds the title from a format string and the entitlement id and replaces
            // the icon; a non-empty name is shown as is, and the inflated icon is kept.
            if (((HardMedia)entitlement).isMagicCard()) {
                if (entitlement.getEntitlementName().isEmpty()) {
                    this.configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magiccard_format), R.drawable.icon_magiccard);
                } else {
                    this.configureNonEmptyHardMediaTitleAndIcon();
                }
            } else if (((HardMedia)entitlement).isMagicBand()) {
                if (entitlement.getEntitlementName().isEmpty()) {
                    this.configureEmptyHardMediaTitleAndIcon(getString(R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_format), R.drawable.icon_magicband_dark);
                } else {
                    this.configureNonEmptyHardMediaTitleAndIcon();
                }
            } else {
                // Hard media that is neither card nor band is titled the same way as the
                // non-empty-name branches: its name, plus the ticket-or-pass action bar title.
                txtConfirmTitle.setText(entitlement.getEntitlementName());
                listener.switchActionBarTitle(getString(
                    R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to EntitlementLinkingActivity here, so any other host activity throws
        // ClassCastException on resume.
        TextView actionBarTitle = ((EntitlementLinkingActivity) getActivity()).getActionBarTitle();

        final String description = getString(R.string.tickets_and_passes_match_ticket_pass_screen_description);
        EntitlementLinkingAccessibilityUtil.setHeadingFocusAndDescription(getActivity(), actionBarTitle,
            description);
    }

    /**
     * Shows the entitlement name verbatim and switches to the ticket-or-pass action bar title; the
     * icon is left unchanged.
     */
    private void configureNonEmptyHardMediaTitleAndIcon() {
        txtConfirmTitle.setText(entitlement.getEntitlementName());
        listener.switchActionBarTitle(getString(
            R.string.wdw_tickets_and_passes_confirm_friends_and_family_ticket_or_pass_title));
    }

    /**
     * format receives the entitlement id as its single argument; for example, a format of "Card
     * %s" with id "123" gives "Card 123". resId replaces the icon from the layout.
     */
    private void configureEmptyHardMediaTitleAndIcon(final String format, final int resId) {
        listener.switchActionBarTitle(getString(
            R.string.wdw_tickets_and_passes_confirm_friends_and_family_magicband_or_magiccard_title));
        txtConfirmTitle.setText(String.format(format, entitlement.getEntitlementId()));

        entitlementIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(),
            resId));
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	try {
	    // Class.cast throws if the activity does not implement the listener; the exception is
	    // rethrown with the activity's description in the message so the failure points at the
	    // host.
	    listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString()
		    + " must implement OnFragmentInteractionListener");
	}
    }

    @Override
    public void onDetach() {
	super.onDetach();
	// Dropping the reference stops the fragment from holding a detached activity.
	listener = null;
    }

    @Subscribe
    public void onAssignEntitlementEvent(TicketsAndPassesAssignEntitlement responseEvent) {
        // Progress is hidden for both outcomes before the result is checked.
        hideProgress();
        final boolean hasSucceeded = responseEvent.isSuccess();
        if (hasSucceeded) {
            final String entitlementId = EntitlementLinkingStringUtils.getEntitlementId(entitlement);
            // The analytics context depends on the scanner-flow flag read back from the arguments.
            // The product string is added under the &&products key before the confirmation state
            // is tracked.
            Map<String, String> analyticsMap = EntitlementLinkingAnalyticsUtils.getAnalyticsContextData(analyticsHelper, getArguments().getBoolean(KEY_SCANNER_FLOW));
            analyticsMap.put("&&products", EntitlementLinkingAnalyticsUtils.getAnalyticsProductString(entitlement));
            analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/claim/confirmation", getClass().getSimpleName(),
                    analyticsMap);
            // The listener is notified last, after analytics, with the id produced by
            // EntitlementLinkingStringUtils.
            listener.onLinkComplete(entitlementId);
        } else {
            // On failure the fragment stays on screen with a connectivity error, and the listener
            // is not called.
            showErrorBanner(getString(
                    R.string.tickets_and_passes_linking_connectivity_error),
                    onErrorBannerListener, null);
        }
    }

    /**
     * Passed to showErrorBanner; both callbacks ignore the error code and take no action.
     */
    private final ErrorBannerFragment.ErrorBannerListener onErrorBannerListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerDismiss(String errorCode) {
            //no-op
        }

        @Override
        public void onErrorBannerRetry(String errorCode) {
            //no-op
        }
    };

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
