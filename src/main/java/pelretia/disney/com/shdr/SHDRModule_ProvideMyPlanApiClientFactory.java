/*
 * Supplies a MyPlanApiClient to the dependency graph by calling SHDRModule.provideMyPlanApiClient.
 * The factory holds the module and three providers. Each get() call pulls a ProxyFactory, a
 * MyPlanApiClientImpl and a Settings from those providers and hands them to the module method
 * through the two static helpers. A null result is rejected. Callers that hold providers can use
 * provideInstance, and callers that already have resolved values can use
 * proxyProvideMyPlanApiClient, so neither needs an instance of this class.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClient;
import com.evtetec.pelretia.myplanlib.services.MyPlanApiClientImpl;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideMyPlanApiClientFactory implements Factory<MyPlanApiClient> {
  private final SHDRModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyPlanApiClientImpl> myPlanApiClientProvider;

  private final Provider<Settings> settingsProvider;

  public SHDRModule_ProvideMyPlanApiClientFactory(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanApiClientImpl> myPlanApiClientProvider,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myPlanApiClientProvider = myPlanApiClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MyPlanApiClient get() {
    // Nothing is cached at this level. Every call reads all three providers again and invokes the
    // module method again, so two get() calls lead to two provideMyPlanApiClient calls unless a
    // provider or the module reuses an object.
    return provideInstance(module, proxyFactoryProvider, myPlanApiClientProvider, settingsProvider);
  }

  public static MyPlanApiClient provideInstance(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanApiClientImpl> myPlanApiClientProvider,
      Provider<Settings> settingsProvider) {
    // Java evaluates arguments left to right, so the providers are read in the order ProxyFactory,
    // MyPlanApiClientImpl, Settings. If one of them throws, the providers after it are not read
    // and the module is not called.
    return proxyProvideMyPlanApiClient(module, proxyFactoryProvider.get(), myPlanApiClientProvider.get(), settingsProvider.get());
  }

  public static SHDRModule_ProvideMyPlanApiClientFactory create(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanApiClientImpl> myPlanApiClientProvider,
      Provider<Settings> settingsProvider) {
    return new SHDRModule_ProvideMyPlanApiClientFactory(module, proxyFactoryProvider, myPlanApiClientProvider, settingsProvider);
  }

  public static MyPlanApiClient proxyProvideMyPlanApiClient(SHDRModule instance, ProxyFactory proxyFactory,  MyPlanApiClientImpl apiClient,  Settings settings) {
    // checkNotNull returns the module's value unchanged when it is non-null, and throws
    // NullPointerException with this message when it is null. A null therefore fails here rather
    // than at an injection site.
    return Preconditions.checkNotNull(instance.provideMyPlanApiClient(proxyFactory, apiClient, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
