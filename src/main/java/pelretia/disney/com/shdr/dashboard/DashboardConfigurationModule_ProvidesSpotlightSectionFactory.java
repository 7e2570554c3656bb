/*
 * Supplies the spotlight DashboardSectionConfiguration by passing a Context and a DashboardManager
 * to DashboardConfigurationModule.providesSpotlightSection. The module and both providers are
 * stored at construction without being called. Each get resolves both providers, and the static
 * proxy method calls the module and throws a NullPointerException if it returns null.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardConfigurationModule_ProvidesSpotlightSectionFactory implements Factory<DashboardSectionConfiguration> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DashboardManager> dashboardManagerProvider;

  /**
   * Arguments are stored as given; a null module or provider fails only when get first uses it.
   */
  public DashboardConfigurationModule_ProvidesSpotlightSectionFactory( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * Every call re-queries both providers, so sharing of the section or its inputs depends on their
   * scoping.
   */
  @Override
  public DashboardSectionConfiguration get() {
    return provideInstance(module, contextProvider, dashboardManagerProvider);
  }

  public static DashboardSectionConfiguration provideInstance( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    // Java evaluates arguments left to right, so the Context provider runs before the
    // DashboardManager provider.
    return proxyProvidesSpotlightSection(module, contextProvider.get(), dashboardManagerProvider.get());
  }

  public static DashboardConfigurationModule_ProvidesSpotlightSectionFactory create(DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    return new DashboardConfigurationModule_ProvidesSpotlightSectionFactory(module, contextProvider, dashboardManagerProvider);
  }

  public static DashboardSectionConfiguration proxyProvidesSpotlightSection( DashboardConfigurationModule instance, Context context,
      DashboardManager dashboardManager) {
    // A null result from providesSpotlightSection becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesSpotlightSection(context, dashboardManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
