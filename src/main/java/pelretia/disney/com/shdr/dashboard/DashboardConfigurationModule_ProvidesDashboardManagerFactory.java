/*
 * Supplies a DashboardManager by passing a ProxyFactory and an SHDRDashboardManagerImpl to
 * DashboardConfigurationModule.providesDashboardManager. The constructor and create only store the
 * module and the two providers. Nothing is resolved until get runs; get then pulls one value from
 * each provider and hands them to the static proxy method, which makes the module call and rejects
 * a null result.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.manager.SHDRDashboardManagerImpl;

public final class DashboardConfigurationModule_ProvidesDashboardManagerFactory implements Factory<DashboardManager> {
  private final DashboardConfigurationModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<SHDRDashboardManagerImpl> dashboardManagerProvider;

  /**
   * Stores its arguments without null checks, so a null module or provider only fails later, when
   * get dereferences it.
   */
  public DashboardConfigurationModule_ProvidesDashboardManagerFactory( DashboardConfigurationModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRDashboardManagerImpl> dashboardManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * Each call queries the providers again, so any reuse of instances comes from those providers or
   * the module, not from this class.
   */
  @Override
  public DashboardManager get() {
    return provideInstance(module, proxyFactoryProvider, dashboardManagerProvider);
  }

  public static DashboardManager provideInstance( DashboardConfigurationModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRDashboardManagerImpl> dashboardManagerProvider) {
    // Java evaluates arguments left to right, so the ProxyFactory provider is queried before the
    // SHDRDashboardManagerImpl provider.
    return proxyProvidesDashboardManager(module, proxyFactoryProvider.get(), dashboardManagerProvider.get());
  }

  public static DashboardConfigurationModule_ProvidesDashboardManagerFactory create( DashboardConfigurationModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRDashboardManagerImpl> dashboardManagerProvider) {
    return new DashboardConfigurationModule_ProvidesDashboardManagerFactory(module, proxyFactoryProvider, dashboardManagerProvider);
  }

  public static DashboardManager proxyProvidesDashboardManager( DashboardConfigurationModule instance,
      ProxyFactory proxyFactory, SHDRDashboardManagerImpl dashboardManager) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, so get never returns null.
    return Preconditions.checkNotNull(instance.providesDashboardManager(proxyFactory, dashboardManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
