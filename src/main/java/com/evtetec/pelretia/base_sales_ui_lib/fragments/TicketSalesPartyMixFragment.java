/*
 * Lets the user choose how many child, adult and senior tickets to buy, with the total capped by
 * the store's maximum. Start values come from the config manager's defaults and are replaced by
 * counts saved in shared preferences when those fit under the cap; the counts are written back on
 * pause and on save. Pickers for age groups the host activity does not support are zeroed and
 * hidden, and each picker button click recomputes which plus and minus buttons are enabled. The
 * host activity must implement TicketSalesActions, and the application must implement
 * TicketSalesUIComponentProvider.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.pelretia.base_sales_ui_lib.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.base_sales_ui_lib.views.CustomNumberTicketsPicker;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_ui.fragments.BasePartyMixFragment;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Party mix fragment with child, adult and senior ticket pickers.
 */

public class TicketSalesPartyMixFragment extends BasePartyMixFragment {
    private CustomNumberTicketsPicker adultNumberPicker;
    private AgeGroup[] ageGroups;
    private CustomNumberTicketsPicker childNumberPicker;
    private CustomNumberTicketsPicker seniorNumberPicker;

    private static final String KEY_WEB_STORE_ID = "key_web_store_id";

    /**
     * Built in onCreateView, so methods that loop over it, including setTextChangeListener, must
     * not run before the view exists.
     */
    private Map<AgeGroup, CustomNumberTicketsPicker> pickersMap;
    private TicketSalesConfigManager configManager;

    /**
     * Cap on the sum of all three pickers, set for the store in onCreate.
     */
    private int maxNumberOfTicketsSupported = 0;
    private WebStoreId webStoreId;
    private TicketSalesActions ticketSalesActions;

    public static TicketSalesPartyMixFragment newInstance(WebStoreId webStoreId) {
        TicketSalesPartyMixFragment fragment = new TicketSalesPartyMixFragment();
        Bundle args = new Bundle();
        args.putString(KEY_WEB_STORE_ID, webStoreId.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement TicketSalesActions fails here with
        // ClassCastException.
        ticketSalesActions = (TicketSalesActions) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Saved state is preferred. With neither saved state nor arguments the fragment cannot
        // know its store, so it throws.
        if (savedInstanceState != null) {
            webStoreId=WebStoreId.valueOf(savedInstanceState.getString(KEY_WEB_STORE_ID));
        } else if (args != null) {
            webStoreId=WebStoreId.valueOf(args.getString(KEY_WEB_STORE_ID));
        } else {
            throw new IllegalStateException("args or state not saved");
        }

        maxNumberOfTicketsSupported = new TicketSalesLayoutProvider(webStoreId).getMaxNumberOfTicketsSupported();
        configManager = ((TicketSalesUIComponentProvider) getActivity()
                .getApplication()).getTicketSalesUIComponent().getTicketSalesConfigManager();

        // Order in which initPickers visits the age groups.
        ageGroups = new AgeGroup[] {AgeGroup.CHILD, AgeGroup.ADULT, AgeGroup.SENIOR};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_sales_fragment_number_of_tickets, container, false);

        childNumberPicker = (CustomNumberTicketsPicker) view.findViewById(R.id.child_tickets_picker);
        adultNumberPicker = (CustomNumberTicketsPicker) view.findViewById(R.id.adult_tickets_picker);
        seniorNumberPicker = (CustomNumberTicketsPicker) view.findViewById(R.id.senior_tickets_picker);

        pickersMap = ImmutableMap.<AgeGroup, CustomNumberTicketsPicker>of(AgeGroup.CHILD, childNumberPicker,
                AgeGroup.ADULT, adultNumberPicker, AgeGroup.SENIOR, seniorNumberPicker);

        return view;
    }
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setting the default number of tickets.
        int numberOfChildTickets = configManager.getDefaultNumberOfChildTickets();
        int numberOfAdultTickets = configManager.getDefaultNumberOfAdultTickets();
        int numberOfSeniorTickets = configManager.getDefaultNumberOfSeniorTickets();

        // Defaults that already exceed the cap are treated as a configuration error, so this
        // throws instead of clamping them.
        if (numberOfChildTickets + numberOfAdultTickets + numberOfSeniorTickets > maxNumberOfTicketsSupported) {
            throw new IllegalStateException("Defaults are more than what the park is allowing");
        }

        int loadedNumberOfChildTickets = SharedPreferenceUtility.getInt(getContext(),
                "key_number_of_child_tickets", numberOfChildTickets);
        int loadedNumberOfAdultTickets = SharedPreferenceUtility.getInt(getContext(),
                "key_number_of_adult_tickets", numberOfAdultTickets);
        int loadedNumberOfSeniorTickets = SharedPreferenceUtility.getInt(getContext(),
                "key_number_of_senior_tickets", numberOfSeniorTickets);

        // Stored counts replace the defaults only as a group, and only if their sum fits under the
        // cap. With a cap of 10, defaults of 0, 2 and 0, and stored counts of 5, 4 and 3, the sum
        // of 12 is too large, so the pickers start at 0, 2 and 0.
        if (loadedNumberOfAdultTickets + loadedNumberOfChildTickets + loadedNumberOfSeniorTickets
                <= maxNumberOfTicketsSupported) {
            numberOfChildTickets = loadedNumberOfChildTickets;
            numberOfAdultTickets = loadedNumberOfAdultTickets;
            numberOfSeniorTickets = loadedNumberOfSeniorTickets;
        }

        childNumberPicker.initializeValue(numberOfChildTickets);
        adultNumberPicker.initializeValue(numberOfAdultTickets);
        seniorNumberPicker.initializeValue(numberOfSeniorTickets);

        // Runs after the values are set so that unsupported groups are forced to 0; the button
        // states are then computed from those final values.
        initPickers();
        setPickerButtonStates();
        setPickerButtonClickListeners();
    }

    private void setPickerButtonClickListeners() {
        for (final Map.Entry<AgeGroup, CustomNumberTicketsPicker> entry : pickersMap.entrySet()) {
            entry.getValue().addButtonListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPickerButtonStates();
                }
            });
        }
    }

    private void setPickerButtonStates() {
        // Includes hidden pickers, which initPickers left at 0.
        final int totalSelectedTickets = adultNumberPicker.getValue() + childNumberPicker.getValue() + seniorNumberPicker.getValue();

        for (final Map.Entry<AgeGroup, CustomNumberTicketsPicker> entry : pickersMap.entrySet()) {
            final CustomNumberTicketsPicker picker = entry.getValue();
            // Plus stays enabled on every picker only while the total is below the cap; with a cap
            // of 10 and a total of 10, all plus buttons turn off. Minus stays enabled only on a
            // picker whose value is above 0.
            picker.setPlusButtonState(totalSelectedTickets < maxNumberOfTicketsSupported);
            picker.setMinusButtonState(picker.getValue() > 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_WEB_STORE_ID,webStoreId.name());
        // Values are kept in shared preferences rather than in the bundle, so they also seed the
        // pickers the next time this fragment starts.
        saveState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause as well keeps the counts when the fragment is left without a state save.
        saveState();
    }

    private void saveState() {
        saveCustomNumberPickerValueIfPresent("key_number_of_child_tickets", childNumberPicker);
        saveCustomNumberPickerValueIfPresent("key_number_of_adult_tickets",adultNumberPicker);
        saveCustomNumberPickerValueIfPresent("key_number_of_senior_tickets",seniorNumberPicker);
    }

    private void saveCustomNumberPickerValueIfPresent(String key, CustomNumberTicketsPicker picker) {
        // Pickers are null until onCreateView runs, so a pause or save before that writes nothing.
        if (picker != null){
            SharedPreferenceUtility.putInt(getContext(),key,picker.getValue());
        }
    }

    @Override
    public void setTextChangeListener(TextWatcher codeChangeCallback) {
        for (CustomNumberTicketsPicker picker:pickersMap.values()){
            picker.addTextChangedListener(codeChangeCallback);
        }
    }

    private void initPickers() {
        for (AgeGroup ageGroup : ageGroups)
        {
            CustomNumberTicketsPicker picker = pickersMap.get(ageGroup);

            if(ticketSalesActions.isAgeGroupSupported(ageGroup)) {
                picker.startFadeInAnimation();
                picker.setVisibility(View.VISIBLE);
            } else {
                // Zeroing the picker before hiding it keeps the group out of the total and out of
                // getParties.
                picker.initializeValue(0);
                picker.setVisibility(View.GONE);
            }
        }

        adultNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.ADULT,configManager));
        childNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.CHILD,configManager));
        seniorNumberPicker.setRangeText(ticketSalesActions.getPartyMixTextByAgeGroup(AgeGroup.SENIOR,configManager));

        adultNumberPicker.updateContentDescription();
        childNumberPicker.updateContentDescription();
        seniorNumberPicker.updateContentDescription();
    }

    @Override
    public Parties getParties() {

        final int numOfAdultTickets = adultNumberPicker.getValue();
        final int numOfChildTickets = childNumberPicker.getValue();
        final int numOfSeniorTickets = seniorNumberPicker.getValue();

        // The counts are copied when getParties is called, so later picker changes do not reach
        // the returned object.
        return new Parties() {
            @Override
            public int getNumberOfTickets(AgeGroup group) {
                switch (group) {
                    case ADULT:
                        return numOfAdultTickets;
                    case CHILD:
                        return numOfChildTickets;
                    case SENIOR:
                        return numOfSeniorTickets;
                    default:
                        // Any AgeGroup other than the three handled here is rejected.
                        throw new IllegalArgumentException("Group " + group.name() + " is not supported");
                }
            }

            @Override
            public int getTotalNumberOfTickets() {
                return numOfAdultTickets + numOfChildTickets + numOfSeniorTickets;
            }
        };
    }
}
