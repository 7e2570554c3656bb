/*
 * Builds the navigation entry for the binding screen of one entitlement id.
 */
package com.evtetec.pelretia.shdr_binding_lib;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;

public interface BindingNavigationEntriesProvider {
  IntentNavigationEntry bindingNavigationEntry(String entitlementId);
}
