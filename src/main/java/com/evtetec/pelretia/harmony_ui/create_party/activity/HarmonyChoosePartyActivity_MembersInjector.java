/*
 * Static setters that assign the activity's two package-private injected fields directly, one per
 * dependency. This lets code in the same package fill navigationEntriesProvider and
 * networkReachabilityManager on a given instance.
 */
package com.evtetec.pelretia.harmony_ui.create_party.activity;

import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;

public final class HarmonyChoosePartyActivity_MembersInjector {

    public static void injectNavigationEntriesProvider(HarmonyChoosePartyActivity instance, HarmonyNavigationEntriesProvider navigationEntriesProvider) {
        instance.navigationEntriesProvider = navigationEntriesProvider;
    }

    public static void injectNetworkReachabilityManager(HarmonyChoosePartyActivity instance, HarmonyNetworkReachabilityManager networkReachabilityManager) {
        instance.networkReachabilityManager = networkReachabilityManager;
    }
}
