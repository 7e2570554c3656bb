/*
 * Builds the my-plans DashboardSectionConfiguration from five inputs: the module plus a Context, a
 * DashboardManager, a DashboardLinkCategoryProvider and a NavigationEntriesProvider. The
 * constructor or create only records the providers. On each get, provideInstance resolves all four
 * providers and passes the values to the static proxy method. That method calls
 * DashboardConfigurationModule.providesMyPlansSection and throws if the module returns null. This
 * section is the only one here that depends on both a DashboardManager and navigation entries.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardConfigurationModule_ProvidesMyPlansSectionFactory  implements Factory<DashboardSectionConfiguration> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Asked for a DashboardManager by type, so the section receives whatever the surrounding object
   * graph binds to that type.
   */
  private final Provider<DashboardManager> dashboardManagerProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  /**
   * No argument is validated; a null provider fails only when get first dereferences it.
   */
  public DashboardConfigurationModule_ProvidesMyPlansSectionFactory( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
  }

  /**
   * Providers are re-queried on each call, so reuse of the DashboardManager or other inputs
   * depends on how those providers are scoped.
   */
  @Override
  public DashboardSectionConfiguration get() {
    return provideInstance(module, contextProvider, dashboardManagerProvider, dashboardLinkCategoryProvider, navigationEntriesProvider);
  }

  public static DashboardSectionConfiguration provideInstance( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    // Arguments are evaluated left to right, so the Context provider is queried first and the
    // NavigationEntriesProvider provider last; this order matters only if providers have side
    // effects.
    return proxyProvidesMyPlansSection(module, contextProvider.get(), dashboardManagerProvider.get(), dashboardLinkCategoryProvider.get(), navigationEntriesProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new, unresolved factory.
   */
  public static DashboardConfigurationModule_ProvidesMyPlansSectionFactory create(DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider) {
    return new DashboardConfigurationModule_ProvidesMyPlansSectionFactory(module, contextProvider, dashboardManagerProvider, dashboardLinkCategoryProvider,
        navigationEntriesProvider);
  }

  /**
   * Usable with already-resolved values, bypassing the providers entirely.
   */
  public static DashboardSectionConfiguration proxyProvidesMyPlansSection( DashboardConfigurationModule instance, Context context,
      DashboardManager dashboardManager, DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
      NavigationEntriesProvider navigationEntriesProvider) {
    // Preconditions.checkNotNull throws a NullPointerException with this message when
    // providesMyPlansSection returns null.
    return Preconditions.checkNotNull(instance.providesMyPlansSection(context, dashboardManager, dashboardLinkCategoryProvider, navigationEntriesProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
