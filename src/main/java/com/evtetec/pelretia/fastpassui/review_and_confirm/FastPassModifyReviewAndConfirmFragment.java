/*
 * Shows the review-and-confirm step for changing an existing FastPass party, reusing the base
 * review fragment but taking party data from a FastPassModifyPartySession supplied by the host
 * activity. The factory methods store flags in the arguments, and onCreate reads the
 * replace-experience flag back out. checkInitialization is the only place the session field is
 * assigned, and the other overrides read it without a null check. sendConfirmation either books a
 * new offer or cancels the removed members' entitlements, and the Otto-subscribed handlers then
 * report analytics and move on or show an error. Several methods first drop level-3 conflict
 * removals from the added members before deciding.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import com.evtetec.pelretia.fastpassui.FastPassUIComponent;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassModifyPartySession;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassSessionFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolutionManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassReviewAndConfirmTransitionHelper;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FastPassModifyReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {
	/**
	 * Assigned only in checkInitialization; every other method that reads it dereferences it
	 * directly.
	 */
	private FastPassModifyPartySession fastPassModifyPartySession;
	/**
	 * True only for fragments built by newInstanceWithTransition; it picks the base overlap check
	 * over the modify-specific one.
	 */
	private boolean fromReplaceExperience;

	/**
	 * For a party that is only being reduced: no day identifier, no transition, and "overlapping"
	 * fixed to false.
	 */
	public static FastPassModifyReviewAndConfirmFragment newInstanceReduceParty(String fastPassAnalyticState) {
		FastPassModifyReviewAndConfirmFragment fragment = new FastPassModifyReviewAndConfirmFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean("overlapping", false);
		arguments.putBoolean("KEY_FROM_REPLACE_EXPERIENCE", false);
		arguments.putString("entity_type", fastPassAnalyticState);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Same as newInstanceWithTransition, except that it marks the flow as not coming from
	 * replace-experience and carries no time filter.
	 */
	public static FastPassModifyReviewAndConfirmFragment newInstanceFromCheckAvailability(int dayOfTheWeek,
			Resources res, boolean isOverlapping, String fastPassAnalyticState) {
		FastPassModifyReviewAndConfirmFragment fragment = new FastPassModifyReviewAndConfirmFragment();
		new FastPassReviewAndConfirmTransitionHelper(fragment, res).setTransitionFromSelectExperience();
		Bundle arguments = new Bundle();
		arguments.putInt("KEY_DETAIL_IDENTIFIER", dayOfTheWeek);
		arguments.putBoolean("overlapping", isOverlapping);
		arguments.putBoolean("KEY_FROM_REPLACE_EXPERIENCE", false);
		arguments.putString("entity_type", fastPassAnalyticState);
		fragment.setArguments(arguments);
		return fragment;
	}

	public static FastPassModifyReviewAndConfirmFragment newInstanceWithTransition(int dayOfTheWeek, Resources res,
			boolean isOverlapping, Optional<String> filterTime, Optional<Pair<String, String>> timeRange,
			String fastPassAnalyticState) {
		FastPassModifyReviewAndConfirmFragment fragment = new FastPassModifyReviewAndConfirmFragment();
		new FastPassReviewAndConfirmTransitionHelper(fragment, res).setTransitionFromSelectExperience();
		Bundle arguments = new Bundle();
		arguments.putInt("KEY_DETAIL_IDENTIFIER", dayOfTheWeek);
		arguments.putBoolean("overlapping", isOverlapping);
		// A filter time wins over a range. For example, with filterTime absent and timeRange
		// ("9:00", "10:00"), only KEY_START_TIME and KEY_END_TIME are written; if both are absent,
		// no time key is stored.
		if (filterTime.isPresent()) {
			arguments.putString("KEY_FILTER_TIME", filterTime.get());
		} else if (timeRange.isPresent()) {
			arguments.putString("KEY_START_TIME", timeRange.get().first);
			arguments.putString("KEY_END_TIME", timeRange.get().second);
		}
		arguments.putBoolean("KEY_FROM_REPLACE_EXPERIENCE", true);
		arguments.putString("entity_type", fastPassAnalyticState);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Reset first so that arguments without the key leave the flag false.
			fromReplaceExperience = false;
			if (arguments.containsKey("KEY_FROM_REPLACE_EXPERIENCE")) {
				fromReplaceExperience = arguments.getBoolean("KEY_FROM_REPLACE_EXPERIENCE");
			}
		}
	}

	@Override
	protected void trackPressContinue() {
		FastPassConflictResolutionManager manager = fastPassModifyPartySession.getFastPassConflictResolutionManager();
		// Copied before removeAll so the session's own list is left unchanged. For example, added
		// {A, B} with level-3 removed {B} leaves {A}, which tracks the resolve-replace action
		// instead of the base continue event.
		List<FastPassPartyMemberModel> addedMembers = Lists.newArrayList(fastPassModifyPartySession
				.getAddedPartyMembers());
		addedMembers.removeAll(manager.getRemovedGuestLevel3());
		if (addedMembers.isEmpty()) {
			super.trackPressContinue();
		} else {
			fastPassReviewAndConfirmAnalyticsHelper.trackReviewConfirmGuestResolveReplaceAction();
		}
	}

	@Override
	protected void trackStateReviewAndConfirm() {
		Bundle arguments = getArguments();
		// Tracking is skipped entirely when no entity_type argument was given.
		if (arguments != null && arguments.containsKey("entity_type")) {
			fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/summary", "FastPass+ Mod", getFastPassParty(),
					getPartyMembers().size(), getResources(), arguments.getString("entity_type"), getClass()
							.getSimpleName(), getFastPassParty().getFacilityId());
		}
	}

	@Override
	protected int getTitlePartyMembers() {
		return R.string.fp_review_and_confirm_update_party_title;
	}

	@Override
	protected int getButtonName() {
		return R.string.fp_review_and_confirm_modify_button;
	}

	@Override
	protected FastPassPartyModel getFastPassParty() {
		return fastPassModifyPartySession.getModifyParty();
	}

	@Override
	protected List<String> getEntitlementsOfExperiencesToBeCancelled() {
		List<String> entitlementIds = super.getEntitlementsOfExperiencesToBeCancelled();
		FastPassConflictResolutionManager resolutionManager = fastPassModifyPartySession
				.getFastPassConflictResolutionManager();

		// When an all-level conflict exists, the map's value collections are flattened into one
		// list of entitlement ids; otherwise nothing is added.
		entitlementIds.addAll(resolutionManager.hasAllLevelConflict() ? Lists.newArrayList(Iterables
				.concat(resolutionManager.getConflictResolutionLevelAll().getConflictEntitlementToCancel().values()))
				: Lists.<String> newArrayList());

		// If the modified party no longer matches the selected party's experience and time, the
		// entitlements of members who stay are cancelled as well.
		if (!fastPassModifyPartySession.getModifyParty().sameExperienceAndTime(
				fastPassModifyPartySession.getSelectedParty())) {
			entitlementIds.addAll(fastPassModifyPartySession.getEntitlementsOfMembersKeptOnTheParty());
		}
		return entitlementIds;
	}

	@Override
	protected void initReviewAndConfirm() {
		// Canceled guests are added to the adapter before the base initialization runs.
		checkForRemovedGuestsChangePartyFlow();
		super.initReviewAndConfirm();
	}

	/**
	 * Does nothing when the session reports no removed members.
	 */
	private void checkForRemovedGuestsChangePartyFlow() {
		if (fastPassModifyPartySession.hasRemovedPartyMembers()) {
			List<FastPassPartyMemberModel> guestsCanceled = Lists.newArrayList(fastPassModifyPartySession
					.getRemovedPartyMembers());
			fastPassReviewAndConfirmAdapter.addGuestsCanceled(guestsCanceled);
			setDetectBottomListener();
		}
	}

	@Override
	protected int getLoadingAnimationText() {
		return R.string.fp_review_and_confirm_loader_modify_flow;
	}

	@Override
	protected void sendConfirmation() {
		// Marks the button as busy; both response handlers call updateConfirmButton(false).
		updateConfirmButton(true);
		FastPassConflictResolutionManager manager = fastPassModifyPartySession.getFastPassConflictResolutionManager();
		boolean hasLevel3Conflict = manager.hasLevel3Conflict();

		// Both values stay null when there is no level-3 conflict, and are passed to bookFastPass
		// that way.
		ArrayList<String> removedMembersXIDs = hasLevel3Conflict ? Lists.newArrayList(manager
				.getConflictResolutionLevel3().getRemovedMembersXIDs()) : null;
		ArrayList<String> entitlementsToCancel = manager.hasLevel3Conflict() ? Lists.newArrayList(Iterables
				.concat(manager.getConflictResolutionLevel3().getConflictEntitlementToCancel().values())) : null;
		List<FastPassPartyMemberModel> addedMembers = Lists.newArrayList(fastPassModifyPartySession
				.getAddedPartyMembers());
		addedMembers.removeAll(manager.getRemovedGuestLevel3());
		// Booking takes precedence: if any added member survives the level-3 filter, bookFastPass
		// is sent even when members were also removed.
		if (!addedMembers.isEmpty()) {
			fastPassManager.bookFastPass(fastPassModifyPartySession.getOfferId(), entitlementsToCancel,
					removedMembersXIDs);
		} else if (fastPassModifyPartySession.hasRemovedPartyMembers()) {
			fastPassManager.cancelEntitlementById(fastPassModifyPartySession.getEntitlementsOfRemovedMembers());
		}
	}

	@Subscribe
	public void onCancelEntitlementById(final FastPassManager.FastPassCancelEntitlementByIdEvent event) {
		// The button is restored whether or not the cancellation succeeded.
		updateConfirmButton(false);
		if (event.isSuccess()) {
			Bundle arguments = getArguments();
			// Flags in the same positions as in onBookFastPassResponse: no members added, members
			// removed, experience unchanged, time unchanged.
			fastPassReviewAndConfirmAnalyticsHelper.trackModifyPartySuccessState(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/confirmation",
					fastPassModifyPartySession.getSelectedParty(), getContext(), getClass().getSimpleName(),
					getFastPassParty().getFacilityId(), arguments.getString("entity_type"), getPartyMembers().size(),
					false, true, false, false);
			animationToConfirmationScreen();
		} else {
			showGenericTransactionalErrorBanner();
		}
	}

	@Override
	@Subscribe
	public void onBookFastPassResponse(final FastPassManager.FastPassBookStatusEvent event) {
		// Base handling runs first; modify analytics are sent only for a successful booking with
		// no member conflicts.
		super.onBookFastPassResponse(event);
		if (event.isSuccess() && !event.getMemberHasConflicts()) {
			FastPassConflictResolutionManager manager = fastPassModifyPartySession
					.getFastPassConflictResolutionManager();
			List<FastPassPartyMemberModel> addedMembers = Lists.newArrayList(fastPassModifyPartySession
					.getAddedPartyMembers());
			addedMembers.removeAll(manager.getRemovedGuestLevel3());

			List<FastPassPartyMemberModel> removedMembers = Lists.newArrayList(fastPassModifyPartySession
					.getRemovedPartyMembers());
			removedMembers.removeAll(manager.getRemovedGuestLevel3());

			Bundle arguments = getArguments();
			FastPassPartyModel selectedParty = fastPassModifyPartySession.getSelectedParty();
			FastPassPartyModel modifyParty = fastPassModifyPartySession.getModifyParty();
			// For the same experience at a different time, sameExperience is true and
			// sameExperienceAndTime false, so the last flag is true and the "experience changed"
			// flag is false.
			boolean sameExperience = selectedParty.sameExperience(modifyParty);
			boolean sameExperienceAndTime = selectedParty.sameExperienceAndTime(modifyParty);
			fastPassReviewAndConfirmAnalyticsHelper.trackModifyPartySuccessState(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/confirmation",
					event.getPayload(), getContext(), getClass().getSimpleName(), getFastPassParty().getFacilityId(),
					arguments.getString("entity_type"), getPartyMembers().size(), !addedMembers.isEmpty(),
					!removedMembers.isEmpty(), !sameExperience, sameExperience && !sameExperienceAndTime);
		}
	}

	@Override
	protected void checkForOverlappingExperiences() {
		// Replace-experience flows fall back to the base check; other flows request overlaps only
		// when hasOverlappingExperiences is set.
		if (fromReplaceExperience) {
			super.checkForOverlappingExperiences();
		} else {
			if (hasOverlappingExperiences) {
				showLoading();
				FastPassConflictResolutionManager manager = actionListener.getSession()
						.getFastPassConflictResolutionManager();
				// Reads the session through actionListener rather than the field, and the cast
				// assumes it is a modify-party session.
				FastPassModifyPartySession session = (FastPassModifyPartySession) actionListener.getSession();

				List<FastPassPartyMemberModel> addedPartyMembers = Lists.newArrayList(session.getAddedPartyMembers());
				// Unlike the other methods, this filter uses all-level removals rather than
				// level-3 removals.
				addedPartyMembers.removeAll(manager.getRemovedGuestLevelAll());
				fastPassManager.getModifyOverlappingPlans(
						session.getSelectedParty().getAllEntitlementsIds(),
						FastPassPartyMemberOnParty.getGuestsXid(addedPartyMembers),
						FastPassPartyMemberOnParty.getGuestsXid(session.getRemovedPartyMembers()),
						FastPassSessionFunctions.getEntitlementsToCancelConflictAll(manager), false,
						session.getOfferId());
			}
		}
	}

	@Override
	protected List<String> getEntitlementsToReplace() {
		return fastPassModifyPartySession.getEntitlementsToReplace();
	}

	@Override
	protected List<String> getEntitlementsToCancel() {
		return fastPassModifyPartySession.getEntitlementsToCancelToRetrieveExperiences();
	}

	@Override
	protected void checkInitialization() {
		try {
			fastPassModifyPartySession = ((FastPassModifyReviewAndConfirmActions) getActivity())
					.getFastPassModifyPartySession();
		} catch (ClassCastException classCastException) {
			// Rethrown with a message naming the activity that lacks the actions interface.
			throw new ClassCastException(getActivity().toString() + " must implement "
					+ FastPassModifyReviewAndConfirmActions.class.getSimpleName() + ".");
		}

		// Fails fast when the session lacks the modify party or its members, since later methods
		// dereference both.
		if (fastPassModifyPartySession.getModifyParty() == null) {
			throw new IllegalArgumentException(
					"FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
		}
		if (fastPassModifyPartySession.getPartyMembers() == null) {
			throw new IllegalArgumentException(
					"FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
		}
	}

	@Override
	protected List<FastPassPartyMemberModel> getPartyMembers() {
		List<FastPassPartyMemberModel> updatedPartyMembersToBookExperience = fastPassModifyPartySession
				.getUpdatedPartyMembersToBookExperience();
		// The level-3 removals are dropped from the list returned by the session itself, with no
		// copy made first; its size feeds the analytics member counts.
		updatedPartyMembersToBookExperience.removeAll(fastPassModifyPartySession
				.getFastPassConflictResolutionManager().getRemovedGuestLevel3());
		return updatedPartyMembersToBookExperience;
	}

	@Override
	@Subscribe
	public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
		super.onFastPassUserOverlappingPlans(event);
	}

	@Override
	@Subscribe
	public void experiencesToBeCancelled(final FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
		super.experiencesToBeCancelled(event);
	}

	@Override
	protected void doInjectDependencies(FastPassUIComponent fastPassUIComponent) {
		fastPassUIComponent.inject(this);
	}

	@Override
	protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
	}

	/**
	 * Must be implemented by the host activity; checkInitialization casts the activity to it.
	 */
	public interface FastPassModifyReviewAndConfirmActions {
		public FastPassModifyPartySession getFastPassModifyPartySession();
	}

	@Override
	public ErrorBannerFragment.ErrorBannerListener createErrorListenerForBookFastPassFailure() {
		return new ErrorBannerFragment.ErrorBannerListener() {
			@Override
			public void onErrorBannerRetry(String tag) {
				// A retry reruns sendConfirmation, which chooses again between booking and
				// cancelling.
				sendConfirmation();
				fastPassReviewAndConfirmAnalyticsHelper.trackActionConflictsTryAgain();
			}

			@Override
			public void onErrorBannerDismiss(String tag) {
			}
		};
	}

	@Override
	protected int getTransactionalErrorMessage() {
		return R.string.fp_transactional_modify_party_error_message;
	}

	@Override
	public boolean onBackPressed() {
		// Pending offer-set requests are cancelled before the base back handling runs.
		cancelRequestedOfferSets();
		return super.onBackPressed();
	}

}
