/*
 * Static setters assign the two @Inject fields of an OrderLinkingBaseFragment directly, which
 * works because those fields are protected and in the same package.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

public final class OrderLinkingBaseFragment_MembersInjector {
  public static void injectProfileManager(OrderLinkingBaseFragment instance,
      ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectClient(OrderLinkingBaseFragment instance, GuestImageHttpClient client) {
    instance.client = client;
  }
}
