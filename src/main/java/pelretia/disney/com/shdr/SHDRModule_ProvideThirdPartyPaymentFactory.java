/*
 * Dagger factory that returns the module's provideThirdPartyPayment result on each get call and
 * turns a null result into a NullPointerException.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.payment_library.base_interface.ThirdPartyPayment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SHDRModule_ProvideThirdPartyPaymentFactory implements Factory<ThirdPartyPayment> {
  private final SHDRModule module;

  public SHDRModule_ProvideThirdPartyPaymentFactory(SHDRModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public ThirdPartyPayment get() {  
    // No dependencies are passed in; every call delegates straight to the module, so any instance
    // reuse depends on the module method.
    return Preconditions.checkNotNull(
        module.provideThirdPartyPayment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThirdPartyPayment> create(SHDRModule module) {  
    return new SHDRModule_ProvideThirdPartyPaymentFactory(module);
  }
}
