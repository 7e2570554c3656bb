/*
 * Shows the user's plans grouped by date in a vertical list and, when a date was passed in,
 * scrolls to that date's header. The adapter is built in onActivityCreated, so onResume can rely
 * on it existing. On first display onResume shows a loading row and asks FastPassManager for the
 * plans. The result arrives in the @Subscribe handler, which stores it in userPlans and renders
 * it, or shows an error banner on failure. userPlans is saved in onSaveInstanceState and restored
 * in onCreate, so a recreated fragment renders the saved list without a new request.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlansByDate;
import com.evtetec.pelretia.fastpassui.decoration.line_decoration.LineDividerItemDecoration;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.FastPassUserPlanAdapter;
import com.evtetec.pelretia.fastpassui.view_itinerary.adapter.FastPassUserPlansAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FastPassViewItineraryFragment extends FastPassTranslucentSecondLevelFragment implements FastPassUserPlanAdapter.FastPassUserPlanAdapterListener {

    /**
     * Both injected fields are package-visible so FastPassViewItineraryFragment_MembersInjector
     * can assign them; doInjectDependencies hands the fragment to the component that fills them.
     */
    @Inject
    FastPassManager fastPassManager;

    @Inject
    Time time;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Null until plans have arrived or been restored; onResume uses null to decide whether to
     * request them.
     */
    private List<FastPassUserPlansByDate> userPlans;
    private FastPassUserPlansAdapter fastPassUserPlansAdapter;
    /**
     * Absent when no non-empty date reached newInstance; a present value is the raw date string,
     * which the adapter later matches against date header text.
     */
    private Optional<String> localSelectedDate;

    /**
     * Creates a new instance of the FastPassViewItineraryFragment.
     * @param selectedDate The date to filter the plans.
     * @return FastPassViewItineraryFragment with the user plans.
     */
    public static FastPassViewItineraryFragment newInstance(String selectedDate) {
        Preconditions.checkNotNull("selectedDate can not be null", selectedDate);
        FastPassViewItineraryFragment fragment = new FastPassViewItineraryFragment();
        Bundle args = new Bundle();
        // An empty date is not stored, so onCreate reads null and the fragment behaves as if no
        // date was given.
        if (!TextUtils.isEmpty(selectedDate)) {
            args.putString("selectedDate", selectedDate);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        String selectedDate = null;
        if (arguments != null) {
            selectedDate = arguments.getString("selectedDate", null);
        }
        // Example: newInstance("") leaves the key out, getString returns the null default, and
        // localSelectedDate becomes absent.
        this.localSelectedDate = selectedDate != null ? Optional.of(selectedDate) : Optional.<String>absent();

        if (savedInstanceState != null) {
            // Restores the list saved in onSaveInstanceState; if nothing was saved under the key,
            // userPlans stays null and onResume requests the plans again.
            userPlans = savedInstanceState.getParcelableArrayList("USER_PLANS");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_view_itinerary_fragment, container, false);

        // Kept as a field because showUserPlans scrolls through it; it is attached to the
        // RecyclerView in onActivityCreated.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        
        recyclerView = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.scrollable_child);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onResume and the event handler both call into this adapter, so it must be created before
        // onResume runs.
        fastPassUserPlansAdapter = new FastPassUserPlansAdapter(getActivity(), this, localSelectedDate, time);

        recyclerView.setAdapter(fastPassUserPlansAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is passed in as well; it implements LineDecoratedAdapter, whose
        // addLineDivider returns false for header, empty and loading rows.
        recyclerView.addItemDecoration(new LineDividerItemDecoration(getActivity(), fastPassUserPlansAdapter,
                16,
                16));

        this.setRecyclerForQuickReturn(recyclerView, 1);

        getActivity().setTitle(R.string.fastpass_view_itinerary_title);

        actionListener.showRightHeaderButton(false); // hides the right header button
        actionListener.showRightHeaderText(false); // hides the right header text
    }

    @Override
    public void onResume() {
        super.onResume();

        // Plans that were restored or already received are shown at once; otherwise the loading
        // row stays until onFastPassUserPlansByDateEvent replaces it.
        if (userPlans == null) {
            // only show the loading view for the user plans the first time
            fastPassUserPlansAdapter.showLoadingUserPlans();
            fastPassManager.getFastPassUserPlansByDate(true);
        } else {
            showUserPlans();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userPlans != null) {
            // A Bundle needs an ArrayList, so the list is copied into a new one before saving.
            outState.putParcelableArrayList("USER_PLANS", Lists.newArrayList(userPlans));
        }

    }

    @Subscribe
    public void onFastPassUserPlansByDateEvent(FastPassManager.FastPassUserPlansByDateEvent event) {
        // On success the payload becomes userPlans, so later resumes and saved state reuse it
        // without another request. On failure only the loading row is removed, userPlans stays
        // null, and the next onResume requests again.
        if (event.isSuccess()) {
            userPlans = event.getPayload();
            showUserPlans();
        } else {
            fastPassUserPlansAdapter.removeLoadingUserPlans();
            showGenericErrorBanner();
        }
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_view_itinerary_fragment_title);
    }

    private void showUserPlans() {
        // setItems rebuilds every row first, so the position looked up next refers to the new
        // rows; offset 0 puts that header at the top.
        fastPassUserPlansAdapter.setItems(userPlans);
        if (localSelectedDate.isPresent()) {
            layoutManager.scrollToPositionWithOffset(fastPassUserPlansAdapter.getSelectedDatePosition(localSelectedDate.get()), 0);
        }
    }

    @Override
    public void fastPassSelected(FastPassUserPlan fastPassUserPlan) {

    }

    @Override
    public String getAnalyticsPageName() {
        return null;
    }
}
