/*
 * Abstract base for a screen that lists party members grouped by relationship, in a RecyclerView
 * with sticky headers and a continue button. onActivityCreated runs the subclass's initialize,
 * builds or reuses the adapter and header decoration, and then either starts a first load or
 * restores the grouped list from saved state and merges in the session's selected members. Showing
 * members is done in two steps: showMembers posts a background event tagged with a fresh UUID, and
 * the matching @Subscribe callback calls updateUI. onPause blanks that id so late events are
 * ignored. Guests added manually come back through onActivityResult, where members the adapter
 * doesn't have yet are recorded as new.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassBaseChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.choose_party.adapter.FastPassChoosePartyAdapter;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.FastPassPopulateListener;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public abstract class FastPassBaseChoosePartyFragment<T extends FastPassPartyMemberModel> extends FastPassTranslucentSecondLevelFragment
        implements FastPassBaseChoosePartyAdapter.FastPassChoosePartyAdapterListener, FastPassPopulateListener {

    @Inject
    AuthenticationManager authenticationManager;

    @Inject
    ProfileManager profileManager;

    @Inject
    FastPassManager fastPassManager;

    /**
     * The wrapper that handleBottomButtonBehavior shows or hides, both from updateContinueButton
     * and on scroll.
     */
    protected FrameLayout buttonWrapper;
    protected Button continueButton;
    protected RecyclerView recyclerView;
    protected FastPassChoosePartyAdapter<T> fastPassChoosePartyAdapter;
    protected LinearLayoutManager layoutManager;
    /**
     * Null means nothing has been loaded or restored yet, which sends onActivityCreated down the
     * first-load path.
     */
    protected List<FastPassBasePartyMemberGroupByRelationship> partyMembers;
    /**
     * Members from the latest manual-add result that the adapter did not already hold. The list is
     * created lazily, so it can be null until the first result arrives. It is cleared after
     * showMembers is posted and again in updateUI.
     */
    protected List<FastPassPartyMemberModel> newPartyMembers;
    /**
     * Never set in this class; it is only passed to the adapter in populateValues.
     */
    protected boolean uncappedGuests;
    protected StickyHeadersItemDecoration stickyHeadersItemDecoration;

    /**
     * The only request code that onActivityResult acts on.
     */
    private static final int REQUEST_CODE_ADD_GUEST_MANUALLY = 1000;
    /**
     * Starts empty and is blanked in onPause. A UUID string is never empty, so no event can match
     * while it is blank.
     */
    private String showMembersEventId = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fp_choose_party_fragment, container, false);
        buttonWrapper = (FrameLayout) view.findViewById(R.id.button_wrapper);
        continueButton = (Button) view.findViewById(R.id.fp_btn_choose_party_continue);
        recyclerView = (RecyclerView) view.findViewById(R.id.scrollable_child);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
        actionListener.showHeader(true);
        actionListener.showRightHeaderButton(false);
        actionListener.showRightHeaderText(false);
        // A new layout manager is made on every call, and before the adapter, because
        // createChoosePartyAdapter passes layoutManager to it.
        layoutManager = createLinearLayoutManager();
        // If an adapter and decoration already exist on this instance, they are kept and the
        // adapter's own animator is reused. Otherwise a default animator, an adapter and a
        // decoration bound to that adapter are created, in that order, since the decoration needs
        // the adapter.
        if (fastPassChoosePartyAdapter != null && stickyHeadersItemDecoration != null) {
            recyclerView.setItemAnimator(fastPassChoosePartyAdapter.getItemAnimator());

        } else {
            FastPassItemAnimator fastPassItemAnimator = AnimUtils.getDefaultFastPassItemAnimator(getResources());
            fastPassChoosePartyAdapter = createChoosePartyAdapter(savedInstanceState, fastPassItemAnimator);
            stickyHeadersItemDecoration = new StickyHeadersItemDecoration(fastPassChoosePartyAdapter);
            recyclerView.setItemAnimator(fastPassItemAnimator);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fastPassChoosePartyAdapter);
        // The header container is set as the decoration's top view before the decoration is added
        // to the list.
        prepareItemDecoratorForQuickReturn();
        recyclerView.addItemDecoration(stickyHeadersItemDecoration);
        setRecyclerForQuickReturn(recyclerView, 1);

        // Restores only what onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            partyMembers = savedInstanceState.getParcelableArrayList("PARTY_MEMBERS_GROUPED");
        }

        // First load: show the loading row, let the subclass fetch data and start analytics.
        // Analytics runs only on this path, not after a restore. Restore: swap in the session's
        // member instances, then redisplay.
        if (partyMembers == null) {
             showLoadingPartyMembers();
            retrieveInformation();
            initAnalytics();
        } else {
            updatePartyMembersFromSession();
            hideLoadingPartyMembers();
            showMembers();
        }
    }

    protected LinearLayoutManager createLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected FastPassChoosePartyAdapter<T> createChoosePartyAdapter(Bundle savedInstanceState, FastPassItemAnimator fastPassItemAnimator) {
        // The adapter receives savedInstanceState, which pairs with the adapter's own
        // onSaveInstanceState call in this class.
        return new FastPassChoosePartyAdapter<>(getActivity(), savedInstanceState, this, fastPassItemAnimator, layoutManager);
    }

    /**
     * Called from {@link FastPassBaseChoosePartyFragment#onActivityCreated(Bundle)},
     * before {@link #recyclerView} is set up
     */
    protected abstract void initialize();

    private void prepareItemDecoratorForQuickReturn() {
        stickyHeadersItemDecoration.setTopView(getActivity().findViewById(R.id.snowball_header_container));
    }



    protected abstract boolean showContinueButton();

    protected abstract void initAnalytics();

    protected abstract String getLoadingText();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Acts only on an OK result for the manual-add request code that carries a non-null member
        // list. The toolbar reappears after the fp_anim_speed_xxfast delay, and only if the view
        // still exists.
        if (requestCode == REQUEST_CODE_ADD_GUEST_MANUALLY && resultCode == Activity.RESULT_OK) {
            final Bundle bundle = data.getExtras();
            if (bundle != null && bundle.<FastPassBasePartyMemberGroupByRelationship>getParcelableArrayList("EXTRA_PARTY_MEMBERS") != null) {
                processPartyMembers(bundle.<FastPassBasePartyMemberGroupByRelationship>getParcelableArrayList("EXTRA_PARTY_MEMBERS"));
                if (getView() != null) {
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            actionListener.toggleToolbarVisibility(View.VISIBLE);
                        }
                    }, getResources().getInteger(R.integer.fp_anim_speed_xxfast));
                }
            }
        }
    }

    /**
     * New members are computed against the adapter's current members before partyMembers is
     * replaced. If any are new, level-1 conflict resolution is cleared.
     */
    protected void processPartyMembers(List<FastPassBasePartyMemberGroupByRelationship> partyMembers) {
        processNewPartyMembers(partyMembers);
        if (!newPartyMembers.isEmpty()) {
            actionListener.getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
        }
        this.partyMembers = partyMembers;
        showMembers();
        newPartyMembers.clear();
    }

    protected void processNewPartyMembers(List<FastPassBasePartyMemberGroupByRelationship> partyMembers) {

        // The list is reused when it exists. If partyMembers is still null, nothing has been shown
        // yet and no member counts as new.
        if (newPartyMembers != null) {
            newPartyMembers.clear();
        } else {
            newPartyMembers = Lists.newArrayList();
        }

        if (this.partyMembers != null) {
            final List<FastPassPartyMemberModel> allMembers = fastPassChoosePartyAdapter.getAllMembers();
            // For example, if the adapter holds A and B and the returned groups hold A, B and C,
            // then newPartyMembers becomes [C]. Membership is judged by the models' equals.
            for (FastPassBasePartyMemberGroupByRelationship affliation : partyMembers) {
                FluentIterable<FastPassPartyMemberModel> newPartyMembersIterable = FluentIterable.
                        from(affliation.getMembers()).
                        filter(getFilterNotIncludedMembers(allMembers));
                newPartyMembers.addAll(newPartyMembersIterable.toList());
            }
        }
    }

    private static Predicate<FastPassPartyMemberModel> getFilterNotIncludedMembers(final List<FastPassPartyMemberModel> membersModels) {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(final FastPassPartyMemberModel partyMember) {
                return !membersModels.contains(partyMember);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until the adapter exists. The grouped list is copied into an ArrayList
        // as the Bundle requires, and the adapter writes its own state into the same bundle.
        if (fastPassChoosePartyAdapter != null) {
            if (partyMembers != null) {
                outState.putParcelableArrayList("PARTY_MEMBERS_GROUPED", Lists.newArrayList(partyMembers));
            }
            fastPassChoosePartyAdapter.onSaveInstanceState(outState);
        }
    }

    protected abstract void retrieveInformation();

    @Override
    public void selectMembersListChanged(boolean scroll) {
        // The adapter calls this when the selection changes. Headers are invalidated last so that
        // they redraw for the updated list and button.
        updateSelectedParty();
        updateContinueButton();
        if (scroll) {
            recyclerView.smoothScrollToPosition(0);
        }
        stickyHeadersItemDecoration.invalidateHeaders();
    }

    protected abstract void updateSelectedParty();

    /**
     * Updates the {@link #partyMembers} list from the values at the session
     */
    protected void updatePartyMembersFromSession() {
        // For each member selected in the session, the first group containing an equal member has
        // that entry replaced by the session's instance, so the session's selection state wins.
        // partyMembers must be non-null, because FluentIterable.from rejects null; it is called
        // only on the restore path, where that holds. indexOf finds the entry because the matched
        // group contains it.
        List<FastPassPartyMemberModel> partyMembersSaved = getSelectedPartyMembers();
        if (!CollectionsUtils.isNullOrEmpty(partyMembersSaved)) {
            for (FastPassPartyMemberModel partyMemberSaved : partyMembersSaved) {
                Optional<FastPassBasePartyMemberGroupByRelationship> partyMemberPresent = FluentIterable.
                        from(partyMembers).
                        firstMatch(getIsMemberInList(partyMemberSaved));
                if (partyMemberPresent.isPresent()) {
                    final List<FastPassPartyMemberModel> members = partyMemberPresent.get().getMembers();
                    members.set(members.indexOf(partyMemberSaved), partyMemberSaved);
                }
            }
        }
    }

    private static Predicate<FastPassBasePartyMemberGroupByRelationship> getIsMemberInList(final FastPassPartyMemberModel member) {
        return new Predicate<FastPassBasePartyMemberGroupByRelationship>() {
            @Override
            public boolean apply(FastPassBasePartyMemberGroupByRelationship affliation) {
                return affliation.getMembers().contains(member);
            }
        };
    }

    protected void updateContinueButton() {
        // Whether the button should exist at all is left to the subclass.
        handleBottomButtonBehavior(buttonWrapper, showContinueButton());
    }

    @Override
    protected void scrollContent(boolean isUp) {
        // Scroll-driven hiding applies only when the subclass wants the continue button.
        if (showContinueButton()) {
            handleBottomButtonBehavior(buttonWrapper, isUp);
        }
    }

    /**
     * Subclasses pass the profile and affiliation result here. Loading is hidden in both cases;
     * from the payload, only the MEP flag is used.
     */
    protected void onFetchProfileAndGuestAffiliations(ProfileManager.UserIdsDataEvent userIdsDataEvent) {
        hideLoadingPartyMembers();
        if (userIdsDataEvent.isSuccess()) {
            final UserIdentification userIdentification = userIdsDataEvent.getPayload();
            showMembers();
            trackStateAffiliation(userIdentification.isMep());
        } else {
            showGenericErrorBanner();
        }
    }

    protected abstract void trackStateAffiliation(final boolean isMep);

    protected void showLoadingPartyMembers() {
        // Guarded by isAdded because the adapter and the button may not be usable once the
        // fragment is detached.
        if (isAdded()) {
            fastPassChoosePartyAdapter.showLoading(getLoadingText());
            continueButton.setVisibility(View.GONE);
        }
    }

    /**
     * Posts an event to the background; the UI is updated when the matching event comes back
     */
    protected void showMembers() {
        // A new id on each call means only the latest posted request triggers updateUI, and
        // earlier pending events are ignored.
        showMembersEventId = UUID.randomUUID().toString();
        fastPassManager.postBackground(this, showMembersEventId);
    }

    /**
     * Listens {@link FastPassManager.FastPassNotifyEvent}
     * @param event The event this class is filtering by
     */
    @Subscribe
    public void onFastPassShowMembersEvent(final FastPassManager.FastPassNotifyEvent event) {
        if (showMembersEventId.equals(event.getId())) {
            updateUI();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events that arrive after a pause match no id, so they leave the UI alone.
        showMembersEventId = "";
    }

    protected void onPrepareChooseParty() {
        // to be override and implemented by the clients
    }

    /**
     * Synchronized on this instance, as is updateUI, so the two never interleave. The hook runs
     * first, then the adapter gets the groups, the session's selected members, the new members and
     * the uncapped flag.
     */
    @Override
    public synchronized void populateValues() {
        onPrepareChooseParty();
        fastPassChoosePartyAdapter.setValues(partyMembers, getSelectedPartyMembers(), newPartyMembers, uncappedGuests);
    }

    /**
     * Updates the UI once the party members have been loaded.
     */
    public synchronized void updateUI() {
        // The event may arrive after the fragment has detached or its activity has started
        // finishing, so the UI update is skipped then.
        if (!isFragmentAlive()) {
            return;
        }
        hideLoadingPartyMembers();
        // Cleared so that the same members are not passed to the adapter as new on the next
        // populate.
        if (newPartyMembers != null) {
            newPartyMembers.clear();
        }
        fastPassChoosePartyAdapter.updateUI();
        updateContinueButton();
        displayContinueButton();
        recyclerView.scrollToPosition(0);
    }

    protected void displayContinueButton() {
        // The continue button is hidden only when the adapter holds no members at all.
        continueButton.setVisibility(fastPassChoosePartyAdapter.getAllMembers().isEmpty() ? View.GONE : View.VISIBLE);
    }

    protected boolean isFragmentAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected List<FastPassPartyMemberModel> getSelectedPartyMembers() {
        // The session holds the current selection; this class reads it from there and writes it
        // nowhere.
        return actionListener.getSession().getPartyMembers();
    }

    protected void hideLoadingPartyMembers() {
        fastPassChoosePartyAdapter.hideLoadingPartyMembers();
    }
}
