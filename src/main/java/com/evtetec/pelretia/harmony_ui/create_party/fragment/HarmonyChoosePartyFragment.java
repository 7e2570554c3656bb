/*
 * Loads the signed-in user's party, lets the user pick members and accept the terms, and then
 * sends the picked member ids to a lucky-draw request. On resume, a profile fetch runs;
 * onFetchProfile then stores contact details and requests the party. The party event reaches
 * onDLRAllPartyMembersEvent, which fills allPartyMembers, preselects members and tracks analytics.
 * The debounced Continue click checks connectivity and conflicts, then calls runLuckyDraw, and
 * onRunLuckyDrawResponse either records conflicts or opens the lucky-draw screen. Two session
 * objects are used, the fragment's own field and the one from actionListener, and responses arrive
 * through Otto @Subscribe handlers.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyConstants;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.activity.HarmonyChoosePartyActivity;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyBasePartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyChoosePartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.adapter.HarmonyPartyAdapter;
import com.evtetec.pelretia.harmony_ui.create_party.animation.HarmonyItemAnimator;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyHeadersItemDecoration;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyChoosePartyRecyclerViewInteractions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyPartyActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyTermsAndConditionActions;
import com.evtetec.pelretia.harmony_ui.create_party.listener.OnTermsAndConditionsTextClickAction;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyLinearLayoutManager;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembers;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembersEvent;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyContact;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMember;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartySession;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.utils.AnimUtils;
import com.evtetec.pelretia.harmony_ui.create_party.utils.HarmonyChoosePartyConflictRule;
import com.evtetec.pelretia.harmony_ui.create_party.utils.SHDRHarmonyCommonFunctions;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonyRecyclerViewTouchDisabler;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponent;
import com.evtetec.pelretia.harmony_ui.di.HarmonyUIComponentProvider;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.model.ConflictMember;
import com.evtetec.pelretia.harmony_ui.service.model.RunLuckyDrawResponse;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.ProfileData;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import dagger.internal.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Serves as its own adapter callback target for revealed buttons, list interactions and terms
 * actions. It also requires the host activity to implement HarmonyChoosePartyActions and
 * HarmonyPartyActions.
 */
public class HarmonyChoosePartyFragment extends HarmonyBaseChoosePartyFragment<HarmonyBasePartyMemberModel> implements HarmonyBasePartyAdapter.RevealedButtonCallbacks, HarmonyChoosePartyRecyclerViewInteractions, HarmonyTermsAndConditionActions, OnTermsAndConditionsTextClickAction {

    /**
     * The pass and ticket totals start at -1 to mean "not counted yet". getNumberOfPasses and
     * getNumberOfTickets count only while the value is -1, and trackState recounts them for every
     * party event.
     */
    private int numberOfTickets = -1;
    private int numberOfPasses =  -1;
    /**
     * Filled by countTicketsAndPassesSelected just before the Continue action is tracked. It
     * tallies every member of allPartyMembers by ticket type, with PASS going to
     * numberOfPassesElected and any other type going here.
     */
    private int numberOfTicketsSelected = -1;
    private int numberOfPassesElected =  -1;

    /**
     * Passed into the Navigator that onCreate builds.
     */
    @Inject
    protected Navigator.NavigationListener navigationListener;
    /**
     * Built in onCreate over R.id.fragment_container. addNewGuest uses it to launch ticket linking
     * with a request code, so the result comes back through onActivityResult.
     */
    protected Navigator navigator;

    @Inject
    HarmonyProfileManager profileManager;

    @Inject
    AuthenticationManager authenticationManager;

    /**
     * Checked before Continue, before the terms screen opens and before the profile fetch, so none
     * of them start while it reports no connection.
     */
    @Inject
    NetworkConnectMonitor monitor;

    /**
     * Set to true in onActivityCreated and cleared after the first automatic jump to ticket
     * linking. An empty or failed party load therefore opens that page on its own at most once per
     * fragment instance.
     */
    private boolean showTicketLinkingImmediately;
    /**
     * The fragment's own session, separate from getSession(). It supplies the parks sent with
     * getParty and receives the contact and the selected guest xids.
     */
    private HarmonyPartySession session;
    /**
     * The host activity cast in initialize and set to null in onDetach. navigateToGuestPhoto
     * relies on it being set.
     */
    private HarmonyPartyActions choosePartyActions;

    /**
     * Stays null until a profile fetch succeeds. onResume fetches again on every resume while it
     * is null.
     */
    private Profile profile;
    protected DisneyProgressDialog dialog;

    /**
     * Holds the latest party payload, or the session's cached party after a failed load. Counting,
     * conflict filtering and preselection all read it.
     */
    protected HarmonyAllPartyMembers allPartyMembers;

    @Inject
    HarmonyApiClient harmonyApiClient;

    /**
     * Copied into the fragment session in onActivityCreated and sent with each getParty call.
     */
    @Inject
    List<FastPassParks> fastPassParks;

    @Inject
    HarmonyNetworkReachabilityManager networkReachabilityController;

    @Inject
    HarmonyInteractionEnforcementManager singleActionManager;

    @Inject
    HarmonySorter sorter;

    @Inject
    HarmonyNavigationEntriesProvider navigationEntriesProvider;

    /**
     * The host activity cast in onAttach. It is used to open the conflict screen through
     * navigeteToNotSoFast.
     */
    private HarmonyChoosePartyActions actions;

    @Inject
    Time time;

    /**
     * The adapter built by createChoosePartyAdapter, kept with its concrete type for nickname
     * updates and the terms checkbox state.
     */
    private HarmonyPartyAdapter partyAdapter;

    /**
     * Members passed in the "selectedPartyMembers" argument. processValidResult preselects party
     * members whose ids match these.
     */
    private ArrayList<HarmonyBasePartyMemberModel> selectedPartyMembers;

    /**
     * Created lazily in lockRecyclerView. The same instance is reused, so the remove in
     * unlockRecyclerView matches the listener that was added.
     */
    protected HarmonyRecyclerViewTouchDisabler touchDisabler;
    /**
     * The activity captured in onActivityCreated. isNetworkConnected reads the connectivity
     * service from it.
     */
    private Context context;

    /**
     * Ensure that the extending activity implements the callback interface
     */
    @Override
    protected void initialize() {
        // A failed cast is rethrown with the activity's description. A null activity casts to null
        // without throwing.
        try {
            choosePartyActions = (HarmonyPartyActions)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassChoosePartyActions.");
        }
    }

    @Override
    protected void doInjectDependencies(HarmonyUIComponent component){
        // Ignores the component parameter and takes the component from the Application, which must
        // implement HarmonyUIComponentProvider or the cast throws.
        HarmonyUIComponentProvider componentProvider = (HarmonyUIComponentProvider) getActivity().getApplication();
        componentProvider.getHarmonyUIComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize runs first so choosePartyActions is set before any callback can need it.
        initialize();
        context = getActivity();
        layoutManager = createLinearLayoutManager();
        // The dialog starts non-cancelable; onStart later makes it cancelable and attaches a
        // cancel listener.
        dialog = new DisneyProgressDialog.Builder(getContext()).setCancelable(false).setDimAmount(0.3f).create();
        setShowTicketLinkingImmediately(true);
        getActivity().setTitle(R.string.premium_harmony_choose_party_title);
        session = new HarmonyPartySession();
        session.setFastPassParks(fastPassParks);
        // Today's trimmed date, formatted with the service date pattern, is stored on the
        // listener's session as the selected date.
        Date nowTrimed = time.getNowTrimed();
        String formattedDate = time.formatDate(nowTrimed, time.getServiceDateFormatter().toPattern());
        getSession().setSelectedDate(formattedDate);
        initHeaderDecoration();
        continueButton.setOnClickListener(continueOnClickListener);
        // Sets Continue's initial enabled state from the current selection and the terms checkbox.
        showContinueButton();
    }

    @Override
    public void onStart() {
        dialog.removeText();
        dialog.setCancelable(true);
        // Cancelling the progress dialog re-enables Continue, so the button can be used again
        // after the dialog is dismissed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                continueButton.setEnabled(true);
            }
        });
        super.onStart();
    }

    @Override
    protected void initAnalytics() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Selected xids are saved to the fragment session only when the listener's session has
        // party members, the adapter list is non-empty and the fragment is still alive.
        if (getSession()!=null && getSession().getPartyMembers()!=null && !fastPassChoosePartyAdapter.getAllMembers().isEmpty()) {
            if(isFragmentAlive())
                setSelectedGuestXids(SHDRHarmonyCommonFunctions.getSelectedPartyMemberXidsString(actionListener));
        }
    }

    protected void setSelectedGuestXids(String selectedXids) {
        session.setSelectedGuestXids(selectedXids);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        choosePartyActions = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because && binds tighter than ||, the linking request code reloads the party on any
        // result code, while sign-in reloads only on RESULT_OK. For example, linking with
        // RESULT_CANCELED still reloads, but sign-in with RESULT_CANCELED does not.
        if (requestCode == HarmonyConstants.REQUEST_LINKING_COMPLETE_CODE ||
                requestCode == LoginActivity.REQUEST_SIGNIN && resultCode == Activity.RESULT_OK ) {
            hideEmptyList();
            showLoadingPartyMembers();
            try {
                retrieveDlrPartyMembers();
            } catch (IOException e) {
                ExceptionHandler.normal(e).handleException();
            }
        } else if(resultCode == HarmonyConstants.REQUEST_EDIT_NICKNAME_CODE) {
            updateNickName(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onDLRAllPartyMembersEvent(HarmonyAllPartyMembersEvent allPartyMembersEvent) {
        // The whole condition reduces to two cases: the load succeeded, or a cached party exists
        // in the session. A failed load with a cache is treated like a success, but
        // populateAllPartyMembers then shows a banner and disables Continue.
        if (allPartyMembersEvent.isSuccess() || (!allPartyMembersEvent.isSuccess() && getSession().getAllPartyMembers() != null)){
            populateAllPartyMembers(allPartyMembersEvent);
            try {
                processValidResult();
                showMembers();
            } catch (Error e){
                showGenericErrorBanner(allPartyMembersEvent);
                hideLoadingPartyMembers();
            }
            trackState();
        } else {
            processFailureResult(allPartyMembersEvent);
        }
        // The adapter starts tracking user actions only after the first party event, whether it
        // succeeded or failed.
        getSHDRPremiumChoosePartyAdapter().setReadyToTrackActions(true);
    }

    /**
     * Resets newPartyMembers and takes the party from the payload on success or from the session
     * cache on failure. It then converts the party into the grouped list that processValidResult
     * reads. On success, the party is also stored in the listener's session and in the host
     * activity.
     */
    public void populateAllPartyMembers(HarmonyAllPartyMembersEvent allPartyMembersEvent) {
        newPartyMembers = Lists.newArrayList();
        if (allPartyMembersEvent.isSuccess()) {
            allPartyMembers = allPartyMembersEvent.getPayload();
            getSession().setAllPartyMembers(allPartyMembers);
            ((HarmonyChoosePartyActivity)getActivity()).setAllPartyMembers(allPartyMembers);
        } else {
            allPartyMembers = getSession().getAllPartyMembers();
            showGenericErrorBanner(allPartyMembersEvent);
            continueButton.setEnabled(false);
            hideLoadingPartyMembers();
        }
        partyMembers = HarmonyAllPartyMembers.toCompatibleList(allPartyMembers);

        // Continue is made visible only when the grouped list has at least one group; it is never
        // hidden here.
        if(partyMembers!=null && partyMembers.size()>0) {
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The generic banner is skipped when there is no connection. The loader is always hidden,
     * ticket linking may open once, and the empty state is shown.
     */
    protected void processFailureResult(HarmonyAllPartyMembersEvent allPartyMembersEvent) {
        if(networkReachabilityController.hasConnection()){
            showGenericErrorBanner(allPartyMembersEvent);
        }
        hideLoadingPartyMembers();
        navigateToTicketLinkingPage();
        showEmptyList();
    }

    private void navigateToTicketLinkingPage() {
        if(showTicketLinkingImmediately){
            // Passes false so this automatic jump is not tracked as a user action.
            addNewGuest(false);
            setShowTicketLinkingImmediately(false);
        }
    }

    @Override
    protected LinearLayoutManager createLinearLayoutManager() {
        HarmonyLinearLayoutManager llm = new HarmonyLinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        return llm;
    }

    @Override
    public void unlockRecyclerView() {
        // Restores the default item animator, removes the touch blocker and rebinds every item, so
        // rows redraw with input enabled.
        recyclerView.setItemAnimator(AnimUtils.getDefaultFastPassItemAnimator(getResources(), (HarmonyItemAnimator) recyclerView.getItemAnimator()));
        recyclerView.removeOnItemTouchListener(touchDisabler);
        fastPassChoosePartyAdapter.notifyItemRangeChanged(0, fastPassChoosePartyAdapter.getItemCount());
        recyclerView.invalidate();
    }

    @Override
    public void lockRecyclerView() {
        // While an animation is running, the lock is skipped and neither the animator nor the
        // touch blocker is changed.
        if(recyclerView.isAnimating()) {
            return;
        }

        if (touchDisabler == null) {
            touchDisabler = new HarmonyRecyclerViewTouchDisabler();
        }
        recyclerView.invalidate();
        recyclerView.setItemAnimator(AnimUtils.resetFastPassItemAnimator((HarmonyItemAnimator) recyclerView.getItemAnimator()));
        recyclerView.addOnItemTouchListener(touchDisabler);
    }

    @Override
    protected void updateSelectedParty() {
        ((HarmonyChoosePartyActivity)getActivity()).setSelectionPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());
        actionListener.getSession().setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());
    }

    @Override
    protected boolean showContinueButton() {
        // Continue is enabled only when at least one member is selected and the terms checkbox is
        // checked. The method always returns true.
        continueButton.setEnabled(!fastPassChoosePartyAdapter.getSelectedMembers().isEmpty() && termsIsCheck());
        continueButton.invalidate();
        return true;
    }

    private boolean termsIsCheck() {
        return getSHDRPremiumChoosePartyAdapter().getPriceAndTermsViewType().getChecked();
    }

    protected void showEmptyList() {
        // Throws if the fragment has no view, because each following step looks up child views.
        Preconditions.checkNotNull(getView());
        continueButton.setVisibility(View.GONE);
        handleBottomButtonBehavior(continueButton, false);
        getView().findViewById(R.id.scrollable_child).setVisibility(View.GONE);
        getView().findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.imageViewFastpassIcon).setVisibility(View.INVISIBLE);
        View linkTicketView = getView().findViewById(R.id.dlr_fp_link_ticket);
        HarmonyPartyActions partyActions = (HarmonyPartyActions) actionListener;
        // Tapping the link-ticket view in the empty state opens ticket linking and tracks it as a
        // user action.
        linkTicketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewGuest(true);
            }
        });
    }

    protected void hideEmptyList() {
        getView().findViewById(R.id.scrollable_child).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.emptyListLayout).setVisibility(View.GONE);
    }

    public Predicate<HarmonyPartyMemberConflict> getConflictIdPredicate(final String memberId) {
        // Matches a conflict whose guest xid equals the given member id.
        Predicate<HarmonyPartyMemberConflict> isInMembersConflictsByXid = new Predicate<HarmonyPartyMemberConflict>() {
            @Override
            public boolean apply(HarmonyPartyMemberConflict guest) {
                return guest.getGuestXid().equals(memberId);
            }
        };
        return isInMembersConflictsByXid;
    }

    public void setShowTicketLinkingImmediately(boolean showTicketLinkingImmediately) {
        this.showTicketLinkingImmediately = showTicketLinkingImmediately;
    }

    /**
     * Every member whose type is not PASS counts as a ticket. For example, members [PASS, TICKET,
     * TICKET] give numberOfPasses 1 and numberOfTickets 2.
     */
    private void countPassesAndTickets() {
        numberOfPasses = 0;
        numberOfTickets = 0;
        for (HarmonyPartyMember partyMember : allPartyMembers.getPartyMembers()
                ) {
            if (partyMember.getTicketType() == HarmonyTicketTypes.PASS) {
                numberOfPasses++;
            }
            else {
                numberOfTickets++;
            }
        }
    }

    /**
     * Falls back to the session's cached party when the field is null. It sends counts for a
     * non-empty party, sends "Zero" for an empty one, and sends nothing when the party or its
     * member list is null.
     */
    public void trackState(){
        if(allPartyMembers == null){
            allPartyMembers = getSession().getAllPartyMembers();
        }
        if (allPartyMembers != null && allPartyMembers.getPartyMembers() != null && allPartyMembers.getPartyMembers().size() > 0) {
            //Create context data for analytics tracking
            Map<String, String> context = analyticsHelper.getDefaultContext();
            // Recounts directly because getNumberOfPasses and getNumberOfTickets skip counting
            // once the values are no longer -1.
            countPassesAndTickets();
            context.put("total.passes", String.valueOf(getNumberOfPasses()));
            context.put("total.tickets", String.valueOf(getNumberOfTickets()));
            context.put("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size()));
            //Track state
            analyticsHelper.trackStateWithSTEM("tools/harmony/createparty", getClass().getSimpleName(), context);
        }
        else if (allPartyMembers != null && allPartyMembers.getPartyMembers() != null && allPartyMembers.getPartyMembers().size() == 0) {
            //Track state
            analyticsHelper.trackStateWithSTEM("tools/harmony/createparty", getClass().getSimpleName(), Maps.immutableEntry("total.partysize", "Zero"));
        }
    }

    private void trackAction(String actionName) {
        // Adds the "Harmony" link category to the default context for every action sent through
        // this helper.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category","Harmony");

        analyticsHelper.trackAction(actionName, context);
    }

    private void trackContinueButtonAction(){
        // Counts first, so the two selected totals below are set before they are read.
        countTicketsAndPassesSelected();

        String actionName = "PartyContinue";

        Map<String, String> context = analyticsHelper.getDefaultContext();
        if(allPartyMembers!=null && allPartyMembers.getPartyMembers()!=null) {
            context.put("total.partysize", String.valueOf(allPartyMembers.getPartyMembers().size()));
        }
        context.put("link.category","Harmony");
        // search.partysize is the number of selected member xids, while total.partysize is the
        // size of the whole party.
        context.put("search.partysize", String.valueOf(SHDRHarmonyCommonFunctions.getSelectedPartyMemberXids(actionListener).size()));
        context.put("total.passes", String.valueOf(getNumberOfPassesSelected()));
        context.put("total.tickets", String.valueOf(getNumberOfTicketsSelected()));

        analyticsHelper.trackAction(actionName, context);
    }

    private int getNumberOfPassesSelected() {
        // A recount happens only when both counts are zero; the starting value of -1 does not
        // trigger one.
        if(numberOfPassesElected==0 && numberOfTicketsSelected==0){
            countTicketsAndPassesSelected();
        }
        return numberOfPassesElected;
    }

    private int getNumberOfTicketsSelected() {
        if(numberOfPassesElected==0 && numberOfTicketsSelected==0){
            countTicketsAndPassesSelected();
        }
        return numberOfTicketsSelected;
    }

    private void countTicketsAndPassesSelected() {
        numberOfPassesElected = 0;
        numberOfTicketsSelected = 0;
        for (HarmonyPartyMember partyMember : allPartyMembers.getPartyMembers()
                ) {
            if (partyMember.getTicketType() == HarmonyTicketTypes.PASS) {
                numberOfPassesElected++;
            }
            else {
                numberOfTicketsSelected++;
            }
        }
    }

    private int getNumberOfPasses() {
        // Counts only while the value is still -1, the starting state.
        if(numberOfPasses==-1){
            countPassesAndTickets();
        }
        return numberOfPasses;
    }

    private int getNumberOfTickets() {
        if(numberOfTickets==-1){
            countPassesAndTickets();
        }
        return numberOfTickets;
    }

    /**
     * Unchecked cast of the listener's session to whatever type the caller infers. A caller
     * expecting the wrong subtype gets a ClassCastException at the call site.
     */
    public <T extends HarmonyPartySession> T getSession() {
        return (T)actionListener.getSession();
    }

    @Override
    public void addNewGuest(boolean shouldTrack){
        if (shouldTrack) trackAction("LinkTktsAndPass");
        // Marks the next party load so processValidResult handles newly linked members.
        getSHDRFastPassSession().setFilterNewGuest(true);
        IntentNavigationEntry entry = navigationEntriesProvider.getTicketsAndPassesNavigationEntry();
        // Only the target of the provided entry is reused. The linking request code is added here,
        // so onActivityResult reloads the party when linking returns.
        final IntentNavigationEntry.Builder ticketsAndPassesEntry = new IntentNavigationEntry.Builder(entry.getTarget());
        navigator.navigateTo(ticketsAndPassesEntry.withRequestCode(HarmonyConstants.REQUEST_LINKING_COMPLETE_CODE).build());
    }

    private HarmonyPartySession getSHDRFastPassSession() {
        return (getSession());
    }

    @Override
    public void cleanConflicts() {
        actionListener.getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
    }

    @Override
    public void navigateToGuestPhoto(HarmonyBasePartyMemberModel fastPassBasePartyMemberModel, GuestPhotoLauncher.PhotoEntryViewType type) {
        choosePartyActions.navigateToGuestPhoto(fastPassBasePartyMemberModel, type);
    }

    private Boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Returns true only when an active network exists, reports connected and is in the
                // CONNECTED state. A missing service, no active network or any exception gives
                // false.
                if (null != ni && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void showNetworkErrorBanner() {
        Banner.from(getString(R.string.common_no_internet_connection), getActivity())
                .setBannerType(Banner.BannerType.ERROR)
                .cancelable()
                .show();
    }

    private void eligibilityCheck(List<HarmonyBasePartyMemberModel> selectedMembers) {
        // Maps each selected member to its id, keeping selection order.
        List<String> ids = FluentIterable.from(selectedMembers).transform(new Function<HarmonyBasePartyMemberModel, String>() {
            @Override
            public String apply(final HarmonyBasePartyMemberModel member) {
                return member.getId();
            }
        }).toList();
        try {
            // Nothing is returned here. onRunLuckyDrawResponse is the bus handler for the
            // lucky-draw event, and an IOException goes to the shared exception handler.
            harmonyApiClient.runLuckyDraw(authenticationManager.getUserSwid(), ids);
        } catch (IOException e) {
            ExceptionHandler.normal(e).handleException();
        }
    }

    /**
     * Clicks within 1500 ms of the previous handled click are debounced, so one tap sends at most
     * one request.
     */
    private final DebouncedOnClickListener continueOnClickListener = new DebouncedOnClickListener(1500L) {

        @Override
        public void onDebouncedClick(View v) {
            //Track Analytics for Continue Button Press
            trackContinueButtonAction();

            // The monitor is checked first, then the system connectivity service, and each failure
            // shows its own banner.
            if(!monitor.hasConnection()) {
                networkReachabilityController.showNetworkBanner();
            }
             else if (!isNetworkConnected()) {
                showNetworkErrorBanner();
            } else {
                List<HarmonyBasePartyMemberModel> nonConflictedMembers = getNonConflictedMembers(getSHDRPremiumChoosePartyAdapter().getSelectedMembers());

                // If any selected member has a blocking conflict, the user is sent to the conflict
                // screen instead of the draw. For example, 3 selected with 1 conflicted gives 2 <
                // 3, which navigates.
                if (nonConflictedMembers.size() >= 0 && nonConflictedMembers.size() < getSHDRPremiumChoosePartyAdapter().getSelectedMembers().size()) {
                    actions.navigeteToNotSoFast();
                } else {
                    List<HarmonyBasePartyMemberModel> selectedMembers = fastPassChoosePartyAdapter.getSelectedMembers();
                    eligibilityCheck(selectedMembers);
                }
            }
        }
    };

    @Subscribe
    public void onRunLuckyDrawResponse(HarmonyManager.RunLuckyDrawEvent event) {
        // Only a successful event with a payload whose result code is "success" is processed;
        // anything else hides the loader and shows the generic banner.
        if (event.isSuccess() && event.getPayload() != null && "success".equals(event.getPayload().getResult_code())) {
            RunLuckyDrawResponse runLuckyDrawResponse = event.getPayload();
            if (runLuckyDrawResponse.getData() == null) {
                hideLoadingPartyMembers();
                showGenericErrorBanner();
            } else {
                List<ConflictMember> conflictMembers = runLuckyDrawResponse.getData().getConflicts();
                // Conflicts take priority over the request party id. When neither conflicts nor a
                // non-empty request party id is present, nothing further happens.
                if (conflictMembers != null && !conflictMembers.isEmpty()) {
                    addConfilctPartyMembers(conflictMembers);
                    actions.navigeteToNotSoFast();
                } else if(runLuckyDrawResponse.getData() != null && !TextUtils.isEmpty(runLuckyDrawResponse.getData().getRequest_party_id())){
                    ((HarmonyChoosePartyActivity)getActivity()).navigateToLuckDraw(runLuckyDrawResponse.getData().getRequest_party_id());
                }
            }
        } else {
            hideLoadingPartyMembers();
            showGenericErrorBanner();
        }
    }

    private void addConfilctPartyMembers(List<ConflictMember> conflictMembers) {
        // Does nothing when the session has no cached party. Otherwise it changes the list
        // returned by getConflicts in place and sets it back.
        HarmonyAllPartyMembers localAllPartyMembers = getSession().getAllPartyMembers();
        if(localAllPartyMembers!=null) {
            // Holds only the xids present before the loop, so existing conflicts are not
            // duplicated. Two incoming entries with the same xid are both added.
            List<String> currentConflictIds = new ArrayList<String>();
            List<HarmonyPartyMemberConflict> partyMemberConflicts = localAllPartyMembers.getConflicts();
            for (HarmonyPartyMemberConflict conflict : partyMemberConflicts) {
                currentConflictIds.add(conflict.getGuestXid());
            }
            for (ConflictMember conflictMember : conflictMembers) {
                if (!currentConflictIds.contains(conflictMember.getGuest_xid())) {
                    HarmonyPartyMemberConflict conflict = new HarmonyPartyMemberConflict();
                    conflict.setGuestXid(conflictMember.getGuest_xid());
                    conflict.setMessage(conflictMember.getMessage());
                    partyMemberConflicts.add(conflict);
                }
            }
            localAllPartyMembers.setConflicts(partyMemberConflicts);
        }
    }

    /**
     * Conflicts for which the rule predicate returns true are dropped before matching, so they do
     * not block a member. For example, if member A has one conflict that the rule accepts and
     * member B has one it rejects, only A is returned.
     */
    public List<HarmonyBasePartyMemberModel> getNonConflictedMembers(List<HarmonyBasePartyMemberModel> selectedPartyMembers) {
        List<HarmonyBasePartyMemberModel> nonConflictedMembers = Lists.newArrayList();
        ImmutableList<HarmonyPartyMemberConflict> filteredConflictMembers = FluentIterable.from(allPartyMembers.getConflicts()).filter(Predicates.not(HarmonyChoosePartyConflictRule.getIsConflictMemberFunction())).toList();
        for (HarmonyBasePartyMemberModel member : selectedPartyMembers){
            if(!FluentIterable.from(filteredConflictMembers).anyMatch(getConflictIdPredicate(member.getId()))){
                nonConflictedMembers.add(member);
            }
        }
        return nonConflictedMembers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator gets savedInstanceState so its state can be restored after recreation.
        navigator = new Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener);
        Bundle arguments = getArguments();
        if (arguments != null){
            selectedPartyMembers = arguments.getParcelableArrayList("selectedPartyMembers");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the base layout's header text with the selection prompt.
        TextView tv = view.findViewById(R.id.fp_header_item);
        tv.setText(R.string.harmony_empty_list_to_make_selection);
        return view;
    }

    private void initHeaderDecoration() {
        // Swaps the base sticky header decoration for a Harmony one anchored to the activity's
        // header container. It needs the adapter to exist by the time onActivityCreated runs.
        recyclerView.removeItemDecoration(stickyHeadersItemDecoration);
        HarmonyHeadersItemDecoration decoration = new HarmonyHeadersItemDecoration(fastPassChoosePartyAdapter);
        decoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected HarmonyChoosePartyAdapter<HarmonyBasePartyMemberModel> createChoosePartyAdapter(Bundle konotorPersistentBundle, HarmonyItemAnimator animator) {
        // This fragment fills several callback roles. The adapter is kept in partyAdapter for
        // nickname and terms updates.
        partyAdapter = new HarmonyPartyAdapter(getActivity(), konotorPersistentBundle, this, animator, layoutManager,
                this, null, R.string.harmony_your_party,
                R.string.harmony_title_family_and_friends, true, true, networkReachabilityController,
                singleActionManager, this, sorter, analyticsHelper, this);
        return partyAdapter;
    }

    @Override
    protected String getLoadingText() {
        return getContext().getString(R.string.premium_harmony_loading_party);
    }

    @Override
    protected void scrollContent(boolean disableScroll) {
        //not implemented
    }

    protected void processValidResult() {
        // An empty party shows the empty state and may open ticket linking once. The icon view is
        // read as a TextView to set its icon text.
        if (allPartyMembers.getPartyMembers().isEmpty()) {
            hideLoadingPartyMembers();
            navigateToTicketLinkingPage();
            showEmptyList();
            ((TextView)getView().findViewById(R.id.imageViewFastpassIcon)).setText(R.string.icon_shdr_disney_premium_access);
        } else {
            hideEmptyList();
            // Three preselection rules are tried in order. The first handles newly linked members
            // when fewer than 5 are selected, then clears the flag set by addNewGuest. The second
            // selects passed-in members when there are 1 to 5 of them and nothing is selected yet.
            // The third selects every member of the first group when the whole party has at most 5
            // members and nothing is selected. For example, with a party of 4, no arguments and no
            // selection, all 4 members of the first group are selected.
            if(getSHDRFastPassSession().isFilterNewGuest() && getSHDRPremiumChoosePartyAdapter().getSelectedMembers().size()<5){
                processNewPartyMembers(partyMembers);
                getSHDRFastPassSession().setFilterNewGuest(false);
            } else if(!CollectionsUtils.isNullOrEmpty(selectedPartyMembers) && selectedPartyMembers.size()<=5 && getSHDRPremiumChoosePartyAdapter().getSelectedMembers().isEmpty()){
                // Only the first group is searched, and members are selected without the adapter's
                // network check.
                for(HarmonyBasePartyMemberModel member : getSelectedPartyMemberList(partyMembers.get(0).getMembers())){
                    getSHDRPremiumChoosePartyAdapter().memberSelectedWithoutNetworkCheck(member);
                }
            } else if(partyMembers!=null && !partyMembers.isEmpty() && allPartyMembers.getPartyMembers().size()<=5 && fastPassChoosePartyAdapter.getSelectedMembers().isEmpty()){
                    for(HarmonyBasePartyMemberModel basePartyMember:partyMembers.get(0).getMembers()){
                        getSHDRPremiumChoosePartyAdapter().memberSelectedWithoutNetworkCheck(basePartyMember);
                    }
            } else{
                DLog.i("Party member unselected.");
            }
        }
    }

    private List<HarmonyBasePartyMemberModel> getSelectedPartyMemberList(final List<HarmonyBasePartyMemberModel> fastPassBasePartyMemberModels) {
        // Keeps members of the given list whose id equals the id of any passed-in selected member,
        // in the given list's order.
        return FluentIterable.from(fastPassBasePartyMemberModels).filter(new Predicate<HarmonyBasePartyMemberModel>() {
            @Override
            public boolean apply(@javax.annotation.Nullable final HarmonyBasePartyMemberModel model) {
                return FluentIterable.from(selectedPartyMembers).anyMatch(new Predicate<HarmonyBasePartyMemberModel>() {
                    @Override
                    public boolean apply(@javax.annotation.Nullable HarmonyBasePartyMemberModel harmonyBasePartyMemberModel) {
                        return model.getId().equals(harmonyBasePartyMemberModel.getId());
                    }
                });
            }
        }).toList();
    }

    @Override
    protected void processNewPartyMembers(List<HarmonyBasePartyMemberGroupByRelationship> partyMembersList) {
        super.processNewPartyMembers(partyMembersList);
        // More than 5 new members clears the list, so none are handled as new. For example, 6 new
        // members leaves 0, while 5 are all kept.
        if(newPartyMembers.size()>5){
            newPartyMembers.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps retrying the profile fetch on each resume until one succeeds.
        if (profile == null) {
            retrieveInformation();
        }
    }

    @Override
    public void updateUI() {
        // Skips UI updates once the fragment is no longer alive.
        if (!isFragmentAlive()) return;
        super.updateUI();
    }

    @Override
    public boolean onBackPressed() {
        // Finishing the activity consumes the back press. It returns false when the activity is
        // missing, destroyed or finishing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()){
            getActivity().finish();
            return true;
        } else{
            return false;
        }
    }

    @Override
    public boolean hasOpenedPositions() {
        return false;
    }

    @Override
    public void closeOpenedPositions() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked at attach time, so a host that does not implement the interface
        // fails before any view work.
        if (!(context instanceof HarmonyChoosePartyActions)) {
            throw new ClassCastException(context.toString() + " must implement " + HarmonyChoosePartyActions.class.getSimpleName());
        }
        actions = (HarmonyChoosePartyActions) context;
    }

    @Override
    protected void retrieveInformation() {
        // Offline, the loader is hidden and the current members are shown without fetching.
        // Online, the profile is fetched bypassing the cache, and the result comes to
        // onFetchProfile.
        if(!monitor.hasConnection()) {
            hideLoadingPartyMembers();
            showMembers();
        }
        else {
            profileManager.noCache().fetchProfile(authenticationManager.getUserSwid());
        }
    }

    protected void retrieveDlrPartyMembers() throws IOException {
        // Uses the parks stored on the fragment's own session.
        harmonyApiClient.getParty(authenticationManager.getUserSwid(), session.getFastPassParks());
    }

    protected void updateNickName(Intent data) {
        // Reads the vid and name extras returned by the nickname editor and renames the matching
        // adapter row.
        String vid = data.getStringExtra("edit_nickname_return_vid");
        String name = data.getStringExtra("edit_nickname_return_name");
        partyAdapter.notifyItemChangeName(vid, name);
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.ProfileDataEvent profileDataEvent) {
        if(profileDataEvent.isSuccess()) {
            profile = profileDataEvent.getPayload();
            HarmonyContact.Builder contactBilder = new HarmonyContact.Builder();
            // First and last names come from Optionals and may be null when absent.
            contactBilder
                    .setFirstName(profile.getName().getFirstName().orNull())
                    .setLastName(profile.getName().getLastName().orNull())
                    .setProfileId(authenticationManager.getUserSwid())
                    .setCountryCode(profile.getCountryCode());
            // Email logins store the email in both the contact and the confirmation info. Mobile
            // logins store the international prefixed number in the contact but the plain number
            // as confirmation info. Any other login type is only logged, leaving the contact
            // without email or phone.
            if (profile.getLoginType() == ProfileData.LoginType.EMAIL) {
                contactBilder.setEmail(profile.getEmail());
                session.setOrderConfirmationContactInfo(profile.getEmail());
            } else if (profile.getLoginType() == ProfileData.LoginType.MOBILE) {
                contactBilder.setPhone(profile.getMobilePhone().getInternationalPrefixNumber());
                session.setOrderConfirmationContactInfo(profile.getMobilePhone().getNumber());
            } else {
                DLog.e("Not supported this login type " + profile.getLoginType().name());
            }
            // build runs twice, giving each session its own contact object.
            session.setContact(contactBilder.build());
            actionListener.getSession().setContact(contactBilder.build());
            try {
                // The party is requested only after the contact is stored, so the party load
                // always follows a successful profile fetch.
                harmonyApiClient.getParty(authenticationManager.getUserSwid(), session.getFastPassParks());
            } catch (IOException e) {
                ExceptionHandler.normal(e).handleException();
            }
        } else {
            hideLoadingPartyMembers();
            showGenericErrorBanner();
        }
    }

    /**
     * @return Adapter with proper conversion
     */
    private HarmonyPartyAdapter getSHDRPremiumChoosePartyAdapter() {
        return (HarmonyPartyAdapter) fastPassChoosePartyAdapter;
    }

    @Override
    public void showErrorBanner(String title, String message, ErrorBannerFragment.ErrorBannerListener listener, boolean cancellable, boolean disrupt) {
        super.showErrorBanner(title, message, listener, cancellable, disrupt);
    }

    @Override
    protected void showGenericErrorBanner() {
        // Uses the conflicts message with a try-again text and passes no listener.
        showErrorBanner(HarmonyChoosePartyFragment.this.getString(R.string.harmony_error_banner_conflicts_message), getString(R.string.harmony_error_banner_try_again), null, false, false, true);
    }

    @Override
    public void onTermsAndConditionsTextClick(boolean isChecked, boolean isExpanded) {
        // The callback's own arguments are ignored. The terms screen receives the adapter's
        // current checkbox state.
        if (!monitor.hasConnection()) {
            networkReachabilityController.showNetworkBanner();
        } else {
            trackAction("LuckyDrawTAndC");
            ((HarmonyChoosePartyActivity)getActivity()).showTermsAndConditionsScreen(this, partyAdapter.getPriceAndTermsViewType().getChecked());
        }
    }

    @Override
    public void onTermsAndConditionsCheckboxChecked(boolean isChecked) {
        // Applies the same rule as showContinueButton, but uses the passed state instead of
        // reading the adapter.
        continueButton.setEnabled(!fastPassChoosePartyAdapter.getSelectedMembers().isEmpty() && isChecked);
    }

    @Override
    public void onTermsAndConditionsAccepted(boolean isAccepted) {
        // Pushes the result from the terms screen into the adapter's checkbox.
        partyAdapter.setPriceAndTermsChecked(isAccepted);
    }
}
