/*
 * Produces a PhotoPassCTAProviderImpl for Dagger from an ACPUtils taken out of acpUtilsProvider,
 * delegating construction to SHDRModule.providesPhotoPassCTAProvider. Unlike the interface-typed
 * bindings in the neighbouring factories, this factory's type is the concrete impl class. Control
 * runs from get() to provideInstance to the proxy, and the proxy throws NullPointerException if
 * the module returns null.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.cta.PhotoPassCTAProviderImpl;

public final class SHDRModule_ProvidesPhotoPassCTAProviderFactory implements Factory<PhotoPassCTAProviderImpl> {
  private final SHDRModule module;
  private final Provider<ACPUtils> acpUtilsProvider;
  
  public SHDRModule_ProvidesPhotoPassCTAProviderFactory(SHDRModule module,
      Provider<ACPUtils> acpUtilsProvider) {
    this.module = module;
    this.acpUtilsProvider = acpUtilsProvider;
  }
  
  @Override
  public PhotoPassCTAProviderImpl get() {
    return provideInstance(module, acpUtilsProvider);
  }
  
  public static PhotoPassCTAProviderImpl provideInstance(SHDRModule module,
      Provider<ACPUtils> acpUtilsProvider) {
    // ACPUtils is resolved before the module method runs, so a failure inside acpUtilsProvider
    // surfaces here, ahead of any module code.
    return proxyProvidesPhotoPassCTAProvider(module, acpUtilsProvider.get());
  }
  
  public static SHDRModule_ProvidesPhotoPassCTAProviderFactory create(SHDRModule module,
      Provider<ACPUtils> acpUtilsProvider) {
    return new SHDRModule_ProvidesPhotoPassCTAProviderFactory(module, acpUtilsProvider);
  }
  
  public static PhotoPassCTAProviderImpl proxyProvidesPhotoPassCTAProvider(SHDRModule instance,
      ACPUtils acpUtils) {
    return Preconditions.checkNotNull(instance.providesPhotoPassCTAProvider(acpUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
