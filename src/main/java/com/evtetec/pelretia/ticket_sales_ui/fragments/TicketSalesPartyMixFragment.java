/*
 * Lets the user choose how many child, adult and senior tickets to buy with three pickers, keeping
 * their sum at or below a per-store cap. onCreate gets the store id from saved state or arguments,
 * reads the cap from the layout provider and takes the config manager from the application's
 * component. onCreateView binds the pickers into an age-group map. onActivityCreated then seeds
 * the pickers from shared preferences, falling back to config defaults, hides unsupported groups
 * and wires the button enabling. The counts are written back to shared preferences on pause and on
 * state save, and getParties snapshots the current values. The hosting activity must implement
 * TicketSalesActions and the application must implement TicketSalesUIComponentProvider, or the
 * casts fail.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.pelretia.ticket_sales_ui.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.ticket_sales_ui.views.CustomNumberTicketsPicker;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class TicketSalesPartyMixFragment   extends BasePartyMixFragment {

    private WebStoreId webStoreId;
    private CustomNumberTicketsPicker childNumberPicker;
    private CustomNumberTicketsPicker adultNumberPicker;
    private CustomNumberTicketsPicker seniorNumberPicker;
    private AgeGroup[] ageGroups;
    private TicketSalesActions ticketSalesActions;

    private Map<AgeGroup, CustomNumberTicketsPicker> pickersMap;

    private TicketSalesConfigManager configManager;

    /**
     * Stays 0 until onCreate reads it from the layout provider. It caps the sum of all three
     * counts, both when enabling plus buttons and when restoring stored counts.
     */
    private int maxNumberOfTicketsSupported = 0;


    /**
     * The store id is stored as its enum name under key_web_store_id, the same key
     * onSaveInstanceState writes, so onCreate parses either source with Enum.valueOf.
     */
    public static TicketSalesPartyMixFragment newInstance(WebStoreId webStoreId) {
        TicketSalesPartyMixFragment fragment = new TicketSalesPartyMixFragment();
        Bundle extras = new Bundle();
        extras.putString("key_web_store_id", webStoreId.name());
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement TicketSalesActions;
        // initPickers and getParties-related text rely on it.
        ticketSalesActions = (TicketSalesActions) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Saved state wins over arguments; Enum.valueOf throws if the stored name is absent or
        // matches no constant.
        if (savedInstanceState != null) {
            webStoreId = Enum.valueOf(WebStoreId.class, savedInstanceState.getString("key_web_store_id"));
        } else if (args != null) {
            webStoreId = Enum.valueOf(WebStoreId.class, args.getString("key_web_store_id"));
        } else {
            throw new IllegalStateException("args or state not saved");
        }

        TicketSalesLayoutProvider ticketSalesLayoutProvider = new TicketSalesLayoutProvider(webStoreId);
        maxNumberOfTicketsSupported = ticketSalesLayoutProvider.getMaxNumberOfTicketsSupported();
        TicketSalesUIComponent component = ((TicketSalesUIComponentProvider) getActivity().getApplication()).
                getTicketSalesUIComponent();
        configManager = component.getTicketSalesConfigManager();
        // Fixed order in which initPickers walks the groups.
        ageGroups = new AgeGroup[] { AgeGroup.CHILD, AgeGroup.ADULT, AgeGroup.SENIOR };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.ticket_sales_fragment_number_of_tickets, container, false);


        childNumberPicker = (CustomNumberTicketsPicker) viewLayout.findViewById(R.id.child_tickets_picker);
        adultNumberPicker = (CustomNumberTicketsPicker) viewLayout.findViewById(R.id.adult_tickets_picker);
        seniorNumberPicker = (CustomNumberTicketsPicker) viewLayout.findViewById(R.id.senior_tickets_picker);

        // ImmutableMap.of keeps insertion order, so loops over the map visit child, adult, senior;
        // it is rebuilt on each view creation so it always holds the current view's pickers.
        pickersMap = ImmutableMap.of(AgeGroup.CHILD, childNumberPicker,
                AgeGroup.ADULT, adultNumberPicker,
                AgeGroup.SENIOR, seniorNumberPicker);

        return viewLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A config whose defaults alone exceed the cap is treated as an error; for example
        // defaults 2, 2 and 1 with a cap of 4 throw here.
        int defaultChildTicketsCount = configManager.getDefaultNumberOfChildTickets();
        int defaultAdultTicketsCount = configManager.getDefaultNumberOfAdultTickets();
        int defaultSeniorTicketsCount = configManager.getDefaultNumberOfSeniorTickets();
        if (defaultChildTicketsCount + defaultAdultTicketsCount + defaultSeniorTicketsCount > maxNumberOfTicketsSupported) {
            throw new IllegalStateException("Defaults are more than what the park is allowing");
        }
        int numberOfChildTickets = SharedPreferenceUtility.getInt(getContext(), "key_number_of_child_tickets",
                defaultChildTicketsCount);
        int numberOfAdultTickets = SharedPreferenceUtility.getInt(getContext(), "key_number_of_adult_tickets",
                defaultAdultTicketsCount);
        int numberOfSeniorTickets = SharedPreferenceUtility.getInt(getContext(), "key_number_of_senior_tickets",
                defaultSeniorTicketsCount);
        // If stored counts no longer fit the cap, say 3 adults and 2 children saved while the cap
        // is now 4, all three revert to defaults together rather than being trimmed individually.
        if (numberOfAdultTickets + numberOfChildTickets + numberOfSeniorTickets > maxNumberOfTicketsSupported) {
            numberOfChildTickets = defaultChildTicketsCount;
            numberOfAdultTickets = defaultAdultTicketsCount;
            numberOfSeniorTickets = defaultSeniorTicketsCount;
        }
        childNumberPicker.initializeValue(numberOfChildTickets);
        adultNumberPicker.initializeValue(numberOfAdultTickets);
        seniorNumberPicker.initializeValue(numberOfSeniorTickets);
        // Values are set first so initPickers can zero unsupported groups before
        // setPickerButtonStates sums the totals.
        initPickers();
        setPickerButtonStates();
        setPickerButtonClickListeners();
    }

    /**
     * Every button on every picker recomputes the states of all pickers, because one picker's
     * change alters the shared total that gates the other pickers' plus buttons.
     */
    private void setPickerButtonClickListeners() {
        for (Map.Entry<AgeGroup, CustomNumberTicketsPicker> numberTicketsPickers : pickersMap.entrySet()) {
            CustomNumberTicketsPicker numberTicketsPicker = numberTicketsPickers.getValue();
            numberTicketsPicker.addButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPickerButtonStates();
                }
            });
        }
    }

    /**
     * Plus buttons are enabled only while the total is below the cap; each minus button is enabled
     * only while its own count is above 0. With a cap of 8 and counts 2, 5 and 1, the total is 8,
     * so every plus is disabled while all three minus buttons stay enabled.
     */
    private void setPickerButtonStates() {
        int totalCurrentTickets = adultNumberPicker.getValue() + childNumberPicker.getValue() + seniorNumberPicker.getValue();
        for (Map.Entry<AgeGroup, CustomNumberTicketsPicker> numberTicketsPickers : pickersMap.entrySet()) {
            CustomNumberTicketsPicker numberTicketsPicker = numberTicketsPickers.getValue();
            numberTicketsPicker.setPlusButtonState(totalCurrentTickets < maxNumberOfTicketsSupported);
            numberTicketsPicker.setMinusButtonState(numberTicketsPicker.getValue() > 0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_web_store_id", webStoreId.name());
        saveState();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveState();
    }

    /**
     * Called from both onPause and onSaveInstanceState, using the same keys onActivityCreated
     * reads back.
     */
    private void saveState() {
        saveCustomNumberPickerValueIfPresent("key_number_of_child_tickets", childNumberPicker);
        saveCustomNumberPickerValueIfPresent("key_number_of_adult_tickets", adultNumberPicker);
        saveCustomNumberPickerValueIfPresent("key_number_of_senior_tickets", seniorNumberPicker);
    }

    /**
     * The null check covers saves that happen before onCreateView has assigned the pickers.
     */
    private void saveCustomNumberPickerValueIfPresent(String key, CustomNumberTicketsPicker customNumberTicketsPicker) {
        if (customNumberTicketsPicker != null) {
            SharedPreferenceUtility.putInt(getContext(), key, customNumberTicketsPicker.getValue());
        }
    }


    @Override
    public void setTextChangeListener(TextWatcher textChangeListener) {
        for (CustomNumberTicketsPicker picker : pickersMap.values()) {
            picker.addTextChangedListener(textChangeListener);
        }
    }

    @Override
    public void updateView() {
        //DO NOTHING
    }

    /**
     * Supported groups fade in and are shown; unsupported ones are forced to 0 and set to GONE, so
     * they add nothing to the total or to getParties. Range text is set on all three pickers
     * regardless of visibility, and content descriptions are refreshed after it.
     */
    private void initPickers() {
        for (AgeGroup ageGroup : ageGroups) {
            CustomNumberTicketsPicker customNumberTicketsPicker = pickersMap.get(ageGroup);
            if (ticketSalesActions.isAgeGroupSupported(ageGroup)) {
                customNumberTicketsPicker.startFadeInAnimation();
                customNumberTicketsPicker.setVisibility(View.VISIBLE);
            } else {
                customNumberTicketsPicker.initializeValue(0);
                customNumberTicketsPicker.setVisibility(View.GONE);
            }
        }

        adultNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.ADULT, configManager));
        childNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.CHILD, configManager));
        seniorNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.SENIOR, configManager));

        adultNumberPicker.updateContentDescription();
        childNumberPicker.updateContentDescription();
        seniorNumberPicker.updateContentDescription();
    }

    @Override
    public Parties getParties() {
        final int numOfAdultTickets = adultNumberPicker.getValue();
        final int numOfChildTickets = childNumberPicker.getValue();
        final int numOfSeniorTickets = seniorNumberPicker.getValue();

        return new Parties() {
            @Override
            public int getNumberOfTickets(AgeGroup ageGroup) {
                int numberOfTickets;
                switch (ageGroup) {
                    case ADULT:
                        numberOfTickets = numOfAdultTickets;
                        break;
                    case CHILD:
                        numberOfTickets = numOfChildTickets;
                        break;
                    case SENIOR:
                        numberOfTickets = numOfSeniorTickets;
                        break;
                    default:
                        // Any age group other than the three handled ones throws
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("Group " + ageGroup.name() + " is not supported");
                }
                return numberOfTickets;
            }

            @Override
            public int getTotalNumberOfTickets() {
                return numOfAdultTickets + numOfChildTickets + numOfSeniorTickets;
            }
        };
    }
}
