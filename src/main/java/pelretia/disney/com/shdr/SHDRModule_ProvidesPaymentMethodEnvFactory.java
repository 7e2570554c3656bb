/*
 * Builds the PaymentMethodEnvironment binding: Settings comes from settingsProvider and goes into
 * SHDRModule.providesPaymentMethodEnv, reached through get(), provideInstance and the static proxy
 * in that order. The factory holds only the module and the provider, so every get() repeats both
 * the lookup and the module call.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodEnvironment;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesPaymentMethodEnvFactory implements Factory<PaymentMethodEnvironment> {
  private final SHDRModule module;
  private final Provider<Settings> settingsProvider;
  
  public SHDRModule_ProvidesPaymentMethodEnvFactory(SHDRModule module, Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public PaymentMethodEnvironment get() {
    return provideInstance(module, settingsProvider);
  }
  
  public static PaymentMethodEnvironment provideInstance(SHDRModule module, Provider<Settings> settingsProvider) {
    return proxyProvidesPaymentMethodEnv(module, settingsProvider.get());
  }
  
  /**
   * Equivalent to the public constructor. Neither one resolves Settings, which happens only once
   * get() is called.
   */
  public static SHDRModule_ProvidesPaymentMethodEnvFactory create(SHDRModule module, Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvidesPaymentMethodEnvFactory(module, settingsProvider);
  }
  
  public static PaymentMethodEnvironment proxyProvidesPaymentMethodEnv(SHDRModule instance, Settings settings) {
    // A null from the module fails here with NullPointerException instead of reaching injection
    // sites.
    return Preconditions.checkNotNull(instance.providesPaymentMethodEnv(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
