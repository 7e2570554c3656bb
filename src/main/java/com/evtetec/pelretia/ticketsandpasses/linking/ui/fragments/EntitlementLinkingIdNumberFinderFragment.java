/*
 * Shows a help screen on where to find the ID number on park tickets or on seasonal passes, with a
 * two-way toggle that switches between sample cards for each. The hosting activity must implement
 * the linking listener. onAttach stores it, and onCreateView then uses it to set the action bar
 * title and read the linking configuration. Toggle selections call back into this fragment, which
 * sets instruction text for the configured theme park, shows one sample card set and hides the
 * other, and logs an analytics action.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConstants;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.listeners.OnTicketsAndPassesLinkingListener;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.providers.TicketPassStringProvider;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.views.LinkingHelpViewToggleButton;
import com.evtetec.pelretia.ticketsandpasses.linking.utils.EntitlementLinkingAccessibilityUtil;

/**
 * Implementing the toggle listener lets the help toggle button report each selection back to this
 * fragment.
 */
public class EntitlementLinkingIdNumberFinderFragment extends EntitlementLinkingBaseFragment implements LinkingHelpViewToggleButton.HelpViewToggleButtonActionsListener {

    private OnTicketsAndPassesLinkingListener listener;
    private LinkingConfiguration linkingConfiguration;
    /**
     * Maps the configured theme park to string resource ids for the action bar title and the
     * instruction text.
     */
    private TicketPassStringProvider stringsProvider = new TicketPassStringProvider();
    private LinkingHelpViewToggleButton linkingHelpViewToggleButton;
    private TextView txtIdFinderInstruction;
    private LinearLayout sampleCardParkTicketsSet;
    private LinearLayout sampleCardAnnualPassSet;

    private View rootView;

    public static EntitlementLinkingIdNumberFinderFragment newInstance() {
        return new EntitlementLinkingIdNumberFinderFragment();
    }
    public EntitlementLinkingIdNumberFinderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on onAttach having already stored the listener.
        listener.switchActionBarTitle(getString(R.string.tickets_and_passes_id_finder_title));

        // Kept in a field because the toggle callbacks and onDetach read its theme park after this
        // method returns.
        linkingConfiguration = listener.getLinkingConfiguration();

        rootView = inflater.inflate(R.layout.fragment_tickets_and_passes_pass_id_number_finder_shdr, container, false);

        // The right-hand radio button inside the toggle is relabelled with the seasonal passports
        // text.
        linkingHelpViewToggleButton = (LinkingHelpViewToggleButton) rootView.findViewById(R.id.linking_help_view_toggle);
        ((RadioButton) rootView.findViewById(R.id.annual_passes_toggle_button_right)).setText(R.string.shdr_tickets_and_passes_linking_help_view_toggle_button_seasonal_passports);
        // Routes toggle selections to onParkTicketsSelected and onAnnualPassesSelected.
        linkingHelpViewToggleButton.setCustomToggleButtonActionsListener(this);
        linkingHelpViewToggleButton.setVisibility(View.VISIBLE);

        txtIdFinderInstruction = (TextView) rootView.findViewById(R.id.txt_id_finder_instruction);

        sampleCardParkTicketsSet = (LinearLayout) rootView.findViewById(R.id.id_finder_sample_card_park_tickets_set);

        sampleCardAnnualPassSet = (LinearLayout) rootView.findViewById(R.id.id_finder_sample_card_annual_pass_set);

        return rootView;
    }

    @Override
    public String getAnalyticsPageName() {
        // Returns a fixed name; onResume tracks this screen with its own explicit state path.
        return "ignore";
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsHelper.trackStateWithSTEM("tools/ticketsandpasses/findpassid", this.getClass().getSimpleName());
        EntitlementLinkingAccessibilityUtil.setTitleAndAnnounceScreen(getActivity(),
                getString(R.string.tickets_and_passes_find_id_number_screen));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Class.cast throws ClassCastException when the activity does not implement the
            // listener, and it is rethrown with the activity's text prepended.
            listener = OnTicketsAndPassesLinkingListener.class.cast(activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "Must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the title chosen for the configured theme park before the listener is cleared;
        // this only applies when onCreateView has set linkingConfiguration and changed the title.
        if (linkingConfiguration != null) {
            listener.switchActionBarTitle(getString(stringsProvider.getActionBarTitleMap(linkingConfiguration.getThemePark())));
        }
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null;
    }

    @Override
    public void onParkTicketsSelected() {
        // Needs linkingConfiguration, so it works only once onCreateView has run.
        txtIdFinderInstruction.setText(getString(stringsProvider.getTicketIDFinderTopTextMap(linkingConfiguration.getThemePark())));
        sampleCardParkTicketsSet.setVisibility(View.VISIBLE);
        // The two sample sets are shown one at a time: selecting park tickets hides the pass set.
        sampleCardAnnualPassSet.setVisibility(View.GONE);

        analyticsHelper.trackAction("ParkTickets", EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);

    }

    @Override
    public void onAnnualPassesSelected() {
        txtIdFinderInstruction.setText(getString(stringsProvider.getPassIDFinderTopTextMap(linkingConfiguration.getThemePark())));
        sampleCardAnnualPassSet.setVisibility(View.VISIBLE);
        // Mirrors onParkTicketsSelected, swapping which sample set is visible.
        sampleCardParkTicketsSet.setVisibility(View.GONE);

        // The logged action name is "SeasonPass", which differs from the seasonal passports label
        // on the button.
        analyticsHelper.trackAction("SeasonPass", EntitlementLinkingConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
    }

}
