/*
 * Supplies an AnalyticsEnvironment to Dagger. get() resolves an AuthenticationManager from its
 * provider and passes it to SHDRModule.provideAnalyticsEnvironment, rejecting a null result.
 * create() builds the factory, and the static proxy lets callers supply a manager they already
 * hold.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.analytics.AnalyticsEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideAnalyticsEnvironmentFactory implements Factory<AnalyticsEnvironment> {
  private final SHDRModule module;

  private final Provider<AuthenticationManager> managerProvider;

  public SHDRModule_ProvideAnalyticsEnvironmentFactory(SHDRModule module, Provider<AuthenticationManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public AnalyticsEnvironment get() {
    return provideInstance(module, managerProvider);
  }

  public static AnalyticsEnvironment provideInstance(SHDRModule module, Provider<AuthenticationManager> managerProvider) {
    // The manager provider is queried on every call, so each environment is built with whatever
    // AuthenticationManager the provider returns then.
    return proxyProvideAnalyticsEnvironment(module, managerProvider.get());
  }

  public static SHDRModule_ProvideAnalyticsEnvironmentFactory create(SHDRModule module, Provider<AuthenticationManager> managerProvider) {
    return new SHDRModule_ProvideAnalyticsEnvironmentFactory(module, managerProvider);
    }
  public static AnalyticsEnvironment proxyProvideAnalyticsEnvironment(SHDRModule instance, AuthenticationManager manager) {
    // A null from the module throws a NullPointerException with this message, so consumers never
    // get a null environment.
    return Preconditions.checkNotNull(instance.provideAnalyticsEnvironment(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
