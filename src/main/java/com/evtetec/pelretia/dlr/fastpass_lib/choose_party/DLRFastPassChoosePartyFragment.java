/*
 * Runs the party-selection step of a FastPass booking flow: it loads party members through
 * fastPassManager, shows them in a swipeable, sticky-header list, and moves the chosen guests on
 * to date, park or conflict screens. Results come back as Otto bus events, so each request is
 * paired with a @Subscribe handler. A continue click stores the selection in the session and
 * requests eligible dates; onDLREligibleDatesEvent then routes to conflict resolution, to a
 * park-dates lookup or to the date-and-park screen, and onDlrParksDates merges park conflicts
 * before navigating. Swipe-to-delete goes through confirmRemove and onPartyMemberRemoved, which
 * rebuilds the session's member and conflict lists. The session, the shared loading dialog (whose
 * showing state gates the eligible-dates handler) and the requestDates and doMemberSelected flags
 * carry state between these steps.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassParksDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.decoration.SHDRStickyHeadersItemDecoration;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPark;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforce;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper.DLRFastPassSwipeOpenItemTouchHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Extends the base choose-party fragment, which declares the recyclerView, continueButton, dialog,
 * adapter and party-member fields used throughout; this subclass overrides its hooks and adds its
 * own bus subscribers.
 */
@DLRFastPassInteractionEnforce("DLRFastpassPartyAdapterEnforcer")
public class DLRFastPassChoosePartyFragment extends FastPassUpperBaseChoosePartyFragment {

    /**
     * These injected fields are filled when doInjectDependencies runs the application's DLR
     * component inject on this fragment.
     */
    @Inject
    Time time;

    /**
     * Serves both as configuration (park list, pre-arrival and both-parks flags, single park) and
     * as a store that receives the selected members, eligible dates and parks-and-dates.
     */
    @Inject
    DLRFastPassFeatureToggle dlrFeatureToggle;
    @Inject
    AuthenticationManager authenticationManager;
    @Inject
    FastPassSorter sorter;

    @Inject
    DLRFastPassInteractionEnforcementManager singleActionManager;

    /**
     * Created in onActivityCreated; hasOpenedPositions and closeOpenedPositions go straight to it.
     */
    private DLRFastPassSwipeOpenItemTouchHelper swipeOpenItemTouchHelper;
    private DLRFastPassSession session;
    /**
     * Set by processValidResult when nothing has been selected yet, and consumed exactly once by
     * onPrepareChooseParty through compareAndSet.
     */
    private AtomicBoolean doMemberSelected = new AtomicBoolean((false));
    /**
     * Both counters start at -1 and are only filled by countTicketsAndPassesSelected, from the
     * party members stored in the session.
     */
    private int numberOfTicketsSelected = -1;
    private int numberOfPassesElected = -1;
    /**
     * Raised just before getParkDates; onDlrParksDates ignores park-date events while it is false
     * and lowers it on success.
     */
    private boolean requestDates;
    private DLRFastPassChoosePartyAdapter partyAdapter;
    /**
     * Replaced only when the feature toggle reports a single park; mergeConflicts and the level-2
     * conflict check read it.
     */
    private FastPassPark park;

    private FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener resolveTicketConflictsListener;
    /**
     * Holds the outcome of the most recent all-party-members event.
     */
    protected boolean hadServerError;
    /**
     * Copied into the swipe helper only in onActivityCreated, so setCloseSwipeItemForUnlink must
     * run before that to take effect.
     */
    private boolean closeSwipeItemForUnlink;
    /**
     * False while a removal request is pending, and true again when its result arrives or the
     * fragment starts.
     */
    private boolean canDelete;
    /**
     * The hosting activity cast to the navigation callbacks used after each step.
     */
    private DLRFastPassChoosePartyActions actions;



    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Created before super.onActivityCreated so later code such as onPrepareChooseParty can
        // read its size without a null check.
        if (newPartyMembers == null) {
            newPartyMembers = new ArrayList<>();
        }
        super.onActivityCreated(savedInstanceState);


        getActivity().setTitle(R.string.dlr_fastpass_choose_party_title);
        // The activity must implement both DLRFastPassChoosePartyActions and the resolve-conflicts
        // listener (cast below), or these casts throw ClassCastException.
        actions = (DLRFastPassChoosePartyActions) getActivity();
        session = getSession();
        // 48 = START | END swipe directions
        swipeOpenItemTouchHelper = new DLRFastPassSwipeOpenItemTouchHelper(new DLRFastPassSwipeOpenItemTouchHelper.SimpleCallback(
                48));
        // The helper is attached to the recyclerView prepared by super.onActivityCreated, so this
        // must follow that call.
        swipeOpenItemTouchHelper.attachToRecyclerView(recyclerView);
        swipeOpenItemTouchHelper.setCloseOnAction(true);
        swipeOpenItemTouchHelper.setCloseSwipeItemForUnlink(closeSwipeItemForUnlink);

        continueButton.setOnClickListener(continueOnClickListener);
        // The touch listener gets the adapter, the swipe helper and this fragment.
        recyclerView.addOnItemTouchListener(new DLRFastPassChoosePartyOnItemTouchListener(getDLRFastPassChoosePartyAdapter(),
                                                                                        swipeOpenItemTouchHelper, this));
        resolveTicketConflictsListener = (FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener) getActivity();
        // Runs after the base setup because it replaces the decoration the base class installed.
        initHeaderDecoration();
    }


    private void initHeaderDecoration() {
        // Removes the base sticky-header decoration so headers are not drawn twice; the
        // replacement anchors its headers to the activity's header container view.
        recyclerView.removeItemDecoration(stickyHeadersItemDecoration);

        SHDRStickyHeadersItemDecoration decoration = new SHDRStickyHeadersItemDecoration(fastPassChoosePartyAdapter);
        decoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));

        recyclerView.addItemDecoration(decoration);

    }

    @Override
    public void onStart() {
        // Select-all state is rechecked against the current selection each time the fragment
        // starts, before the base onStart runs.
        getDLRFastPassChoosePartyAdapter().validateSelectAllState();
        canDelete = true;
        super.onStart();
    }


    @Override
    public boolean onBackPressed() {
        // Back first closes any swiped-open rows and the remove-confirmation view and consumes the
        // press; the base handler runs only when neither is showing.
        if (hasOpenedPositions() || getDLRFastPassChoosePartyAdapter().hasRemoveMemberView()) {
            closeOpenedPositions();
            getDLRFastPassChoosePartyAdapter().removeRemoveMemberView();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    protected void setSelectedGuestXids(String selectedXids) {
        // Stores the comma-joined xids; the continue click compares its new selection against this
        // value.
        session.setSelectedGuestXids(selectedXids);
    }

    @Override
    protected FastPassChoosePartyAdapter<FastPassPartyMemberModel> createChoosePartyAdapter(final Bundle savedInstanceState,
            final FastPassItemAnimator fastPassItemAnimator) {
        // Also kept in partyAdapter so updateNickName can reach it; the returned instance goes to
        // the base class.
        partyAdapter =  new DLRFastPassChoosePartyAdapter<>(getActivity(), savedInstanceState, this, fastPassItemAnimator, layoutManager,
                this, this, analyticsHelper, R.string.fast_choose_party_selected_header, R.string.fp_title_family_and_friends,
                true, true, networkReachabilityController, singleActionManager, this, sorter);

        return partyAdapter;
    }

    @Override
    protected String getLoadingText() {
        return getContext().getString(R.string.dlr_fp_loading_party);
    }

    @Override
    protected void retrieveInformation() {
         // Requests members for the configured park list; the answer arrives as a
         // DLRFastPassAllPartyMembersEvent handled by onDLRAllPartyMembersEvent.
         fastPassManager.getDlrPartyMembers(dlrFeatureToggle.getParksList());
    }

    @Override
    protected void retrieveDlrPartyMembers() {
        retrieveInformation();
    }

    @Override
    protected void updateNickName(Intent data) {
        // getStringExtra returns null for an absent extra, so a result without these keys passes
        // nulls to the adapter.
        String vid = data.getStringExtra("edit_nickname_return_vid");
        String name = data.getStringExtra("edit_nickname_return_name");
        partyAdapter.notifyItemChangeName(vid, name);
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
        ((DLRFastPassUIComponentProvider) getActivity().getApplication()).getDLRFastPassUIComponent().inject(this);
    }


    @Override
    public boolean hasOpenedPositions() {
        return swipeOpenItemTouchHelper.hasOpenedPositions();
    }

    @Override
    public void closeOpenedPositions() {
        swipeOpenItemTouchHelper.closeAllOpenPositions();
    }


    @Override
    public void confirmRemove(String memberId) {
        // The action is tracked before the connectivity check; offline, only the banner is shown,
        // no request is sent and the confirmation view stays open.
        trackAction("DeleteYesRemove");
        if(!networkReachabilityController.hasConnection()) {
            networkReachabilityController.showNetworkBanner();
            return;
        }
        dialog.setText(R.string.fp_choose_party_swipe_to_delete_loader_deleting_pass);
        dialog.show();
        canDelete = false;
        // The member is looked up by id in the adapter; onPartyMemberRemoved dismisses the dialog
        // and restores canDelete whatever the outcome.
        fastPassManager.removeDlrPartyMember(getDLRFastPassChoosePartyAdapter().getMemberFromId(memberId)
                                            , authenticationManager.getUserSwid());
    }


    @Override
    public void cancelRemove() {
        trackAction("DeleteNoGoBack");
        // Only hides the confirmation view; the member and the session stay unchanged.
        getDLRFastPassChoosePartyAdapter().removeRemoveMemberView();
    }

    @Override
    protected String getHeaderContentDescription() {
        return getResources().getString(R.string.dlr_fp_accessibility_choose_party_page);
    }

    @Override
    @Subscribe
    public void onDLRAllPartyMembersEvent(DLRFastPassAllPartyMembersEvent event) {
        // The loading dialog is dismissed and the error flag recorded before delegating to the
        // base handler; action tracking is enabled only after the list has been processed.
        dialog.dismiss();
        hadServerError = !event.isSuccess();
        super.onDLRAllPartyMembersEvent(event);
        getDLRFastPassChoosePartyAdapter().setReadyToTrackActions(true);
    }


    @Override
    protected void processValidResult() {
        // An empty party shows the empty state; otherwise auto-selection is flagged only when the
        // session has no saved xids, the grouped list has content and nothing is selected yet.
        if (allPartyMembers.getPartyMembers().isEmpty()) {
            hideLoadingPartyMembers();
            showEmptyList();
        } else {
            hideEmptyList();
            if (session.getSelectedGuestXids() == null && partyMembers != null
                    && !partyMembers.isEmpty() && fastPassChoosePartyAdapter.getSelectedMembers().isEmpty()) {
                doMemberSelected.set(true);
            }
        }
    }

    @Override
    protected void onPrepareChooseParty() {
        // The new-guest filter runs once per session flag, and only when fewer than 5 members are
        // already selected.
        if (session.isFilterNewGuest() && fastPassChoosePartyAdapter.getSelectedMembers().size() < 5) {
            processNewPartyMembers(partyMembers);
            // More than 5 new guests: clear them
            if (newPartyMembers.size() > 5) {
                newPartyMembers.clear();
            }
            session.setFilterNewGuest(false);
        }

        // compareAndSet makes the auto-selection run once per flag set. Every member of the first
        // group is selected only if the group has at most 5 members: 3 members are all selected,
        // while 7 are each passed with false.
        if (doMemberSelected.compareAndSet(true, false)) {
            FastPassBasePartyMemberGroupByRelationship fastPassBasePartyMemberGroupByRelationship = partyMembers.get(0);
            boolean select = fastPassBasePartyMemberGroupByRelationship.getMembers().size() <= 5;
            for(FastPassPartyMemberModel model : fastPassBasePartyMemberGroupByRelationship.getMembers()){
                ((DLRFastPassChoosePartyAdapter)fastPassChoosePartyAdapter).
                        memberSelectedDataChange(model, select);
            }
            // The selected party is refreshed once, after every member in the group has been
            // changed.
            updateSelectedParty();
        }
    }

    @Override
    public void updateUI() {
        // Updates can arrive after the fragment is gone; they are dropped here.
        if (!isFragmentAlive()) {
            return;
        }
        super.updateUI();

        // When every member is selected, select-all is set only for parties of at most 5, so 4 of
        // 4 selected gives true and 6 of 6 gives false. The check is skipped during layout because
        // RecyclerView rejects adapter changes while it computes layout.
        final int allSize = getDLRFastPassChoosePartyAdapter().getAllMembers().size();
        boolean selectAll = allSize <= 5;
        if (!recyclerView.isComputingLayout() && allSize == getDLRFastPassChoosePartyAdapter().getSelectedMembers().size()) {
            getDLRFastPassChoosePartyAdapter().selectAllPartyMembers(selectAll);
        }
        trackState();
    }

    @Subscribe
    public void onDLREligibleDatesEvent(DLRFastPassEligibleDatesEvent event) {
        // The continue click shows the dialog before requesting dates, so an event that arrives
        // while it is hidden is not treated as this screen's answer.
        if (!dialog.isShowing()) {
            return;
        }
        if (!event.isSuccess()) {
            showGenericErrorBanner(event);
            dialog.dismiss();
            //Set to clickable to retry.
            continueButton.setEnabled(true);
            return;
        }

        List<FastPassPartyMemberModel> models = fastPassChoosePartyAdapter.getSelectedMembers();
        DLRFastPassEligibleDates eligibleDates = event.getPayload();
        // The selected members and dates go to both the feature toggle and the session for the
        // following screens.
        dlrFeatureToggle.setMembers(models);
        dlrFeatureToggle.setEligibleDates(eligibleDates);
        session.setDlrEligibleDates(eligibleDates);
        dialog.dismiss();

        // Selected members that still have ticket conflicts go to level-1 resolution. Otherwise,
        // when there is no pre-arrival and not both parks, park dates are fetched next; else the
        // user goes to the date-and-park screen.
        final boolean hasSelectedTicketMemberConflicts = DLRFastPassNotSoFastTransformer.hasSelectedPartyMemberConflicts(
                models,
                session.getAllPartyMembers().getConflicts());

        if(hasSelectedTicketMemberConflicts) {
            actions.solveLevel1Conflicts();
        } else {
            if (!dlrFeatureToggle.hasPreArrival() && !dlrFeatureToggle.hasBothParks()) {
                requestDates = true;
                getParkDates();
            } else {
                continueButton.setEnabled(true);
                actions.navigateToSelectDateAndPark();
            }
        }
    }

    @Subscribe
    public void onDlrParksDates(DLRFastPassParksDatesEvent event) {
        // The dialog is dismissed for every park-dates event, even one this screen did not
        // request.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!requestDates) {
            return;
        }
        if (event.isSuccess()) {
            DLRFastPassParksDates parksDates = event.getPayload();
            requestDates = false;
            // When the toggle has a single park, the park is built from it; otherwise park keeps
            // its current value, which may be null.
            if (dlrFeatureToggle.getOnlyPark() != null) {
                FastPassParks onlyPark = dlrFeatureToggle.getOnlyPark();
                this.park =  new FastPassPark(onlyPark.getFacilityId(), onlyPark.getFacilityId(), onlyPark.getNameResourceId(),
                        onlyPark.getExperienceResourceId(), true, false, 0);
            }
            dlrFeatureToggle.setParksAndDates(parksDates, park);
            session.setParksDates(parksDates);
            session.setPark(park);
            fastPassChoosePartyAdapter.getSelectedMembers();

            mergeConflicts(session.getAllPartyMembers(), parksDates);

            // A park with conflicts goes to level-2 resolution through the listener; otherwise the
            // flow moves on to time and experience for that park.
            if(park != null && park.hasConflicts()) {
                resolveTicketConflictsListener.solveLevel2Conflicts();
            } else {
                actions.navigateToSelectTimeAndExperience(park);
            }
        } else {
            showGenericErrorBanner(event);
            //Set to clickable to retry.
            continueButton.setEnabled(true);
        }
    }

    @Subscribe
    public void onFastPassEligibleParks(FastPassManager.FastPassEligibleParksEvent event) {
        // Only failures are handled: the banner is shown and the member list restored.
        if (!event.isSuccess()) {
            showGenericErrorBanner(event);
            showMembers();
        }
    }

    @Subscribe
    public void onPartyMemberRemoved(DLRFastPassChoosePartyRemoveMemberEvent event) {
        canDelete = true;
        if (event.isSuccess()) {
            DLRFastPassPartyMemberModel model = event.getPayload().getModel();
            List<DLRFastPassPartyMember> partyMembers = new ArrayList<>();
            // Rebuilds the session list without the removed id and announces the deletion for
            // accessibility; getRemainingConflicts still reads the old session conflicts, so it
            // must run before setAllPartyMembers replaces them.
            for (DLRFastPassPartyMember partyMember : session.getAllPartyMembers().getPartyMembers()) {
                if (partyMember.getId().equals(model.getId())) {
                    if (getView() != null) {
                        getView().announceForAccessibility(getString(R.string.dlr_fp_accessibility_member_deleted,
                                                                     model.getFullName()));
                    }
                    continue;
                }
                partyMembers.add(partyMember);
            }
            DLRFastPassAllPartyMembers allPartyMembers = new DLRFastPassAllPartyMembers.Builder()
                    .partyMembers(partyMembers)
                    .conflicts(getRemainingConflicts(partyMembers))
                    .build();
            session.setAllPartyMembers(allPartyMembers);
            dialog.dismiss();
            // The adapter is updated after the session, so the list and the stored party agree.
            getDLRFastPassChoosePartyAdapter().removeRemoveMemberView();
            getDLRFastPassChoosePartyAdapter().removeMember(model);
            getDLRFastPassChoosePartyAdapter().notifySelectedPartyMembersSectionChanged();
            // Show the empty state once the last member has been removed
            if(partyMembers.isEmpty()) {
                if(getView() != null) {
                    this.setShowTicketLinkingImmediately(false);
                    showEmptyList();
                }
            }
            // The manager's party cache is cleared and the continue button is recomputed for the
            // smaller party.
            fastPassManager.cleanPartyCache();
            updateContinueButton();
        } else {
            dialog.dismiss();
            showGenericErrorBanner(event);
        }
    }


    @Override
    protected void showEmptyList() {
        // Replaces the base empty-state icon and label text; getView() must be non-null here.
        super.showEmptyList();
        TextView emptyIcon = (TextView) getView().findViewById(R.id.imageViewFastpassIcon);
        emptyIcon.setText(getResources().getString(R.string.icon_shdr_fastpass));
        TextView subLabel = (TextView) getView().findViewById(R.id.fp_header_item);
        subLabel.setText(getResources().getString(R.string.dlr_fp_empty_list_to_make_fastpass_selection));
    }


    private final View.OnClickListener continueOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Refreshed from the session first because trackContinueButtonAction reads
            // allPartyMembers.
            allPartyMembers = session.getAllPartyMembers();
            trackContinueButtonAction();
            if (networkReachabilityController.hasConnection()) {
                // When a park and date are already in the session, the date lookup is skipped and
                // the flow goes straight to time and experience.
                if (session.getSelectedDLRPark() != null && session.getSelectedDate() != null) {
                    actions.navigateToSelectTimeAndExperience(session.getPark(), session.getSelectedDate());
                } else {
                    // Xids are joined with commas, so ["a","b"] becomes "a,b"; any change in
                    // membership or order fails the comparison and clears the stored park dates.
                    List<String> selectedXids = DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener);
                    String selectedXidsStr = Joiner.on(',').join(selectedXids);

                    String alreadySetXids = session.getSelectedGuestXids();
                    // Reset DLR park dates if the party has changed
                    if (alreadySetXids == null || !alreadySetXids.equals(selectedXidsStr)) {
                        session.setParksDates(null);
                    }

                    setSelectedGuestXids(selectedXidsStr);
                    List<FastPassPartyMemberModel> members = fastPassChoosePartyAdapter.getSelectedMembers();
                    session.setPartyMembers(members);
                    // When every selected member is conflicted, the flow goes straight to level-1
                    // resolution without a request; otherwise the button is disabled against
                    // repeat taps and the dialog shown, which onDLREligibleDatesEvent requires.
                    List<FastPassPartyMemberModel> filteredSelectedGuest = getNonConflictedMembers(members);
                    if(filteredSelectedGuest.isEmpty()) {
                        actions.solveLevel1Conflicts();
                    } else {
                        continueButton.setEnabled(false);
                        dialog.show();
                        fastPassManager.getDlrEligibleDates(filteredSelectedGuest);
                    }
                }
            } else {
                networkReachabilityController.showNetworkBanner();
            }
        }
    };

    public void getParkDates() {
        try {
            // Today's trimmed date is formatted with the service formatter's pattern. If anything
            // throws, it goes to ExceptionHandler, and the dialog is never shown because show()
            // follows the request.
            Date nowTrimed = time.getNowTrimed();
            fastPassManager
                    .getDlrParksDates(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener),
                            time.formatDate(nowTrimed, time.getServiceDateFormatter().toPattern()));
            dialog.show();
        } catch (Exception exception) {
            ExceptionHandler.normal(exception).handleException();
        }
    }

    public void trackContinueButtonAction() {
        // Counts are recomputed first so the getters below report the current selection.
        countTicketsAndPassesSelected();

        Map<String, String> context = analyticsHelper.getDefaultContext();
        // total.partysize counts every member while search.partysize counts only the selected
        // xids: 6 members with 2 selected give "6" and "2".
        if(allPartyMembers != null && allPartyMembers.getPartyMembers() != null) {
            context.put("&&products",
                    DLRFastPassAnalyticsConstants.getProductStringValue(allPartyMembers.getPartyMembers().size(),
                                                                        "NoneSpecified"));
            context.put("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size()));
        }
        context.put("link.category", "FastPass");
        context.put("store", "FastPass");
        final String partySize = String.valueOf(DLRFastPassCommonFunctions.getSelectedPartyMemberXids(actionListener).size());
        context.put("search.partysize", partySize);
        context.put("total.passes", String.valueOf(getNumberOfPassesSelected()));
        context.put("total.tickets", String.valueOf(getNumberOfTicketsSelected()));
        analyticsHelper.trackAction("PartyContinue", context);
    }

    /**
     * Falls back to the session's members when no list is loaded, and tracks nothing if both are
     * null.
     */
    public void trackState() {
        if(allPartyMembers == null) {
            allPartyMembers = session.getAllPartyMembers();
        }

        if(allPartyMembers != null) {
            analyticsHelper.trackStateWithSTEM("tools/fastpass/createparty",
                    getClass().getSimpleName(),
                    DLRFastPassAnalyticsConstants.getProductString(allPartyMembers.getPartyMembers().size(),
                                                                    "NoneSpecified"),
                    DLRFastPassAnalyticsConstants.STORE_FASTPASS,
                    Maps.immutableEntry("total.passes", String.valueOf(getNumberOfPasses())),
                    Maps.immutableEntry("total.tickets", String.valueOf(getNumberOfTickets())),
                    Maps.immutableEntry("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size())));
        }
    }

    /**
     * Copies the session's member conflicts and appends the chosen park's conflicts, looked up in
     * parksDates by park id. For example, 2 member conflicts plus 1 park conflict give 3; with no
     * park or no matching entry, only the member conflicts are returned.
     */
    protected List<DLRFastPassPartyMemberConflict> mergeConflicts(
            DLRFastPassAllPartyMembers allPartyMembers,
            DLRFastPassParksDates parksDates) {

        List<DLRFastPassPartyMemberConflict> conflicts = new ArrayList<>();

        for (DLRFastPassPartyMemberConflict conflict : allPartyMembers.getConflicts()) {
            conflicts.add(conflict);
        }
        
        if(this.park != null) {
            DLRFastPassPark park = parksDates.getParks().get(this.park.getId());
           if(park != null) {
               for (DLRFastPassPartyMemberConflict conflict : park.getConflicts()) {
                   conflicts.add(conflict);
               }
           }
        }

        return conflicts;
    }

    /**
     * Recounts only when both counters are zero; before the first count it returns the initial -1.
     */
    public int getNumberOfPassesSelected () {
        if(numberOfPassesElected == 0 && numberOfTicketsSelected == 0) {
            countTicketsAndPassesSelected();
        }
        return numberOfPassesElected;
    }

    /**
     * Each session member is cast to the DLR model; PASS counts as a pass and any other type as a
     * ticket, so [PASS, ticket, PASS] gives 2 passes and 1 ticket.
     */
    public void countTicketsAndPassesSelected () {
        numberOfPassesElected = 0;
        numberOfTicketsSelected = 0;
        for (FastPassPartyMemberModel member : session.getPartyMembers()) {
            if (((DLRFastPassPartyMemberModel) member).getTicketType()
                    == DLRFastPassTicketTypes.PASS) {
                numberOfPassesElected++;
            } else {
                numberOfTicketsSelected++;
            }
        }
    }
    /**
     * Uses the same recount rule as getNumberOfPassesSelected.
     */
    public int getNumberOfTicketsSelected () {
        if(numberOfPassesElected == 0 && numberOfTicketsSelected == 0) {
            countTicketsAndPassesSelected();
        }

        return numberOfTicketsSelected;
    }


    /**
     * Casts the base adapter field to the DLR adapter that createChoosePartyAdapter supplies.
     */
    private DLRFastPassChoosePartyAdapter getDLRFastPassChoosePartyAdapter() {
        return ((DLRFastPassChoosePartyAdapter) fastPassChoosePartyAdapter);
    }


    /**
     * Keeps each session conflict whose guest xid matches a remaining member id; this costs
     * members × conflicts comparisons and reads the session's current conflicts.
     */
    private List<DLRFastPassPartyMemberConflict> getRemainingConflicts(List<DLRFastPassPartyMember> partyMembers) {
        List<DLRFastPassPartyMemberConflict> remainingConflicts = new ArrayList<>();
        for (DLRFastPassPartyMember member : partyMembers) {
            for (DLRFastPassPartyMemberConflict conflict : session.getAllPartyMembers().getConflicts()) {
                if (member.getId().equals(conflict.getGuestXid())) {
                    remainingConflicts.add(conflict);
                }
            }
        }
        return remainingConflicts;
    }

    public void setCloseSwipeItemForUnlink(boolean closeSwipeItemForUnlink) {
        this.closeSwipeItemForUnlink = closeSwipeItemForUnlink;
    }

    @Override
    @Subscribe
    public void onFastPassShowMembersEvent(final FastPassManager.FastPassNotifyEvent event){
        super.onFastPassShowMembersEvent(event);
    }

}
