/*
 * Fills three fields of a ScanFragment: its navigation entries provider, its binding environment
 * and its ACPUtils. The injector keeps one provider per field, and injectMembers fetches a value
 * from each provider and passes it to the matching static setter. The static setters can also be
 * called on their own with values already in hand.
 */
package com.evtetec.pelretia.shdr_binding_lib.fragments;

import com.evtetec.pelretia.shdr_binding_lib.BindingEnvironment;
import com.evtetec.pelretia.shdr_binding_lib.BindingNavigationEntriesProvider;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<BindingNavigationEntriesProvider> navigationEntriesProviderProvider;

  private final Provider<BindingEnvironment> environmentProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  public ScanFragment_MembersInjector(
      Provider<BindingNavigationEntriesProvider> navigationEntriesProviderProvider,
      Provider<BindingEnvironment> environmentProvider, Provider<ACPUtils> acpUtilsProvider) {
    this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
    this.environmentProvider = environmentProvider;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    // The fields are set in declaration order, each from a fresh provider call, and no null check
    // is made, so a null from a provider is stored in the field as is.
    injectNavigationEntriesProvider(instance, navigationEntriesProviderProvider.get());
    injectEnvironment(instance, environmentProvider.get());
    injectAcpUtils(instance, acpUtilsProvider.get());
  }

  public static void injectNavigationEntriesProvider(ScanFragment instance,
      BindingNavigationEntriesProvider navigationEntriesProvider) {
    instance.navigationEntriesProvider = navigationEntriesProvider;
  }

  public static void injectEnvironment(ScanFragment instance,
      BindingEnvironment environment) {
    instance.environment = environment;
  }

  public static void injectAcpUtils(ScanFragment instance, ACPUtils acpUtils) {
    instance.acpUtils = acpUtils;
  }
}
