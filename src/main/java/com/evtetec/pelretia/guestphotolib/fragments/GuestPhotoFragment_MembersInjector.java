/*
 * Static helpers that each store one dependency into a GuestPhotoFragment field: analytics helper,
 * manager, reachability manager, image HTTP client and environment. The fragment does not receive
 * these through a constructor, so every field stays unset until its matching method runs. The
 * methods do not depend on one another and may run in any order. None checks for null; each
 * assigns whatever value it is given.
 */
package com.evtetec.pelretia.guestphotolib.fragments;

import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoNetworkReachabilityManager;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.guestphotolib.utils.GuestPhotoAnalyticsHelper;

public final class GuestPhotoFragment_MembersInjector {
  public static void injectHelper(GuestPhotoFragment instance, GuestPhotoAnalyticsHelper helper) {
    instance.helper = helper;
  }

  public static void injectManager(GuestPhotoFragment instance, GuestPhotoManager manager) {
    instance.manager = manager;
  }

  public static void injectNetworkReachabilityController(GuestPhotoFragment instance,
      GuestPhotoNetworkReachabilityManager networkReachabilityController) {
    instance.networkReachabilityController = networkReachabilityController;
  }

  public static void injectClient(GuestPhotoFragment instance, GuestImageHttpClient client) {
    instance.client = client;
  }

  public static void injectEnvironment(GuestPhotoFragment instance,
      GuestPhotoEnvironment environment) {
    instance.environment = environment;
  }
}
