/*
 * Supplies a PaymentConfiguration to Dagger by reading Settings from its provider and passing it
 * to SHDRModule.providesPaymentConfiguration. get() goes through provideInstance to the static
 * proxy. Nothing is cached, so each get() fetches Settings again and asks the module for a new
 * result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesPaymentConfigurationFactory implements Factory<PaymentConfiguration> {
  private final SHDRModule module;
  private final Provider<Settings> settingsProvider;
  
  public SHDRModule_ProvidesPaymentConfigurationFactory(SHDRModule module, Provider<Settings> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public PaymentConfiguration get() {
    return provideInstance(module, settingsProvider);
  }
  
  public static PaymentConfiguration provideInstance(SHDRModule module, Provider<Settings> settingsProvider) {
    return proxyProvidesPaymentConfiguration(module, settingsProvider.get());
  }
  
  public static SHDRModule_ProvidesPaymentConfigurationFactory create(SHDRModule module, Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvidesPaymentConfigurationFactory(module, settingsProvider);
  }
  
  /**
   * Can be called directly with an already resolved Settings. A null return from the module throws
   * NullPointerException with the message shown.
   */
  public static PaymentConfiguration proxyProvidesPaymentConfiguration(SHDRModule instance, Settings settings) {
    return Preconditions.checkNotNull(instance.providesPaymentConfiguration(settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
