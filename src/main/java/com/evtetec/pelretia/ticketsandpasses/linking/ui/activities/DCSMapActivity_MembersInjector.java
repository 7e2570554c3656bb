/*
 * Static helper that sets the given LinkingConfiguration by writing it straight into the
 * DCSMapActivity instance's configuration field.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.activities;

import com.evtetec.pelretia.ticketsandpasses.linking.LinkingConfiguration;

public final class DCSMapActivity_MembersInjector {
  public static void injectConfiguration(DCSMapActivity instance,
      LinkingConfiguration configuration) {
    instance.configuration = configuration;
  }
}
