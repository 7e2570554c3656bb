/*
 * Turns Family & Friends landing interactions and landing content into analytics calls. Button and
 * invite actions send fixed action names; item clicks add a type derived by getItemViewType.
 * sendLandingLoadedEvent merges the landing's two person lists, counts them with Guava predicates,
 * sums received invitations, and reports the counts as a page state. All calls go through the
 * injected AnalyticsHelper.
 */
package com.evtetec.pelretia.family_and_friends_ui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriendsLanding;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIReceiveInvitationContainer;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.friendsservices.model.AccessClassificationType;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A helper class to provide analytics to the Family & Friends Landing screen
 */
@Singleton
public class FriendLandingAnalyticsHelper {

	private AnalyticsHelper analyticsHelper;

	public FriendLandingAnalyticsHelper() {
	}

	@Inject
	public FriendLandingAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		this.analyticsHelper = analyticsHelper;
	}

	/**
	 * Send an event to the analytics when the user clicks on the add guest button on the landing
	 */
	public void sendAddGuestClickedEvent() {
		analyticsHelper.trackAction("AddGuest", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
	}

	/**
	 * Send an event to the analytics when the user clicks on any landing item
	 * 
	 * @param item
	 *            the item clicked
	 */
	public void sendLandingItemClickedEvent(UIFriend item) {

		// The context map comes from the helper and is extended with the category and the item
		// type before sending.
		Map<String, String> defaultContext = analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "Profile");
		defaultContext.put("fnf.type", getItemViewType(item));
		analyticsHelper.trackAction("FnfDetail", defaultContext);
	}

	/**
	 * Send an event to the analytics when the user accepted an invite
	 */
	public void sendInvitationAcceptedEvent() {
		analyticsHelper.trackAction("AcceptInvitation", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
	}

	/**
	 * Send an event to the analytics when the user declined an invite
	 */
	public void sendInvitationDeclinedEvent() {
		analyticsHelper.trackAction("DeclineInvitation", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY);
	}

	/**
	 * Managed friends split on isManagedByMe into "managed" or "unmanaged"; any other UIFriend,
	 * such as a registered one, is "friend".
	 */
	private String getItemViewType(UIFriend uiFriend) {
		if (uiFriend instanceof UIManagedFriend) {
			if (((UIManagedFriend) uiFriend).isManagedByMe()) {
				return "managed";
			} else {
				return "unmanaged";
			}
		} else {
			return "friend";
		}
	}

	public void sendLandingLoadedEvent(UIFriendsLanding uiFriendsLanding) {
		// addAll appends the with-plans people to the list returned by getWithoutPlans, so persons
		// holds both groups for all counts below.
		final List<UIPerson> persons = uiFriendsLanding.getWithoutPlans();
		persons.addAll(uiFriendsLanding.getWithPlans());
		int sizePendingInvitation = getItemSize(persons, getPendingInvitationPredicate());
		int sizeManagedByCurrentUser = getItemSize(persons, getManagedByUserPredicate());

		Map<String, String> defaultContext = analyticsHelper.getDefaultContext();
		// The total is one less than the merged count, e.g. 5 people are reported as 4; an empty
		// landing would report -1.
		defaultContext.put("Fnf.total", String.valueOf(persons.size() - 1));
		defaultContext.put("Fnf.shared", String.valueOf(getItemSize(persons, getSharedFriendPredicate())));
		// Despite its name, the called method returns a count: the sum of invitations across all
		// received-invitation containers.
		defaultContext.put("Fnf.received", String.valueOf(getReceivedInvitationPredicate(uiFriendsLanding.getReceivedInvites())));
		defaultContext.put("Fnf.managed", String.valueOf(sizeManagedByCurrentUser));
		defaultContext.put("Fnf.pending", String.valueOf(sizePendingInvitation));

		// Sent as a state rather than an action, with the page path and this class's simple name
		// as the page identifier.
		analyticsHelper.trackStateWithSTEM("tools/account/profile/familyandfriends", this.getClass().getSimpleName(),
				defaultContext);
	}

	/**
	 * The predicates are raw, so each one checks the element's type itself before casting.
	 */
	private int getItemSize(List<UIPerson> input, Predicate predicate) {
		return Iterables.size(Iterables.filter(input, predicate));
	}

	private int getReceivedInvitationPredicate(List<UIReceiveInvitationContainer> input) {
		int receivedInvitationSize = 0;
		for (UIReceiveInvitationContainer container : input) {
			receivedInvitationSize += container.getReceivedInvitations().size();
		}
		return receivedInvitationSize;
	}

	private Predicate getSharedFriendPredicate() {
		return new Predicate() {
			@Override
			public boolean apply(Object input) {
				// Shared means a registered friend whose access classification is PLAN_VIEW_ALL.
				return input instanceof UIRegisterFriend
						&& ((UIRegisterFriend) input).getAccessClassification().equals(AccessClassificationType.PLAN_VIEW_ALL);
			}
		};
	}

	private Predicate getPendingInvitationPredicate() {
		return new Predicate() {
			@Override
			public boolean apply(Object input) {
				// Any UIFriend subtype counts as pending, managed or registered alike.
				return input instanceof UIFriend && ((UIFriend) input).isInvitationPending();
			}
		};
	}

	private Predicate getManagedByUserPredicate() {
		return new Predicate() {
			@Override
			public boolean apply(Object input) {
				// Pending friends are excluded here, so a managed-by-me friend with a pending
				// invite counts toward Fnf.pending but not Fnf.managed.
				return input instanceof UIManagedFriend && ((UIManagedFriend) input).isManagedByMe()
						&& !((UIFriend) input).isInvitationPending();
			}
		};
	}
}
