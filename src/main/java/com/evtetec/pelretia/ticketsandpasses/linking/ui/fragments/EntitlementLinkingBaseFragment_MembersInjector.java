/*
 * Static setters that store a GuestImageHttpClient and a GuestPhotoManager into the client and
 * guestPhotoManager fields of the given EntitlementLinkingBaseFragment, one field per method,
 * without checking the values.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments;

import com.evtetec.pelretia.guestphotolib.manager.GuestPhotoManager;
import com.evtetec.pelretia.guestphotolib.services.GuestImageHttpClient;

public final class EntitlementLinkingBaseFragment_MembersInjector {
  public static void injectClient(EntitlementLinkingBaseFragment instance, GuestImageHttpClient client) {
    instance.client = client;
  }

  public static void injectGuestPhotoManager(EntitlementLinkingBaseFragment instance,
      GuestPhotoManager guestPhotoManager) {
    instance.guestPhotoManager = guestPhotoManager;
  }
}
