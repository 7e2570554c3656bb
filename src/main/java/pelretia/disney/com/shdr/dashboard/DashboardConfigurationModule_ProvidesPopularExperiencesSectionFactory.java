/*
 * Supplies the popular-experiences DashboardSectionConfiguration by passing a Context and a
 * DashboardManager to DashboardConfigurationModule.providesPopularExperiencesSection. Construction
 * or create only records the module and both providers. Each get resolves both providers and
 * routes the values through the static proxy method, which calls the module and throws on a null
 * result.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory implements Factory<DashboardSectionConfiguration> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  /**
   * The DashboardManager is requested by type, so the section receives whatever the surrounding
   * object graph binds to that type.
   */
  private final Provider<DashboardManager> dashboardManagerProvider;

  public DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dashboardManagerProvider = dashboardManagerProvider;
  }

  /**
   * No instance is cached here; each call asks both providers again.
   */
  @Override
  public DashboardSectionConfiguration get() {
    return provideInstance(module, contextProvider, dashboardManagerProvider);
  }

  public static DashboardSectionConfiguration provideInstance( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<DashboardManager> dashboardManagerProvider) {
    // Context is resolved before DashboardManager, following Java's left-to-right argument
    // evaluation.
    return proxyProvidesPopularExperiencesSection(module, contextProvider.get(), dashboardManagerProvider.get());
  }

  public static DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory create(DashboardConfigurationModule module,
      Provider<Context> contextProvider, Provider<DashboardManager> dashboardManagerProvider) {
    return new DashboardConfigurationModule_ProvidesPopularExperiencesSectionFactory(module, contextProvider, dashboardManagerProvider);
  }

  /**
   * Accepts resolved values directly, so it can be called without any Provider.
   */
  public static DashboardSectionConfiguration proxyProvidesPopularExperiencesSection( DashboardConfigurationModule instance, Context context,
      DashboardManager dashboardManager) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesPopularExperiencesSection(context, dashboardManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
