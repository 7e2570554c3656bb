/*
 * Tests that the request listeners route an event to the right TargetExtension method according to
 * the keys in its data. RecordingExtension replaces the extension and logs one string per call.
 * The helpers build each Event with number 5 and response pair id "pair", so whole logs can be
 * compared as lists. Each listener is built with the extension and two nulls, then driven through
 * hear().
 */
package com.adobe.marketing.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetListenersTest {

	/** Records which TargetExtension entry point a listener chose. */
	private static class RecordingExtension extends TargetExtension {
		/**
		 * One entry per call, in call order, with arguments folded in where a test checks them;
		 * for example, a one-request list logs "loadRequests:1".
		 */
		final List<String> calls = new ArrayList<>();

		@Override
		void handleViewPrefetch(Event event) {
			calls.add("viewPrefetch");
		}

		@Override
		void handleViewNotifications(Event event, List<Object> viewNotifications, String propertyToken) {
			calls.add("viewNotifications");
		}

		@Override
		void loadRequests(List<TargetRequest> requests, TargetParameters parameters, Event event) {
			calls.add("loadRequests:" + requests.size());
		}

		@Override
		void handleMboxPrefetch(List<TargetPrefetch> prefetches, TargetParameters parameters, Event event) {
			calls.add("mboxPrefetch");
		}

		@Override
		void handleLocationsDisplayed(List<String> mboxNames, TargetParameters parameters, Event event) {
			calls.add("displayed:" + mboxNames);
		}

		@Override
		void handleLocationClicked(String mboxName, TargetParameters parameters, Event event) {
			calls.add("clicked:" + mboxName);
		}

		@Override
		void setPreviewRestartDeepLink(String deepLink) {
			calls.add("deepLink:" + deepLink);
		}

		@Override
		void setThirdPartyId(int eventNumber, String id) {
			calls.add("thirdPartyId:" + eventNumber + ":" + id);
		}

		@Override
		void processIdentityRequest(String responsePairId) {
			calls.add("identity:" + responsePairId);
		}

		@Override
		void resetIdentity(int eventNumber, String responsePairId) {
			calls.add("reset");
		}

		@Override
		void clearPrefetchCache() {
			calls.add("clearCache");
		}
	}

	private static Event event(Map<String, Variant> data) {
		// Event number 5 and pair id "pair" appear in the log as "thirdPartyId:5:null" and
		// "identity:pair".
		return new Event(new EventData(data), 5, "pair");
	}

	private static List<String> content(Map<String, Variant> data) {
		RecordingExtension extension = new RecordingExtension();
		// A fresh extension on each call keeps the logs of different data maps apart; the
		// listener's two other constructor arguments are left null.
		new TargetListenerRequestContent(extension, null, null).hear(event(data));
		return extension.calls;
	}

	@Test
	public void contentKeysAreTriedInOrderAndTheFirstMatchWins() throws Exception {
		Map<String, Variant> data = new HashMap<>();
		data.put("shouldprefetchviews", Variant.fromBoolean(true));
		data.put("restartdeeplink", Variant.fromString("app://x"));
		// Both keys are present, yet only the view prefetch runs, so the deep-link key is checked
		// later and skipped once an earlier key matches.
		assertEquals(Collections.singletonList("viewPrefetch"), content(data));

		// an empty notification list falls through to the request list
		data.clear();
		data.put("viewnotifications", Variant.fromVariantList(new ArrayList<Variant>()));
		data.put("request", Variant.fromTypedList(Arrays.asList(new TargetRequest("m", null, "d", null)),
				TargetRequest.VARIANT_SERIALIZER));
		assertEquals(Collections.singletonList("loadRequests:1"), content(data));

		data.clear();
		data.put("islocationdisplayed", Variant.fromBoolean(true));
		data.put("restartdeeplink", Variant.fromString("app://x"));
		// islocationdisplayed selects the displayed branch even without mboxnames; that branch
		// logs nothing, and restartdeeplink is never reached.
		assertEquals(Collections.emptyList(), content(data));

		data.put("mboxnames", Variant.fromVariantList(Arrays.asList(Variant.fromString("m1"))));
		// With mboxnames added, the same branch now calls handleLocationsDisplayed, and the entry
		// shows the list's toString, [m1].
		assertEquals(Collections.singletonList("displayed:[m1]"), content(data));

		data.clear();
		data.put("islocationclicked", Variant.fromBoolean(true));
		data.put("mboxname", Variant.fromString(""));
		// An empty mboxname makes the clicked branch log nothing.
		assertEquals(Collections.emptyList(), content(data));

		data.put("islocationclicked", Variant.fromBoolean(false));
		data.put("restartdeeplink", Variant.fromString("app://x"));
		// With the flag false, the clicked branch is skipped even though mboxname is still in the
		// map, and the deep link is set.
		assertEquals(Collections.singletonList("deepLink:app://x"), content(data));
	}

	@Test
	public void identityBranchesOnTheKeyAloneAndResetHonoursBothFlags() {
		RecordingExtension extension = new RecordingExtension();
		TargetListenerRequestIdentity identity = new TargetListenerRequestIdentity(extension, null, null);
		// The key is present with a null value, yet setThirdPartyId still runs, receiving event
		// number 5 and a null id.
		identity.hear(event(Collections.singletonMap("thirdpartyid", Variant.fromNull())));
		// Without the key, the identity request is processed with the event's pair id.
		identity.hear(event(new HashMap<String, Variant>()));
		assertEquals(Arrays.asList("thirdPartyId:5:null", "identity:pair"), extension.calls);

		extension.calls.clear();
		Map<String, Variant> data = new HashMap<>();
		data.put("resetexperience", Variant.fromBoolean(true));
		data.put("clearcache", Variant.fromBoolean(true));
		new TargetListenerRequestReset(extension, null, null).hear(event(data));
		// With both flags true, reset is logged before clearCache, so the reset listener handles
		// them in that order.
		assertEquals(Arrays.asList("reset", "clearCache"), extension.calls);
	}
}
