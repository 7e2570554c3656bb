/*
 * Dagger factory for PaymentEnvironment. Each get call takes a Settings from its provider and
 * passes it to the module's providePaymentEnvironment, then returns that result.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.payment_library.service.PaymentEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidePaymentEnvironmentFactory implements Factory<PaymentEnvironment> {
  private final SHDRModule module;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvidePaymentEnvironmentFactory(
      SHDRModule module,
      Provider<Settings> settingsProvider) {  
    // Asserts are active only with assertions enabled, so in normal runs a null module or provider
    // fails later, in get.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override 
  public PaymentEnvironment get() {  
    // The module method is not marked nullable, so a null result becomes a NullPointerException
    // with this message instead of reaching the injection site.
    return Preconditions.checkNotNull(
        module.providePaymentEnvironment(settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentEnvironment> create(
      SHDRModule module,
      Provider<Settings> settingsProvider) {  
    return new SHDRModule_ProvidePaymentEnvironmentFactory(module, settingsProvider);
  }
}
