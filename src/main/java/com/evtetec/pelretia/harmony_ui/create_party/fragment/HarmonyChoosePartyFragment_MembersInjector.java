/*
 * Static helpers that each store one dependency in a field of a HarmonyChoosePartyFragment
 * instance, one method per field. Each method only assigns its argument to the field, so the
 * methods can be called in any order. Calling one again for the same field replaces the earlier
 * value.
 */
package com.evtetec.pelretia.harmony_ui.create_party.fragment;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyInteractionEnforcementManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNavigationEntriesProvider;
import com.evtetec.pelretia.harmony_ui.create_party.common.HarmonyNetworkReachabilityManager;
import com.evtetec.pelretia.harmony_ui.create_party.common.NetworkConnectMonitor;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager;
import com.evtetec.pelretia.harmony_ui.create_party.views.HarmonySorter;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import java.util.List;

/**
 * Holds only static methods and no fields, so it keeps no state of its own; every value lives in
 * the fragment passed in.
 */
public final class HarmonyChoosePartyFragment_MembersInjector {
  public static void injectNetworkReachabilityController(HarmonyChoosePartyFragment instance,
      HarmonyNetworkReachabilityManager networkReachabilityController) {
    // Assigning the field directly from another class means it cannot be private, so it must stay
    // reachable from this package.
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectProfileManager(HarmonyChoosePartyFragment instance,
      HarmonyProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectAuthenticationManager(HarmonyChoosePartyFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectSorter(HarmonyChoosePartyFragment instance, HarmonySorter sorter) {
    instance.sorter = sorter;
  }

  public static void injectMonitor(HarmonyChoosePartyFragment instance, NetworkConnectMonitor monitor) {
    instance.monitor = monitor;
  }

  public static void injectSingleActionManager(HarmonyChoosePartyFragment instance,
      HarmonyInteractionEnforcementManager singleActionManager) {
    instance.singleActionManager = singleActionManager;
  }

  public static void injectFastPassParks(HarmonyChoosePartyFragment instance,
      List<FastPassParks> fastPassParks) {
    // The list reference is stored as given, so later changes the caller makes to that list also
    // show in the fragment's field.
    instance.fastPassParks = fastPassParks;
  }

  public static void injectHarmonyApiClient(HarmonyChoosePartyFragment instance,
      HarmonyApiClient harmonyApiClient) {
    instance.harmonyApiClient = harmonyApiClient;
  }

  public static void injectNavigationEntriesProvider(HarmonyChoosePartyFragment instance,
      HarmonyNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectNavigationListener(HarmonyChoosePartyFragment instance,
      Navigator.NavigationListener navigationListener) {
    instance.navigationListener = navigationListener;
  }

  public static void injectTime(HarmonyChoosePartyFragment instance, Time time) {
    // No method here checks its arguments, so passing null simply sets the field to null.
    instance.time = time;
  }
}
