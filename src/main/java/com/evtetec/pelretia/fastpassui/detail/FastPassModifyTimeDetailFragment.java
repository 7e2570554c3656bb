/*
 * Builds a time-detail screen for changing an existing booking rather than making a new one,
 * reusing the parent fragment's time-selection logic. The static factory packs the offer, date and
 * optional time filter into the argument bundle. When the screen is set up, it registers itself as
 * the back target for the review-and-confirm and conflict screens of the active flow. Once the
 * activity is created, the host activity's modify session supplies the entitlements to replace or
 * cancel and the selected party members.
 */
package com.evtetec.pelretia.fastpassui.detail;

import android.os.Bundle;
import android.util.Pair;

import com.evtetec.pelretia.fastpassui.commons.FastPassBaseModifySession;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class FastPassModifyTimeDetailFragment extends FastPassTimeDetailFragment {

	private FastPassModifyTimeDetailFragmentActions modifyTimeDetailActions;

	public static FastPassModifyTimeDetailFragment newInstance(FastPassOffer fastPassOffer,
			String selectedDate, Optional<String> filteredTimes,
			Optional<Pair<String, String>> timeFilterPeriod, String timePeriod) {

		Preconditions.checkNotNull("selectedDate can not be null", selectedDate);

		FastPassModifyTimeDetailFragment frag = new FastPassModifyTimeDetailFragment();

		Bundle args = new Bundle();

		args.putParcelable("FastPassOffer", fastPassOffer);
		args.putString("SelectedDate", selectedDate);

		// An exact filtered time takes precedence over a start/end period; if both are absent, no
		// time-filter keys are written at all.
		if (filteredTimes.isPresent()) {
			args.putString("KEY_FILTER_TIME", filteredTimes.get());
		} else if (timeFilterPeriod.isPresent()) {
			args.putString("KEY_START_TIME", timeFilterPeriod.get().first);
			args.putString("KEY_END_TIME", timeFilterPeriod.get().second);
		}
		// The time period is stored in every case, whichever filter was chosen.
		args.putString("KEY_TIME_PERIOD", timePeriod);
		frag.setArguments(args);

		return frag;
	}

	@Override
	protected void configNavigationFlow() {
		// Party modification and experience modification lead to different review screens, so the
		// flow read from the session decides which screen names are mapped back here.
		NavigationFlow navigationFlow = actionListener.getSession().getNavigationFlow();

		Map<String, String> previousScreenMap = timeDetailActions.getNavigationMap().get(navigationFlow);

		String currentFragment = FastPassModifyTimeDetailFragment.class.getSimpleName();

		String reviewAndConfirm1;
		String reviewAndConfirm2;

		if (NavigationFlow.MODIFY_PARTY.equals(navigationFlow)) {
			reviewAndConfirm1 = FastPassModifyReviewAndConfirmFragment.class.getSimpleName();
			reviewAndConfirm2 = FastPassLockOfferModifyReviewAndConfirmFragment.class.getSimpleName();
		} else {
			reviewAndConfirm1 = FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
			reviewAndConfirm2 = FastPassLockOfferModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
		}

		String conflicts = FastPassResolveLockOfferConflictsModifyFlowFragment.class.getSimpleName();

		// Each key is a later screen's simple class name, and each value is the screen to return
		// to, so all three lead back to this fragment.
		previousScreenMap.put(reviewAndConfirm1, currentFragment);
		previousScreenMap.put(reviewAndConfirm2, currentFragment);
		previousScreenMap.put(conflicts, currentFragment);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// The remaining overrides read the session through this reference, so they depend on
			// this step having run first.
			modifyTimeDetailActions = (FastPassModifyTimeDetailFragmentActions) getActivity();
		} catch (ClassCastException e) {
			// This rethrows with a message that names the host activity and the interface it
			// lacks.
			throw new ClassCastException(getActivity() + " must implement " +
					"FastPassModifyTimeDetailFragmentActions.");
		}
	}

	@Override
	protected List<String> getEntitlementsToReplace() {
		return modifyTimeDetailActions.getFastPassBaseModifyExperienceSession()
				.getEntitlementsToReplace();
	}

	@Override
	protected List<String> getSelectedPartyMemberXids() {
		// Each updated party member is converted to its xid string by the model's function, and
		// the results are collected into a list.
		return FluentIterable.from(modifyTimeDetailActions.getFastPassBaseModifyExperienceSession()
				.getUpdatedPartyMembersToBookExperience())
				.transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction())
				.toList();
	}

	@Override
	protected List<String> getConflictEntitlementsToCancel() {
		return modifyTimeDetailActions.getFastPassBaseModifyExperienceSession()
				.getEntitlementsToCancelToRetrieveExperiences();
	}

	/**
	 * The handler is re-declared with the annotation on this class so the event bus picks it up
	 * here, and the work is passed on to the parent.
	 */
	@Subscribe
	@Override
	public void onFastPassTimeDetailPartyModelEvent(FastPassManager.FastPassTimeDetailPartyModelEvent event) {
		super.onFastPassTimeDetailPartyModelEvent(event);
	}

	@Subscribe
	@Override
	public void onFastPassOfferTimesEvent(FastPassManager.FastPassOfferTimesEvent event) {
		super.onFastPassOfferTimesEvent(event);
	}

	/**
	 * The host activity has to implement this so the fragment can reach the shared modify session.
	 */
	public interface FastPassModifyTimeDetailFragmentActions {
		FastPassBaseModifySession getFastPassBaseModifyExperienceSession();
	}
}
