/*
 * Constructs SHDRNavigationEntriesProviderImpl directly through its constructor, with no module
 * method in between. It uses five injected dependencies: an Android Context, Settings, Vendomatic,
 * ACPUtils and a map from PaymentType to PaymentTypeRes. The five providers are held as fields and
 * resolved only inside provideInstance, once per get() call, so each get() builds a new impl. This
 * is the type SHDRModule_ProvidesNavigationEntriesProviderFactory requests through its
 * implProvider before exposing it as a NavigationEntriesProvider.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.base_payment_lib.PaymentTypeRes;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class SHDRNavigationEntriesProviderImpl_Factory implements Factory<SHDRNavigationEntriesProviderImpl> {
  private final Provider<Context> contextProvider;
  
  private final Provider<Settings> settingsProvider;
  
  private final Provider<Vendomatic> vendomaticProvider;
  
  private final Provider<ACPUtils> acpUtilsProvider;
  
  /**
   * Resolved as a whole map at construction time. An empty map is passed through as is, since
   * nothing here checks its contents.
   */
  private final Provider<Map<PaymentType, PaymentTypeRes>> paymentTypeResMapProvider;
  
  public SHDRNavigationEntriesProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<Map<PaymentType, PaymentTypeRes>> paymentTypeResMapProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.paymentTypeResMapProvider = paymentTypeResMapProvider;
  }
  
  @Override
  public SHDRNavigationEntriesProviderImpl get() {
    return provideInstance(contextProvider, settingsProvider, vendomaticProvider,
        acpUtilsProvider, paymentTypeResMapProvider);
  }
  
  public static SHDRNavigationEntriesProviderImpl provideInstance(
      Provider<Context> contextProvider, Provider<Settings> settingsProvider,
      Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<Map<PaymentType, PaymentTypeRes>> paymentTypeResMapProvider) {
    // Argument order must match the impl constructor's parameters: context, settings, vendomatic,
    // acpUtils, then the payment type map. The providers are resolved left to right before the
    // constructor runs.
    return new SHDRNavigationEntriesProviderImpl(contextProvider.get(), settingsProvider.get(),
        vendomaticProvider.get(), acpUtilsProvider.get(), paymentTypeResMapProvider.get());
  }
  
  public static SHDRNavigationEntriesProviderImpl_Factory create(Provider<Context> contextProvider,
      Provider<Settings> settingsProvider, Provider<Vendomatic> vendomaticProvider,
      Provider<ACPUtils> acpUtilsProvider,
      Provider<Map<PaymentType, PaymentTypeRes>> paymentTypeResMapProvider) {
    return new SHDRNavigationEntriesProviderImpl_Factory(contextProvider, settingsProvider,
        vendomaticProvider, acpUtilsProvider, paymentTypeResMapProvider);
  }
}
