/*
 * Builds and sends the analytics actions for the add-a-guest flow. Each public send method picks
 * fixed labels and forwards them through sendAddGuestClickedEvent or straight to
 * AnalyticsHelper.trackAction under the profile link category. checkSelectedGuestsTypeForAnalytics
 * classifies a guest list into the type string callers can pass to
 * sendAddConnectedGuestClickedEvent. The shared AnalyticsHelper is only set by the injected
 * constructor.
 */
package com.evtetec.pelretia.family_and_friends_ui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.family_and_friends_ui.adapter.RadioButtonAdapter;
import com.evtetec.pelretia.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.pelretia.family_and_friends_ui.model.UIPerson;
import com.evtetec.pelretia.family_and_friends_ui.model.UIRegisterFriend;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AddAGuestAnalyticsHelper {

	private AnalyticsHelper analyticsHelper;

	/**
	 * Leaves analyticsHelper unset, so the send methods here depend on the injected constructor
	 * having been used.
	 */
	public AddAGuestAnalyticsHelper() {
	}

	@Inject
	public AddAGuestAnalyticsHelper(AnalyticsHelper analyticsHelper) {
		this.analyticsHelper = analyticsHelper;
	}

	/**
	 * The guest count is sent as a decimal string under party.size, e.g. 3 becomes "3".
	 */
	protected void sendAddGuestClickedEvent(String type, String entry, int numberofguests) {
		analyticsHelper.trackAction("AddGuestConfirm", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("fnf.type", type),
				Maps.immutableEntry("fnf.entry", entry), Maps.immutableEntry("party.size", Integer.toString(numberofguests)));
	}
  
	public void sendAddConnectedGuestClickedEvent(String type, int guestsNumber) {
		sendAddGuestClickedEvent(type, "connected", guestsNumber);
	}

	public void sendAddManualGuestClickedEvent(int guestsNumber) {
		sendAddGuestClickedEvent("managed", "manual", guestsNumber);
	}

	public void sendConnectionMethodSelected(final RadioButtonAdapter.OptionSelectedListener.SelectedOption option) {
		// Every value other than FIRST_OPTION, including null, is reported as "manual".
		String entry = option == RadioButtonAdapter.OptionSelectedListener.SelectedOption.FIRST_OPTION ? "connected" : "manual";
		analyticsHelper.trackAction("ConnectionMethod", AnalyticsConstants.PROFILE_LINK_CATEGORY_CONTEXT_ENTRY, Maps.immutableEntry("fnf.entry", entry));
	}

	/**
	 *
	 * @param persons
	 *            an ArrayList containing all the guests added
	 * @return the description type of guest according to the analytics definition: managed, unmanaged or both
	 */
	public String checkSelectedGuestsTypeForAnalytics(ArrayList<UIPerson> persons) {

		// Counts managed guests; entries of any other UIPerson type are ignored by both counts.
		int countManagedGuests = Iterables.size(Iterables.filter(persons, new Predicate<UIPerson>() {
			@Override
			public boolean apply(UIPerson person) {
				return person instanceof UIManagedFriend;
			}
		}));

		int countUnmanagedGuests = Iterables.size(Iterables.filter(persons, new Predicate<UIPerson>() {

			@Override
			public boolean apply(UIPerson person) {
				return person instanceof UIRegisterFriend;
			}
		}));

		// Example: 2 managed and 1 registered gives "both"; 2 and 0 gives "managed"; 0 and 1, or
		// an empty list, falls through to "unmanaged".
		if (countManagedGuests > 0 && countUnmanagedGuests > 0) {
			return "both";
		} else if (countManagedGuests > 0 && countUnmanagedGuests == 0) {
			return "managed";
		} else {
			return "unmanaged";
		}
	}
}
