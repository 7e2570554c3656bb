/*
 * Shared base for the DLR choose-party screens. It turns an all-members event into the list that
 * is shown, and it manages the empty state, the progress dialog, the continue button and touch
 * locking of the list. onDLRAllPartyMembersEvent calls populateAllPartyMembers and then the
 * subclass's processValidResult and showMembers, or calls processFailureResult when no cached
 * members exist. Results from ticket linking, or a successful sign-in, clear the party cache and
 * call retrieveDlrPartyMembers again. Pass and ticket counts are computed lazily and reset on each
 * population. The host activity must implement FastPassChoosePartyActions, which initialize
 * checks.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassChoosePartyAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassCommonFunctions;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassRecyclerViewTouchDisabler;
import com.evtetec.pelretia.fastpassui.animation.FastPassItemAnimator;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassBaseChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.guestphotolib.GuestPhotoLauncher;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.support.dialog.DisneyProgressDialog;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract Choose Party Fragment defining the basic common behaviour
 */
public abstract class FastPassUpperBaseChoosePartyFragment extends FastPassBaseChoosePartyFragment<FastPassPartyMemberModel> implements DLRFastPassChoosePartyOnItemTouchListenerCallback,
        DLRFastPassChoosePartyRecyclerViewInteractions, DLRFastPassChoosePartyAdapter.RemoveMemberButtonCallbacks, DLRFastPassChoosePartyAdapter.RevealedButtonCallbacks {
    private Context context;
    /**
     * Host activity cast in initialize and cleared in onDetach; addNewGuest and
     * navigateToGuestPhoto call through it.
     */
    private FastPassChoosePartyFragment.FastPassChoosePartyActions choosePartyActions;
    /**
     * Members from the latest successful event, or the session's cached copy after a failure;
     * countPassesAndTickets and getNonConflictedMembers read it without a null check.
     */
    protected DLRFastPassAllPartyMembers allPartyMembers;
    /**
     * A value of -1 means not counted yet. The count runs on the first getter call after the members are loaded.
     */
    private int numberOfTickets = -1;
    private int numberOfPasses = -1;
    /**
     * One-shot flag: when set, the next showEmptyList opens the add-guest flow at once and clears
     * the flag.
     */
    private boolean showTicketLinkingImmediately;
    /**
     * Adapter row of the latest ACTION_DOWN recorded by the touch listener; -1 until the first
     * touch.
     */
    private int lastTouchedRow = -1;
    protected DisneyProgressDialog dialog;
    /**
     * Created on the first lock and then reused, so unlockRecyclerView removes the same instance
     * that lockRecyclerView added.
     */
    protected DLRFastPassRecyclerViewTouchDisabler touchDisabler;
    /**
     * Filled by FastPassUpperBaseChoosePartyFragment_MembersInjector; here it only decides whether
     * a failure shows the error banner.
     */
    @Inject
    DLRFastPassNetworkReachabilityManager networkReachabilityController;
    /**
     * Its party cache is cleared before each reload started from onActivityResult.
     */
    @Inject
    DLRFastPassManager fastPassManager;

    @Override
    protected LinearLayoutManager createLinearLayoutManager(){
        DLRFastPassLinearLayoutManager layoutManager = new DLRFastPassLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Linking completion reloads whatever the resultCode is, while sign-in reloads only on
        // RESULT_OK; both clear the manager's party cache before calling retrieveDlrPartyMembers.
        if (requestCode == DLRFastPassConstants.REQUEST_LINKING_COMPLETE_CODE) {
            hideEmptyList();
            showLoadingPartyMembers();
            fastPassManager.cleanPartyCache();
            retrieveDlrPartyMembers();
        } else if ((requestCode == LoginActivity.REQUEST_SIGNIN) && (resultCode == Activity.RESULT_OK)) {
            hideEmptyList();
            showLoadingPartyMembers();
            fastPassManager.cleanPartyCache();
            retrieveDlrPartyMembers();
        } else if (resultCode == DLRFastPassConstants.REQUEST_EDIT_NICKNAME_CODE) {
            updateNickName(data);
        }
        // The superclass sees every result after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the party members on success or when cached members exist, otherwise handles the failure
     *
     * @param dlrFastPassAllPartyMembersEvent
     */
    public void onDLRAllPartyMembersEvent(final DLRFastPassAllPartyMembersEvent dlrFastPassAllPartyMembersEvent) {
        // The condition holds on success, or on failure when the session already holds members;
        // populateAllPartyMembers then chooses which source to use.
        if (dlrFastPassAllPartyMembersEvent.isSuccess() || (!dlrFastPassAllPartyMembersEvent.isSuccess() && (getSession().getAllPartyMembers() != null))) {
            populateAllPartyMembers(dlrFastPassAllPartyMembersEvent);
            // Only Error is caught: it shows the generic banner and stops the loading indicator
            // instead of showing members, while exceptions propagate.
            try {
                processValidResult();
                showMembers();
            } catch (Error error){
                showGenericErrorBanner(dlrFastPassAllPartyMembersEvent);
                hideLoadingPartyMembers();
            }
        } else {
            processFailureResult(dlrFastPassAllPartyMembersEvent);
        }
    }

    public void populateAllPartyMembers(final DLRFastPassAllPartyMembersEvent dlrFastPassAllPartyMembersEvent) {
        // newPartyMembers is reset for every event, whether it succeeded or failed.
        newPartyMembers = Lists.newArrayList();
        if (dlrFastPassAllPartyMembersEvent.isSuccess()) {
            allPartyMembers = dlrFastPassAllPartyMembersEvent.getPayload();
            getSession().setAllPartyMembers(allPartyMembers);
        } else {
            allPartyMembers = getSession().getAllPartyMembers();
            showGenericErrorBanner(dlrFastPassAllPartyMembersEvent);
            continueButton.setEnabled(false);
            hideLoadingPartyMembers();
        }
        // The displayed list comes from whichever source was chosen, and the cached counts are
        // invalidated so the next getter recounts the new members.
        partyMembers = DLRFastPassAllPartyMembers.toCompatibleList(allPartyMembers);
        numberOfPasses = -1;
        numberOfTickets = -1;
    }

    protected abstract void processValidResult();

    protected void processFailureResult(final DLRFastPassAllPartyMembersEvent dlrFastPassAllPartyMembersEvent) {
        // Without a connection the banner is skipped, but the empty list is still shown.
        if(this.networkReachabilityController.hasConnection()) {
            showGenericErrorBanner(dlrFastPassAllPartyMembersEvent);
        }
        hideLoadingPartyMembers();
        // Cleared before showEmptyList so that a failure never opens the add-guest flow
        // automatically.
        setShowTicketLinkingImmediately(false);
        showEmptyList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize runs first, so a host activity without FastPassChoosePartyActions fails
        // before any view setup.
        initialize();
        context = getActivity();
        layoutManager = createLinearLayoutManager();

        // Built here as non-cancelable; onStart then changes it, which relies on onActivityCreated
        // having run first in the fragment lifecycle.
        dialog = new DisneyProgressDialog.Builder(getContext()).setCancelable(false).setDimAmount(0.3f).create();
    }

    @Override
    public void onStart() {
        dialog.removeText();
        // While started, the dialog can be cancelled, and cancelling it re-enables the continue
        // button.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // re-enable the continue button when the progress dialog is cancelled
                continueButton.setEnabled(true);
            }
        });

        super.onStart();
    }

    @Override
    public void onPause() {
            super.onPause();
            // The selection is saved only when the session, its selected members and a non-empty
            // adapter list all exist and the fragment is alive; otherwise setSelectedGuestXids is
            // not called.
            if (this.getSession() != null && this.getSession().getPartyMembers() != null && !fastPassChoosePartyAdapter.getAllMembers().isEmpty() && this.isFragmentAlive())
        {
            setSelectedGuestXids(DLRFastPassCommonFunctions.getSelectedPartyMemberXidsString(actionListener));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        choosePartyActions = null;
    }

    @Override
    public void unlockRecyclerView() {
        // Reverses lockRecyclerView: it restores the default animator, removes the touch disabler
        // and notifies every row as changed so each one is rebound.
        recyclerView.setItemAnimator(AnimUtils.getDefaultFastPassItemAnimator(getResources(), (FastPassItemAnimator) recyclerView.getItemAnimator()));
        recyclerView.removeOnItemTouchListener(touchDisabler);
        fastPassChoosePartyAdapter.notifyItemRangeChanged(0, fastPassChoosePartyAdapter.getItemCount());
        recyclerView.invalidate();
    }

    @Override
    public void lockRecyclerView() {
        // Nothing happens while items animate, so no touch disabler is added in that case.
        if (recyclerView.isAnimating()) {
            return;
        }
        if (touchDisabler == null) {
            touchDisabler = new DLRFastPassRecyclerViewTouchDisabler();
        }
        recyclerView.invalidate();
        // A reset animator is installed before touches are blocked through the shared disabler.
        recyclerView.setItemAnimator(AnimUtils.resetFastPassItemAnimator((FastPassItemAnimator) recyclerView.getItemAnimator()));
        recyclerView.addOnItemTouchListener(touchDisabler);
    }

    protected abstract void setSelectedGuestXids(String guestXidsSelected);

    protected abstract void retrieveDlrPartyMembers();

    protected abstract void updateNickName(Intent data);

    @Override
    protected void updateSelectedParty() {
        // Copies the adapter's current selection into the session.
        actionListener.getSession().setPartyMembers(fastPassChoosePartyAdapter.getSelectedMembers());
    }

    @Override
    protected boolean showContinueButton() {
        // Continue is enabled only when at least one member is selected; the method returns true
        // in every case, so the button stays shown.
        continueButton.setEnabled(!fastPassChoosePartyAdapter.getSelectedMembers().isEmpty());
        continueButton.invalidate();
        return true;
    }

    @Override
    protected void initialize() {
        try {
            // A failed cast is rethrown with a message that names the activity.
            choosePartyActions = (FastPassChoosePartyFragment.FastPassChoosePartyActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassChoosePartyActions.");
        }
    }

    /**
     * Left empty at this level, along with scrollContent and trackStateAffiliation.
     */
    @Override
    protected void initAnalytics() {
    }

    @Override
    protected void scrollContent(boolean toTop) {
    }

    @Override
    protected void trackStateAffiliation(final boolean isUserAuthenticated) {
    }

    protected void showEmptyList() {
        // Requires a created view; checkNotNull throws otherwise.
        Preconditions.checkNotNull(getView());
        continueButton.setVisibility(View.GONE);
        handleBottomButtonBehavior(continueButton, false);
        getView().findViewById(R.id.scrollable_child).setVisibility(View.GONE);
        getView().findViewById(R.id.emptyListLayout).setVisibility(View.VISIBLE);
        final View linkTicket = getView().findViewById(R.id.dlr_fp_link_ticket);

        // actionListener is cast to the same FastPassChoosePartyActions interface that initialize
        // requires of the activity.
        final FastPassChoosePartyFragment.FastPassChoosePartyActions castedListener = (FastPassChoosePartyFragment.FastPassChoosePartyActions) actionListener;
        linkTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackAction("LinkTktsAndPass");
                castedListener.addNewGuest(null);
            }
        });
        linkTicket.setContentDescription(getString(R.string.dlr_fp_accessibility_link_a_ticket_or_pass_button));
        // The flag is cleared before addNewGuest runs, so it fires only once.
        if (showTicketLinkingImmediately) {
            showTicketLinkingImmediately = false;
            castedListener.addNewGuest(null);
        }
    }

    protected void hideEmptyList() {
        // Unlike showEmptyList, this leaves the continue button's visibility unchanged.
        getView().findViewById(R.id.scrollable_child).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.emptyListLayout).setVisibility(View.GONE);
    }

    /**
     * Keeps each input member whose id matches no conflict's guest xid, in input order. For
     * example, inputs with ids A and B and one conflict with guest xid B return a list holding
     * only A.
     */
    public List<FastPassPartyMemberModel> getNonConflictedMembers(List<FastPassPartyMemberModel> partyMemberWalletTargetModels) {

        List<FastPassPartyMemberModel> list = new ArrayList<>();
        List<DLRFastPassPartyMemberConflict> conflicts = allPartyMembers.getConflicts();

        for (FastPassPartyMemberModel target: partyMemberWalletTargetModels) {
            String targetId = target.getId();
            // Each member is added first and removed again if any conflict matches it.
            list.add(target);
            List<DLRFastPassPartyMemberConflict> filteredConflicts =
                    FluentIterable.from(conflicts).filter(getConflictIdPredicate(targetId)).toList();
            if (filteredConflicts.size() != 0) {
                list.remove(target);
            }
        }
        return list;
    }

    public Predicate<DLRFastPassPartyMemberConflict> getConflictIdPredicate(final String targetId) {
        return new Predicate<DLRFastPassPartyMemberConflict>() {
            @Override
            public boolean apply(DLRFastPassPartyMemberConflict conflict) {
                // A conflict matches by comparing its guest xid with the member's id.
                return conflict.getGuestXid().equals(targetId);
            }
        };
    }

    public void setShowTicketLinkingImmediately(boolean showTicketLinkingImmediately) {
        this.showTicketLinkingImmediately = showTicketLinkingImmediately;
    }

    /**
     * Lazy: the first call after population counts passes and tickets together, so
     * getNumberOfTickets then needs no second pass.
     */
    public int getNumberOfPasses() {
        if (-1 == numberOfPasses) {
            countPassesAndTickets();
        }
        return numberOfPasses;
    }

    public int getNumberOfTickets() {
        if (-1 == numberOfTickets) {
            countPassesAndTickets();
        }
        return numberOfTickets;
    }

    /**
     * Every member whose type is not PASS counts as a ticket. For example, PASS, PASS and one
     * member of another type give 2 passes and 1 ticket.
     */
    private void countPassesAndTickets() {
        numberOfPasses = 0;
        numberOfTickets = 0;
        for (DLRFastPassPartyMember partyMember : allPartyMembers.getPartyMembers()) {
            if (partyMember.getTicketType() == DLRFastPassTicketTypes.PASS) {
                numberOfPasses++;
            } else {
                numberOfTickets++;
            }
        }
    }

    public void trackAction(String action) {
        // Adds the FastPass link category to the helper's default context before tracking.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass");
        analyticsHelper.trackAction(action, context);
    }

    /**
     * Unchecked cast: the caller chooses T, and a mismatched type fails with ClassCastException
     * where the result is used.
     */
    public <T extends DLRFastPassSession> T getSession() {
        return ( T ) actionListener.getSession();
    }

    @Override
    public void setLastTouchedRow(int row) {
        this.lastTouchedRow = row;
    }

    @Override
    public int getLastTouchedRow() {
        return lastTouchedRow;
    }

    @Override
    public void addNewGuest() {
        // Forwards to the host activity and passes this fragment along.
        choosePartyActions.addNewGuest(this);
    }

    @Override
    public void cleanConflicts() {
        // Clears the level-1 conflict resolution held in the session.
        actionListener.getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
    }

    @Override
    public void navigateToGuestPhoto(FastPassPartyMemberModel partyMember, GuestPhotoLauncher.PhotoEntryViewType photoEntryViewType) {
        // Works only between initialize and onDetach, because choosePartyActions is null outside
        // that span.
        choosePartyActions.navigateToGuestPhoto(partyMember, photoEntryViewType);
    }
}
