/*
 * Shows a date's park hours in a RecyclerView with sticky headers. The date is passed in the
 * fragment arguments. onActivityCreated builds the adapter and decoration once, shows a loading
 * state and asks the injected manager to fetch the hours. The result arrives as a bus event, which
 * either fills the adapter or shows an error banner.
 */
package com.evtetec.pelretia.fastpassui.park_hours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;
import com.evtetec.pelretia.fastpassui.park_hours.adapter.FastPassParkHoursAdapter;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.text.ParseException;

import javax.inject.Inject;

/**
 * Fast Pass Park Hours Fragment.
 *
 */
public class FastPassParkHoursFragment extends FastPassBaseFragment {

    /**
     * Argument key under which newInstance stores the date and onCreate reads it back.
     */
    private static final String FAST_PASS_PARK_HOURS_DATE = "FAST_PASS_PARK_HOURS_DATE";

    @Inject
    Time time;

    @Inject
    FastPassParkHoursManager fastPassParkHoursManager;

    private String date;
    private RecyclerView recyclerView;
    private FastPassParkHoursAdapter fastPassParkHoursAdapter;
    private StickyHeadersItemDecoration stickyHeadersItemDecoration;

    /**
     * The date is stored in the arguments bundle so onCreate can read it, including when the
     * fragment is recreated from saved state.
     */
    public static FastPassParkHoursFragment newInstance(String date) {
        Preconditions.checkNotNull("date can not be null", date);
        FastPassParkHoursFragment fastPassParkHoursFragment = new FastPassParkHoursFragment();

        Bundle args = new Bundle();
        args.putString(FAST_PASS_PARK_HOURS_DATE, date);
        fastPassParkHoursFragment.setArguments(args);

        return fastPassParkHoursFragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        date = arguments.getString(FAST_PASS_PARK_HOURS_DATE);
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters.
        View root = inflater.inflate(R.layout.fp_park_hours_fragment, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.scrollable_child);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.fastpass_park_hours_title));
        actionListener.showHeader(true);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter and decoration live as long as the fragment instance. When only the view is
        // recreated they are reused and no second fetch is made, while the new RecyclerView still
        // gets a fresh layout manager.
        if(fastPassParkHoursAdapter == null || stickyHeadersItemDecoration == null) {
            fastPassParkHoursAdapter = new FastPassParkHoursAdapter(getContext(), time, getString(R.string.fp_park_hours_loading));
            stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassParkHoursAdapter);

            try {
                fastPassParkHoursAdapter.showLoading();// show loading
                // The date string is parsed with the service date formatter, and the parsed Date
                // is what the manager receives; a ParseException skips the fetch.
                fastPassParkHoursManager.fetchParkHours(time.getServiceDateFormatter().parse(date)); // load data for adapter
            } catch(ParseException pe) {
                // date is in the wrong format
            }
        }

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fastPassParkHoursAdapter);
        prepareItemDecoratorForQuickReturn();
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        setRecyclerForQuickReturn(recyclerView, 1);
    }

    /**
     * Otto calls this with the manager's result. On success the adapter gets the date, the hours
     * payload and the extra information. On failure the loading state is dropped and a generic
     * error banner is shown.
     */
    @Subscribe
    public void onFastPassParkHoursEvent(FastPassParkHoursManager.FastPassParkHoursEvent event) {
        if(event.isSuccess()) {
            fastPassParkHoursAdapter.setValues(date, event.getPayload(), event.getParkHoursExtraInformation());
        } else {
            fastPassParkHoursAdapter.hideLoading();
            showGenericErrorBanner();
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_park_hours_title);
    }

    private void prepareItemDecoratorForQuickReturn() {
        // Gives the sticky-header decoration the activity's header container view, found by id in
        // the activity's layout.
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
    }
}
