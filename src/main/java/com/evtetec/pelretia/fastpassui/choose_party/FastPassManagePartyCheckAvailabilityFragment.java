/*
 * Checks whether an existing experience can still be booked after the party is changed.
 * checkForAvailability sends the party's entitlement ids, the added and removed guest xids, and
 * the entitlements to cancel from conflict resolution. The reply arrives as a FastPassOfferEvent
 * in onFastPassUpdatePartyForEntitlement. If exactly one time comes back at the party's original
 * start, the activity is told straight away; otherwise alternative times are shown for the user to
 * pick. Along the way the activity's navigation map is rewritten, so that leaving
 * review-and-confirm returns either to the manage-party screen or to this one. The hosting
 * activity must implement FastPassManagePartyCheckAvailabilityActions and supplies the
 * modify-party session.
 */
package com.evtetec.pelretia.fastpassui.choose_party;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassSessionFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fragment to support modify party check availability flow.
 */
public class FastPassManagePartyCheckAvailabilityFragment extends FastPassCheckAvailabilityFragment {

    /**
     * Shown, with the no-inventory text, only when alternative times are offered instead of the
     * original one.
     */
    private View conflictTimeContainer;
    private TextView conflictTimeText;

    /**
     * The three time slots filled by configureTimesView; each click handler maps its slot to an
     * index in the offer's times through an integer resource.
     */
    private LinearLayout experienceTimeLeft;
    private LinearLayout experienceTimeRight;
    private LinearLayout experienceTimeCenter;

    private FastPassManagePartyCheckAvailabilityActions fastPassManagePartyCheckAvailabilityActions;
    /**
     * Obtained from the activity in initialize; onActivityCreated and checkForAvailability
     * dereference it, so initialize must have run before them.
     */
    private FastPassModifyPartySession fastPassModifyPartySession;

    public static FastPassManagePartyCheckAvailabilityFragment newInstance() {
        return new FastPassManagePartyCheckAvailabilityFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        conflictTimeContainer = view.findViewById(R.id.fp_conflict_time_container);
        conflictTimeText = view.findViewById(R.id.fp_conflict_time_text);

        experienceTimeLeft = view.findViewById(R.id.fp_experience_time_left);
        experienceTimeRight = view.findViewById(R.id.fp_experience_time_right);
        experienceTimeCenter = view.findViewById(R.id.fp_experience_time_center);

        otherExperiencesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outstanding offer requests are cancelled before navigation is handed to the
                // activity.
                cancelRequestedOfferSets();
                availabilityAnalyticsHelper.trackActionSeeOtherExperiences();
                fastPassManagePartyCheckAvailabilityActions.seeOtherExperiences();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records the selected party as the party being modified; the offer handler compares
        // returned times against its start time.
        fastPassModifyPartySession.setModifyParty(fastPassModifyPartySession.getSelectedParty());
        // Until an offer says otherwise, leaving review-and-confirm returns to this screen.
        configNavigationFlow(FastPassManagePartyCheckAvailabilityFragment.class);
    }

    @Override
    protected void initialize() {
        try {
            fastPassManagePartyCheckAvailabilityActions = (FastPassManagePartyCheckAvailabilityActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassManagePartyCheckAvailabilityActions.");
        }
        // The session is read only after the cast succeeds, so a wrong activity type fails with
        // the explanatory ClassCastException first.
        fastPassModifyPartySession = fastPassManagePartyCheckAvailabilityActions.getFastPassModifyPartySession();
    }

    /**
     * Mutates the activity-owned map for the session's current flow, keyed by the
     * review-and-confirm fragment's simple name. For example, passing FastPassManagePartyFragment
     * stores "FastPassModifyReviewAndConfirmFragment" mapped to "FastPassManagePartyFragment". The
     * map must already hold an entry for that flow.
     */
    protected void configNavigationFlow(Class fragment) {
        Map<NavigationFlow, Map<String, String>> navigationMap = fastPassManagePartyCheckAvailabilityActions.getNavigationMap();
        Map<String, String> map = navigationMap.get(actionListener.getSession().getNavigationFlow());
        map.put(FastPassModifyReviewAndConfirmFragment.class.getSimpleName(), fragment.getSimpleName());
    }

    @Override
    protected void checkForAvailability(){
        FastPassConflictResolutionManager conflictResolutionManager = fastPassModifyPartySession.getFastPassConflictResolutionManager();

        // A copy is used so the session's added list is left unchanged. Guests removed at any
        // conflict level are excluded, so if X and Y were added and Y was removed, only X's xid is
        // sent.
        List<FastPassPartyMemberModel> addedGuests = Lists.newArrayList(fastPassModifyPartySession.getAddedPartyMembers());
        addedGuests.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        // Earlier offer requests are cancelled before a new one is sent, and load timing starts
        // just before the request.
        cancelRequestedOfferSets();

        availabilityAnalyticsHelper.initLoadTimeAction();
        fastPassManager.getUpdatedPartyForEntitlement(fastPassModifyPartySession.getSelectedParty().getAllEntitlementsIds(),
                FastPassPartyMemberOnParty.getGuestsXid(addedGuests),
                FastPassPartyMemberOnParty.getGuestsXid(fastPassModifyPartySession.getRemovedPartyMembers()),
                FastPassSessionFunctions.getEntitlementsToCancelConflictAll(conflictResolutionManager),
                false, fastPassModifyPartySession.getSelectedParty().getStartDateTime());
    }

    @Override
    protected Date getStartDateTime() {
        return fastPassModifyPartySession.getSelectedParty().getStartDateTime();
    }

    @Override
    protected int getPartySize() {
        // The party size is the session's updated member list, after the additions and removals.
        return fastPassModifyPartySession.getUpdatedPartyMembersToBookExperience().size();
    }

    @Override
    protected FastPassPartyModel getPartyModel() {
        // Reads the selected party from the general session through actionListener, not from
        // fastPassModifyPartySession.
        return actionListener.getSession().getSelectedParty();
    }

    @Override
    protected int getTitle() {
        return R.string.fp_manage_party_check_availability_title;
    }

    @Override
    protected int getOtherExperienceButtonText() {
        return R.string.fp_see_other_experiences_button;
    }

    @Override
    protected int getStringResourceForNoInventory() {
        return R.string.fp_no_inventory;
    }

    /**
     * Handles the FastPassOfferEvent and calls onCheckAvailabilityEvent()
     * @param event FastPassOfferEvent
     */
    @Subscribe
    public void onFastPassUpdatePartyForEntitlement(FastPassManager.FastPassOfferEvent event) {

        // The request id is stored before success is checked, so it is updated even for failed
        // events.
        fastPassModifyPartySession.setRequestId(event.getRequestId());

        List<FastPassPartyMemberModel> guestsSelected = fastPassModifyPartySession.getUpdatedPartyMembersToBookExperience();
        // The base handler processes the event first, and the view it returns is passed on to the
        // activity when a time is chosen.
        final View shareContainer = onCheckAvailabilityEvent(event);

        if (event.isSuccess()) {
            final FastPassOffer fastPassOffer = event.getPayload();
            if (!event.getNoOffersAvailable()) {
                // Skips the time choice only when exactly one time is offered, both start times
                // are non-null, and they compare equal. An original time of 10:00 with a single
                // 10:00 offer proceeds at once; a single 10:30 offer, or two offers, shows the
                // choices.
                if (fastPassOffer.getTimes().size() == 1 &&
                        fastPassOffer.getTimes().get(0).getStartDateTime() != null
                        && fastPassModifyPartySession.getModifyParty().getStartDateTime() != null
                        && fastPassOffer.getTimes().get(0).getStartDateTime().
                        compareTo(fastPassModifyPartySession.getModifyParty().getStartDateTime()) == 0) {
                    // This screen is being skipped, so leaving review-and-confirm must return to
                    // the manage-party screen.
                    configNavigationFlow(FastPassManagePartyFragment.class);
                    availabilityAnalyticsHelper.trackActionLoadTimePartyAvailable(fastPassModifyPartySession.getSelectedParty(), fastPassOffer.getFacilityType(), guestsSelected.size(), getResources());
                    fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(shareContainer,
                            fastPassOffer,
                            fastPassOffer.getTimes().get(0));
                } else {
                    availabilityAnalyticsHelper.trackStateIncreasePartyAvailableOptions(getClass().getSimpleName(),
                            fastPassModifyPartySession.getSelectedParty(),
                            fastPassOffer.getFacilityType(), guestsSelected.size(), fastPassOffer.getTimes().size(), getResources());

                    // The user picks a time on this screen, so leaving review-and-confirm returns
                    // here.
                    configNavigationFlow(FastPassManagePartyCheckAvailabilityFragment.class);

                    offersAvailableContainer.setVisibility(View.VISIBLE);
                    conflictTimeContainer.setVisibility(View.VISIBLE);
                    // The no-inventory text heads the alternative times and is also tracked as a
                    // user alert under this screen's title.
                    String text = getResources().getString(R.string.fp_no_inventory);
                    conflictTimeText.setText(text);
                    availabilityAnalyticsHelper.trackUserAlert(text, getString(getTitle()));

                    fastPassOffer.configureTimesView(experienceTimeLeft, experienceTimeCenter, experienceTimeRight);
                    experienceTimeLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The index is read from an integer resource when the slot is clicked,
                            // and the chosen time is handed to the activity along with the share
                            // container.
                            FastPassOfferTime fastPassOfferTime = fastPassOffer.getTimes().get(getResources().getInteger(R.integer.leftExperience));
                            availabilityAnalyticsHelper.trackActionTimeSelected(fastPassOfferTime);
                            fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(
                                    shareContainer, fastPassOffer, fastPassOfferTime);
                        }
                    });
                    experienceTimeCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FastPassOfferTime fastPassOfferTime = fastPassOffer.getTimes().get(getResources().getInteger(R.integer.centerExperience));
                            availabilityAnalyticsHelper.trackActionTimeSelected(fastPassOfferTime);
                            fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(
                                    shareContainer, fastPassOffer, fastPassOfferTime);
                        }
                    });
                    experienceTimeRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FastPassOfferTime fastPassOfferTime = fastPassOffer.getTimes().get(getResources().getInteger(R.integer.rightExperience));
                            availabilityAnalyticsHelper.trackActionTimeSelected(fastPassOfferTime);
                            fastPassManagePartyCheckAvailabilityActions.offerSelectedUpdateParty(
                                    shareContainer, fastPassOffer, fastPassOfferTime);
                        }
                    });

                    // The other-experiences button appears only when the offer's times are not
                    // near.
                    if (!fastPassOffer.isNearTimes()) {
                        otherExperiencesButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no offers at all, analytics records zero options using the party's own
                // facility type, since there is no offer to take it from.
                availabilityAnalyticsHelper.trackStateIncreasePartyAvailableOptions(getClass().getSimpleName(),
                        fastPassModifyPartySession.getSelectedParty(),
                        fastPassModifyPartySession.getSelectedParty().getFacilityType(), guestsSelected.size(), 0, getResources());
                showNoInventoryMessage();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Cancels pending offer requests on the way out and returns false, leaving back handling
        // to the caller.
        cancelRequestedOfferSets();
        return false;
    }

    @Override
    protected void doInjectDependencies(FastPassUIComponent uiComponent) {
        uiComponent.inject(this);
    }

    @Override
    protected String getLoadingString() {
        // The loading text is empty when at least as many guests are removed as added. Removing
        // two and adding one gives "", while adding two and removing one uses the base text.
        return (fastPassModifyPartySession.getRemovedPartyMembers().size() >= fastPassModifyPartySession.getAddedPartyMembers().size())
                ? "" : super.getLoadingString();
    }


    /**
     * Interface developed to abstract the certain actions that need to be performed
     * when events occur.
     */
    public interface FastPassManagePartyCheckAvailabilityActions {
        /**
         * After a service availability has been selected
         *
         * @param shareContainer
         * @param fastPassOffer
         * @param fastPassOfferTime
         */
        void offerSelectedUpdateParty(View shareContainer, FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime);

        /**
         * Called when the users presses View Other Experiences button
         */
        void seeOtherExperiences();

        /**
         * Owned by the activity and changed in place by configNavigationFlow; it needs an entry
         * for each navigation flow this screen runs in.
         */
        Map<NavigationFlow, Map<String, String>> getNavigationMap();

        /**
         * Read once, in initialize, and shared with the activity from then on.
         */
        FastPassModifyPartySession getFastPassModifyPartySession();
    }
}
