/*
 * Static setters that each assign one injected field of HarmonyNotSoFastChoosePartyFragment. The
 * fields are written directly, so those fields cannot be private.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;

public final class HarmonyNotSoFastChoosePartyFragment_MembersInjector {
	public static void injectSorter(HarmonyNotSoFastChoosePartyFragment instance,
									HarmonySorter sorter) {
		instance.sorter = sorter;
	}

	public static void injectNetworkReachabilityManager(HarmonyNotSoFastChoosePartyFragment instance,
														HarmonyNetworkReachabilityManager networkReachabilityManager) {
		instance.networkReachabilityManager = networkReachabilityManager;
	}

	public static void injectMonitor(HarmonyNotSoFastChoosePartyFragment instance,
									 NetworkConnectMonitor monitor) {
		instance.monitor = monitor;
	}

	public static void injectTime(HarmonyNotSoFastChoosePartyFragment instance,
								  Time time) {
		instance.time = time;
	}

	public static void injectHarmonyApiClient(HarmonyNotSoFastChoosePartyFragment instance,
											  HarmonyApiClient harmonyApiClient) {
		instance.harmonyApiClient = harmonyApiClient;
	}
}
