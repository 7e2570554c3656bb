/*
 * Shows a user's passes grouped by date in a pull-to-refresh list and keeps that list in step with
 * a manager that answers over an event bus. onCreateView builds the list and the refresh
 * container, which stays disabled until data arrives. onActivityCreated attaches the adapter,
 * resolves the host as FastPassLandingActions, and then either starts a fresh load or restores the
 * saved groups. Load results arrive in onAllFastPassPartyModelGroupByDateEvent. Cancellations from
 * the list or the detail screen update the adapter and the held groups locally when every
 * entitlement could be cancelled, and otherwise trigger an auto refresh. The held groups and the
 * uncapped flag are saved across recreation, and experienceSelected blocks repeated taps until
 * onResume.
 */
package com.evtetec.pelretia.fastpassui.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassBaseFragment;
import com.evtetec.pelretia.fastpassui.commons.HidingScrollListener;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassLandingAdapter;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.pelretia.fastpassui.pulltorefresh.handler.PtrHandler;
import com.evtetec.pelretia.fastpassui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;
import com.evtetec.pelretia.fastpassui.views.FastPassPtrHeaderView;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FastPassLandingFragment extends FastPassBaseFragment implements FastPassLandingAdapter.FastPassLandingAdapterListener {
    /**
     * Handed to both the pull header view and the adapter.
     */
    @Inject
    Time time;

    @Inject
    FastPassManager fastPassManager;

    @Inject
    FastPassLandingAnalyticsHelper fastPassLandingAnalyticsHelper;

    private PtrBaseContainer pullToRefreshLayout;

    private FastPassLandingAdapter fastPassLandingAdapter;

    private FastPassLandingActions landingActions;

    private RecyclerView recyclerView;

    /**
     * The last loaded groups, null until a load succeeds or state is restored. Whole dates are
     * removed from it as they are fully cancelled, so the saved state matches what the adapter
     * shows.
     */
    private List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDates;

    /**
     * Comes from the last load or from saved state. It is fed to the adapter and passed on to the
     * uncapped-guest creation flow.
     */
    private boolean hasUncappedEligibleGuests;

    /**
     * Set on the first item tap and cleared in onResume, so a second tap before the detail screen
     * opens does not launch it twice.
     */
    private boolean experienceSelected;

    // Delegate Methods

    public static FastPassLandingFragment newInstance() {
        return new FastPassLandingFragment();
    }

    /**
     * The host activity must implement this interface, or onActivityCreated throws. The fragment
     * passes itself as the target, so results come back to its onActivityResult.
     */
    public interface FastPassLandingActions {
        void createFastPass(Fragment targetFragment);

        void showFAQ();

        void showFastPassDetail(FastPassPartyModel partyModel, View itemView, Fragment targetFragment, int requestCode);

        void showFastPassDetail(FastPassNonStandardPartyModel partyModel, View itemView, Fragment targetFragment, int requestCode);

        void showFastPassChoosePartyForUncappedGuest(boolean hasUncappedEligibleGuests, Fragment targetFragment);
    }

    // Override Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fp_landing_fragment, container, false);

        /** Init view Ptr and LayoutManager. Must do it before onActivityCreated **/
        pullToRefreshLayout = (PtrBaseContainer) rootView.findViewById(R.id.fp_base_landing_ptr_container);
        // Refresh stays off until the first load event or a restore turns it on, so a pull cannot
        // start a second load while the first is still running.
        pullToRefreshLayout.setEnablePtr(false);

        // A pull hides any error banner, clears the manager's cache and asks for a fresh load. The
        // refresh is only ended when onAllFastPassPartyModelGroupByDateEvent arrives.
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrBaseContainer frame) {
                dismissErrorBanner();
                fastPassManager.cleanFastPassCache();
                fastPassManager.getAllFastPassPartyModelGroupByDate(true);

                fastPassLandingAnalyticsHelper.trackPTR();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrBaseContainer frame, final View content,
                                             final View header) {
                return PtrDefaultHandlerImpl.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // onActivityCreated reads this animator back from the RecyclerView and casts it to
        // FastPassItemAnimator for the adapter, so it must stay of that type.
        FastPassItemAnimator animator = AnimUtils.getMediumFastPassItemAnimatorWithZeroChangeDuration(getResources());

        // Scroll speed comes from the slow speed-per-pixel dimension resource, read as a float.
        LinearLayoutManager layoutManager = new FastPassCustomLayoutManager(getActivity(), ResourcesUtils.getFloat(getResources(), R.dimen.fp_speed_per_pixel_slow));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.scrollable_child);

        recyclerView.setItemAnimator(animator);

        recyclerView.setLayoutManager(layoutManager);


        // Only the scrolled distance is used, to move the host's toolbar. The hide and show
        // callbacks do nothing.
        recyclerView.addOnScrollListener(new HidingScrollListener(getActivity(), 2) {

            @Override
            public void onHide() {
                // do nothing
            }

            @Override
            public void onShow() {
                // do nothing
            }

            @Override
            public void onMoved(int distance) {
                FastPassLandingFragment.this.actionListener.toggleToolbarVisibility(distance);
            }
        });


        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same header view is registered both as a refresh UI handler and as the visible
        // header, so it can follow pull progress.
        FastPassPtrHeaderView ptrHeaderView = new FastPassPtrHeaderView(getActivity(), time);

        pullToRefreshLayout.addPtrUIHandler(ptrHeaderView);
        pullToRefreshLayout.setHeaderView(ptrHeaderView);

        // If this fragment instance already built an adapter, for example when only its view was
        // recreated, that adapter and its items are reused.
        if (fastPassLandingAdapter == null) {
            final FastPassItemAnimator itemAnimator = (FastPassItemAnimator) recyclerView.getItemAnimator();
            fastPassLandingAdapter = new FastPassLandingAdapter(getActivity(), time, this, itemAnimator);
        }

        recyclerView.setAdapter(fastPassLandingAdapter);

        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, instead of failing later at the first callback.
            landingActions = (FastPassLandingActions) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassLandingActions.");
        }

        // A fresh start shows a loading row and requests data with a cleared cache. A restore uses
        // the saved groups only if the key exists; if no load had finished before saving, no load
        // is requested here and refresh stays disabled.
        if (savedInstanceState == null) {
            fastPassLandingAnalyticsHelper.initLoadTimeAction();

            fastPassLandingAdapter.showLoadingFastPass();

            fastPassManager.cleanFastPassCache();
            fastPassManager.getAllFastPassPartyModelGroupByDate(true);
        } else {
            if (savedInstanceState.containsKey("KEY_FASTPASS_PARTY_MODEL_GROUPED")) {
                // A restored list enables pull to refresh straight away, just as a finished load
                // would.
                fastPassPartyModelGroupByDates = savedInstanceState.<FastPassPartyModelGroupByDate>getParcelableArrayList("KEY_FASTPASS_PARTY_MODEL_GROUPED");
                hasUncappedEligibleGuests = savedInstanceState.getBoolean("KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS", false);

                fastPassLandingAdapter.setAdapterValues(fastPassPartyModelGroupByDates, hasUncappedEligibleGuests);
                pullToRefreshLayout.setEnablePtr(true);
            }
        }

        // Sets up the host header's right button as the create-pass button, with its accessibility
        // text, and hides the right header text.
        actionListener.showRightHeaderButton(true);
        actionListener.setRightHeaderButtonContentDescription(getString(R.string.fp_accessibility_header_right_plus_button));
        actionListener.changeRightHeaderButtonListener(createFastPassButtonListener);
        getActivity().setTitle(R.string.fastpass_landing_title);
        actionListener.showRightHeaderText(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The groups are saved only once loaded, but the flag is always saved. The list is copied
        // into an ArrayList because putParcelableArrayList requires one.
        if (fastPassPartyModelGroupByDates != null) {
            outState.putParcelableArrayList("KEY_FASTPASS_PARTY_MODEL_GROUPED", Lists.newArrayList(fastPassPartyModelGroupByDates));
        }

        outState.putBoolean("KEY_FAST_PASS_UNCAPPED_ELIGIBLE_GUESTS", hasUncappedEligibleGuests);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionListener.getSnowballHeader().focusTitleInAccessibilityMode();
        actionListener.changeRightHeaderButtonListener(createFastPassButtonListener); // needed after coming back from the create activity
        // Returning from a detail or create screen allows the next item tap again.
        experienceSelected = false;
    }

    // Event busses methods

    @Subscribe
    public void onAllFastPassPartyModelGroupByDateEvent(FastPassManager.AllFastPassPartyModelGroupByDateEvent event) {
        // The refresh is ended and enabled on both success and failure, so a user can pull to
        // retry after an error.
        pullToRefreshLayout.refreshComplete();
        pullToRefreshLayout.setEnablePtr(true);

        if (event.isSuccess()) {
            fastPassPartyModelGroupByDates = event.getPayload();
            hasUncappedEligibleGuests = event.hasUncappedEligibleGuests();
            fastPassLandingAdapter.setAdapterValues(fastPassPartyModelGroupByDates, hasUncappedEligibleGuests);

            // Load time is reported with the number of standard parties. For example, a payload
            // holding three standard parties reports 3.
            fastPassLandingAnalyticsHelper.trackLoadTimeAction(event.getStandardParties().size());

            fastPassLandingAnalyticsHelper.trackFastPassSelections(event.getStandardParties(), event.getNonStandardParties(), event.getLoggedXid(),
                    fastPassPartyModelGroupByDates.size(), getClass().getSimpleName());

            if (hasUncappedEligibleGuests) {
                trackActionNotificationVisible();
            }
        } else {
            // On failure the held groups are left as they were. Only the view changes, to the
            // empty screen plus a generic error banner.
            fastPassLandingAdapter.removeLoadingFastPass();
            fastPassLandingAdapter.showNoExperiencesScreen();

            showGenericErrorBanner();
        }
    }

    private void trackActionNotificationVisible() {
        fastPassLandingAnalyticsHelper.trackExtraNotification();
    }

    // Landing adapter listener

    @Override
    public void onClickItem(FastPassPartyModel partyModel, View itemView) {
        // Taps on a party that is being cancelled or has a cancel request are ignored, as is any
        // tap while another selection is pending. Non-standard cards are checked only against the
        // pending selection.
        if (!partyModel.isBeingCancelled() && !partyModel.isRequestCancel() && !experienceSelected) {
            experienceSelected = true;
            fastPassLandingAnalyticsHelper.trackExperienceCardTap();
            // 1002 routes the detail screen's result to the 1002 branch of onActivityResult.
            landingActions.showFastPassDetail(partyModel, itemView, this, 1002);
        }
    }

    @Override
    public void onClickItem(FastPassNonStandardPartyModel partyModel, View itemView) {

        if (!experienceSelected) {
            experienceSelected = true;
            landingActions.showFastPassDetail(partyModel, itemView, this, 1002);
        }

    }

    @Override
    public void onCancelAllItemClickedConfirmed(FastPassPartyModelGroupByDate partyModelGroupByDate) {
        // Scrolls to the group, starts cancelling every entitlement on that date, and then
        // re-shows the header after a delay. The result comes back in
        // onFastPassCancelEntitlementEvent.
        recyclerView.smoothScrollToPosition(fastPassLandingAdapter.getPosition(partyModelGroupByDate));
        fastPassManager.cancelEntitlementsForDate(partyModelGroupByDate);
        fastPassLandingAnalyticsHelper.onCancelAllItemConfirmedAction(partyModelGroupByDate);
        delayedShowHeader();
    }

    @Subscribe
    public void onFastPassCancelEntitlementEvent(FastPassManager.FastPassCancelEntitlementsForDateEvent event) {
        // There are three outcomes of a cancel-all. A not-booked status removes the cancel view
        // and shows a conflicts banner whose retry refreshes the list. If every party in the group
        // passes the can-be-cancelled predicate, the group is marked cancelled and dropped from
        // the held list; otherwise the list auto-refreshes. A failure shows a banner whose retry
        // sends the same cancel again.
        if (event.isSuccess()) {
            if (event.isNotBookedStatus()) {
                fastPassLandingAdapter.removeCancelView(event.getPartyModelGroupByDate());
                showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_conflicts_header),
                        createErrorBannerRefreshDataListener(), true, false);
            } else {
                // allMatch is true for a group with no standard parties, so such a group is
                // removed locally and no refresh happens.
                if (FluentIterable.from(event.getPartyModelGroupByDate().getFastPassPartyModelList())
                        .allMatch(FastPassPartyModel.getAllEntitlementsCanBeCanceledPredicate())) {
                    fastPassLandingAdapter.cancelledEntitlementsForDate(event.getPartyModelGroupByDate());
                    fastPassPartyModelGroupByDates.remove(event.getPartyModelGroupByDate());
                } else {
                    fastPassLandingAdapter.removeCancelView(event.getPartyModelGroupByDate());
                    pullToRefreshLayout.autoRefresh();
                }
            }
        } else {
            fastPassLandingAdapter.removeCancelView(event.getPartyModelGroupByDate());
            showErrorBanner(getString(R.string.fp_error_banner_conflicts_message), getString(R.string.fp_error_banner_conflicts_header),
                    createErrorBannerListener(event.getPartyModelGroupByDate()), false, true);
        }
    }

    @Override
    public void onFAQClicked() {
        fastPassLandingAnalyticsHelper.trackViewFaq();
        fastPassLandingAnalyticsHelper.trackFAQState(getClass().getSimpleName());

        landingActions.showFAQ();
    }

    @Override
    public void onCreateFastPassClicked() {
        fastPassLandingAnalyticsHelper.trackBookNewAction();
        landingActions.createFastPass(this);
    }

    @Override
    public void onCancelAllItemClicked() {
        fastPassLandingAnalyticsHelper.trackCancelAllItemAction();
    }

    @Override
    public void onUndoCancelAllItemClicked() {
        fastPassLandingAnalyticsHelper.trackUndoCancelAllItemAction();
    }

    @Override
    public void onBookForUncappedGuestsButtonClicked() {
        landingActions.showFastPassChoosePartyForUncappedGuest(hasUncappedEligibleGuests, this);
        fastPassLandingAnalyticsHelper.trackBookForUncappedGuest();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A successful booking (1001 with RESULT_OK) refreshes the list. Any other result for
        // 1001, and any code other than 1001 or 1002, is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            pullToRefreshLayout.autoRefresh();
        }

        if (requestCode == 1002) {
            // 1004 carries the cancelled party in an extra. For example, if it was the only card
            // on its date, the adapter returns a group whose standard and non-standard lists are
            // both empty, so that date is dropped from the held groups too.
            if (resultCode == 1004) {
                FastPassPartyModel fastPassPartyModel = data.getParcelableExtra("FAST_PASS_PARTY_EXTRA_NAME");

                if (fastPassPartyModel.allEntitlementsCanBeCanceled()) {
                    FastPassPartyModelGroupByDate partyModelGroupByDate = fastPassLandingAdapter.cancelledEntitlement(fastPassPartyModel);

                    if (partyModelGroupByDate.getFastPassPartyModelList().isEmpty() && partyModelGroupByDate.getFastPassNonStandardCardModels().isEmpty()) {
                        fastPassPartyModelGroupByDates.remove(partyModelGroupByDate);
                    }
                } else {
                    // If some entitlements could not be cancelled, the local update is skipped and
                    // the data is reloaded instead.
                    pullToRefreshLayout.autoRefresh();
                }
            } else if (resultCode == 1003) {
                pullToRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void doInjectDependencies(final FastPassUIComponent component) {
        component.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_landing_screen_fragment_title);
    }

    /**
     * Used for the not-booked conflict banner. Retry reloads everything, and dismissing it does
     * nothing.
     */
    private ErrorBannerFragment.ErrorBannerListener createErrorBannerRefreshDataListener() {
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(final String tag) {
                pullToRefreshLayout.autoRefresh();
            }

            @Override
            public void onErrorBannerDismiss(final String tag) {

            }
        };
    }

    /**
     * Captures the failed group, so retry re-sends the cancel for that same date, shows its cancel
     * loading state and scrolls to it.
     */
    private ErrorBannerFragment.ErrorBannerListener createErrorBannerListener(final FastPassPartyModelGroupByDate partyModelGroupByDate) {
        return new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(final String tag) {
                fastPassManager.cancelEntitlementsForDate(partyModelGroupByDate);
                fastPassLandingAdapter.showCancelLoading(partyModelGroupByDate);
                recyclerView.smoothScrollToPosition(fastPassLandingAdapter.getPosition(partyModelGroupByDate));
            }

            @Override
            public void onErrorBannerDismiss(final String tag) {

            }
        };
    }

    /**
     * After one tap the header listener is cleared, so further taps cannot launch creation twice.
     * onResume attaches this listener again.
     */
    private View.OnClickListener createFastPassButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fastPassLandingAnalyticsHelper.trackBookNewAction();
            landingActions.createFastPass(FastPassLandingFragment.this);
            actionListener.changeRightHeaderButtonListener(null);
        }
    };

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
