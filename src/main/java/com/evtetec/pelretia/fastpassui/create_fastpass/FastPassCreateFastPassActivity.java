/*
 * Runs the Fast Pass creation flow as a chain of fragments inside one translucent second-level
 * activity, starting from the choose-party screen. onCreate injects dependencies, sets up the
 * shared transition and, on a fresh start only, shows the choose-party fragment with the
 * uncapped-guests flag read from the launching intent. The navigation map and end-of-flow list are
 * handed to the base class through their getters. When the activity is re-delivered an intent
 * flagged as coming back from buying tickets, the purchase is forwarded to the first attached
 * fragment that listens for it.
 */
package com.evtetec.pelretia.fastpassui.create_fastpass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtetec.pelretia.commons.navigation.NavigationExecutor;
import com.evtetec.pelretia.facilityui.fragments.FinderListener;
import com.evtetec.pelretia.fastpassui.FastPassIntentProvider;
import com.evtetec.pelretia.fastpassui.FastPassUIComponentProvider;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.choose_party.FastPassChoosePartyFragment;
import com.evtetec.pelretia.fastpassui.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.pelretia.fastpassui.commons.NavigationFlow;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.pelretia.fastpassui.detail.FastPassBaseDetailFragment;
import com.evtetec.pelretia.fastpassui.detail.FastPassTimeDetailFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.pelretia.fastpassui.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.review_and_confirm.FastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassBaseTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.pelretia.fastpassui.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.pelretia.fastpassui.where_and_when.FastPassWhereAndWhenFragment;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Fast Pass Create Fast Pass Activity This is the main activity to run the creation of a Fast Pass flow. It extends
 * {@link FastPassTranslucentSecondLevelActivity}
 */
public abstract class FastPassCreateFastPassActivity extends FastPassTranslucentSecondLevelActivity
		implements NavigationExecutor, FinderListener,
		FastPassCheckAvailabilityFragment.FastPassCheckAvailabilityActions,
		FastPassChoosePartyFragment.FastPassChoosePartyActions, FastPassBaseDetailFragment.FastPassBaseDetailListener,
		FastPassTimeDetailFragment.FastPassTimeAndExperienceDetailViewActions,
		FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener,
		FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener,
		FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener,
		FastPassReviewAndConfirmFragment.FastPastReviewAndConfirmActions,
		FastPassBaseTimeAndExperienceFragment.FastPassBaseTimeAndExperienceActions,
		FastPassLockOfferCheckAvailabilityFragment.FastPassLockOfferCheckAvailabilityActions,
		FastPassWhereAndWhenFragment.FastPassWhereAndWhenActions {

	/**
	 * Carries no extra, so onCreate reads the uncapped-guests flag as false.
	 */
	public static Intent createIntent(final Context context) {
		return new Intent(context, FastPassCreateFastPassActivity.class);
	}

	/**
	 * Creates an intent that carries whether the party has uncapped guests.
	 */
	public static Intent createIntent(final Context context, final boolean hasUncappedGuests) {
		Intent intent = new Intent(context, FastPassCreateFastPassActivity.class);
		// This key must match the one read in onCreate, or the flag silently falls back to false.
		intent.putExtra("HAS_UNCAPPED_GUESTS", hasUncappedGuests);
		return intent;
	}

	/**
	 * The injected fields are package-private so the generated members injector in this package
	 * can assign them; they are only set once onCreate has called inject after super.onCreate.
	 */
	@Inject
	FastPassManager fastPassManager;

	@Inject
	FastPassIntentProvider intentProvider;

	/**
	 * Supplied by a named binding, so only the class bound under "assignFriendActivityClass" is
	 * injected here.
	 */
	@Inject
	@Named("assignFriendActivityClass")
	Class assignFriendActivityClass;

	/*
	 * Morph logic: for every navigation flow, maps each view (key) to the view it comes from (value).
	 */
	private final Map<NavigationFlow, Map<String, String>> navigationMap = new HashMap<NavigationFlow, Map<String, String>>() {
		{
			// In the default flow each step points back one screen: review goes to time and
			// experience, then where and when, then choose party.
			put(NavigationFlow.DEFAULT_NAVIGATION,
					new HashMap<String, String>() {
						{
							put(FastPassWhereAndWhenFragment.class.getSimpleName(),
									FastPassChoosePartyFragment.class.getSimpleName());
							put(FastPassTimeAndExperienceFragment.class.getSimpleName(),
									FastPassWhereAndWhenFragment.class.getSimpleName());
							put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(),
									FastPassTimeAndExperienceFragment.class.getSimpleName());
						}
					});
			// This flow skips where and when, so time and experience returns straight to choose
			// party; park conflicts also return to choose party.
			put(NavigationFlow.SAME_DATE_NAVIGATION,
					new HashMap<String, String>() {
						{
							put(FastPassTimeAndExperienceFragment.class.getSimpleName(),
									FastPassChoosePartyFragment.class.getSimpleName());
							put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(),
									FastPassTimeAndExperienceFragment.class.getSimpleName());
							put(FastPassResolveParkConflictsFragment.class.getSimpleName(),
									FastPassChoosePartyFragment.class.getSimpleName());
						}
					});
			put(NavigationFlow.OTHER_DATE_NAVIGATION,
					new HashMap<String, String>() {
						{
							put(FastPassWhereAndWhenFragment.class.getSimpleName(),
									FastPassChoosePartyFragment.class.getSimpleName());
							put(FastPassTimeAndExperienceFragment.class.getSimpleName(),
									FastPassWhereAndWhenFragment.class.getSimpleName());
							put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(),
									FastPassTimeAndExperienceFragment.class.getSimpleName());
						}
					});
		}
	};

	/**
	 * Holds one entry, the choose-party fragment that opens every flow.
	 */
	private final List<String> endOfFlowFragmentList = ImmutableList.<String>builder()
			.add(FastPassChoosePartyFragment.class.getSimpleName()).build();

	/**
	 * Returns the same mutable map instance rather than a copy, so callers see and can change the
	 * activity's own table.
	 */
	@Override
	public Map<NavigationFlow, Map<String, String>> getNavigationMap() {
		return navigationMap;
	}

	@Override
	protected List<String> getEndOfFlowFragmentList() {
		return endOfFlowFragmentList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((FastPassUIComponentProvider) getApplication()).getFastPassUIComponent().inject(this);
		// Runs after injection and before any fragment is shown, so the starting fragment uses the
		// second-level transition.
		sharedTransitionHelper.initSecondLevelActivityTransition();

		boolean hasUncappedGuests = getIntent().getBooleanExtra("HAS_UNCAPPED_GUESTS",
				false); // Default to false if not present

		// On recreation the framework restores the existing fragments, so pushing choose party
		// again would stack a second copy.
		if (savedInstanceState == null) {
			Fragment fastPassChoosePartyFragment = FastPassChoosePartyFragment.newInstance(hasUncappedGuests);

			navigator.to(fastPassChoosePartyFragment)
					.navigate();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// Absent extras give null here, which the constant-first equals below turns into false.
		String comingFlow = intent.getStringExtra("COMING_FLOW");

		// The buy tickets flow marks its return with this coming flow value
		boolean isTicketBoughtSuccess = "BUT_TICKETS_FLOW".equals(comingFlow);

		if (isTicketBoughtSuccess) {
			onTicketPurchased();
		}
	}

	/**
	 * Once a new Ticket is purchased, let the first fragment implementing
	 * {@link FastPassTicketBoughtListener} know about it.
	 */
	private void onTicketPurchased() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Guards the stream below, which is built straight from this list.
		if (fragmentManager.getFragments() != null) {
			// Fragments are searched in the fragment manager's order and only the first match is
			// notified; the raw Optional is why the cast below is needed.
			Optional currentFastPassFragmentOptional = FluentIterable
					.from(fragmentManager.getFragments())
					.firstMatch(FastPassCommonFunctions.getPredicateToFindFastPassTicketBoughtListenerFragment());

			// When no attached fragment implements the listener, the purchase notice is dropped.
			if (currentFastPassFragmentOptional.isPresent()) {
				((FastPassTicketBoughtListener) currentFastPassFragmentOptional.get()).ticketBought();
			}
		}
	}

}
