/*
 * Dagger factory for MockTMSApiClientImpl, whose single dependency is an
 * EntitlementLinkingLocalContext. create wraps a provider of that context. Each get() goes through
 * provideInstance, which resolves the provider and constructs a fresh client, while
 * newMockTMSApiClientImpl takes a context that has already been resolved.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.mocks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MockTMSApiClientImpl_Factory implements Factory<MockTMSApiClientImpl> {
  private final Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider;

  public MockTMSApiClientImpl_Factory(Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider) {
    this.entitlementLinkingLocalContextProvider = entitlementLinkingLocalContextProvider;
  }

  @Override 
  public MockTMSApiClientImpl get() {
    return provideInstance(entitlementLinkingLocalContextProvider);
  }

  public static MockTMSApiClientImpl provideInstance(Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider) {
    // A new client is built per call; whether clients share one local context depends on the
    // provider given to create.
    return new MockTMSApiClientImpl(entitlementLinkingLocalContextProvider.get());
  }

  public static MockTMSApiClientImpl_Factory create(Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider) {
    return new MockTMSApiClientImpl_Factory(entitlementLinkingLocalContextProvider);
  }

  public static MockTMSApiClientImpl newMockTMSApiClientImpl(EntitlementLinkingLocalContext entitlementLinkingLocalContext) {
    return new MockTMSApiClientImpl(entitlementLinkingLocalContext);
  }
}
