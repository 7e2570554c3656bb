/*
 * Static setters that write the two injected values straight into EntitlementLinkingActivity's
 * protected @Inject fields. They work because this class is in the same package as the activity,
 * and each one performs a single assignment.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;

public final class EntitlementLinkingActivity_MembersInjector {
  public static void injectLinkingConfiguration(EntitlementLinkingActivity instance,
      LinkingConfiguration linkingConfiguration) {
    instance.linkingConfiguration = linkingConfiguration;
  }

  public static void injectAuthenticationManager(EntitlementLinkingActivity instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
