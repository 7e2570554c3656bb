/*
 * Supplies an AdobeManager by getting an AdobeManagerImpl from the provider and passing it to the
 * module's provideAdobeManager, which decides what is returned. Each get call goes through both
 * steps again.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.manager.AdobeManager;
import com.evtetec.pelretia.facilityui.manager.AdobeManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideAdobeManagerFactory implements Factory<AdobeManager> {
  private final FacilityUIModule module;
  private final Provider<AdobeManagerImpl> adobeManagerProvider;

  public FacilityUIModule_ProvideAdobeManagerFactory(FacilityUIModule module, Provider<AdobeManagerImpl> adobeManagerProvider) { 
    // These asserts only run when assertions are enabled, so a null argument otherwise shows up
    // only later, when get is called.
    assert module != null;
    this.module = module;
    assert adobeManagerProvider != null;
    this.adobeManagerProvider = adobeManagerProvider;
  }

  @Override
  public AdobeManager get() {
    AdobeManager provided = module.provideAdobeManager(adobeManagerProvider.get());
    // The module method is not marked nullable, so a null result fails here with a
    // NullPointerException and never reaches consumers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AdobeManager> create(FacilityUIModule module, Provider<AdobeManagerImpl> adobeManagerProvider) {  
    return new FacilityUIModule_ProvideAdobeManagerFactory(module, adobeManagerProvider);
  }

}
