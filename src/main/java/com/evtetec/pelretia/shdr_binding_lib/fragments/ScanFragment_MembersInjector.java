package com.evtetec.pelretia.shdr_binding_lib.fragments;

import com.evtetec.pelretia.shdr_binding_lib.BindingEnvironment;
import com.evtetec.pelretia.shdr_binding_lib.BindingNavigationEntriesProvider;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.MembersInjector;

/**
 * Each method sets one field directly on an object that already exists, so these fields must stay
 * non-private and are still null inside the constructor.
 */
public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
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
