/*
 * Builds the make-plans DashboardSectionConfiguration by passing a Context, a MakePlansCTAProvider
 * and a DashboardLinkCategoryProvider to DashboardConfigurationModule.providesMakePlansSection.
 * The constructor or create stores the module and three providers without calling any of them.
 * Each get pulls one value from every provider, then the static proxy method calls the module and
 * turns a null result into a NullPointerException.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.ctas.MakePlansCTAProvider;

public final class DashboardConfigurationModule_ProvidesMakePlansSectionFactory implements Factory<DashboardSectionConfiguration> {

  private DashboardConfigurationModule module;

  private Provider<Context> contextProvider;

  private Provider<MakePlansCTAProvider> makePlansCTAProvider;

  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  /**
   * Assigns the arguments as given; a null provider is not caught here but surfaces as a
   * NullPointerException on the first get.
   */
  public DashboardConfigurationModule_ProvidesMakePlansSectionFactory(DashboardConfigurationModule module,
      Provider<Context> contextProvider, Provider<MakePlansCTAProvider> makePlansCTAProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.makePlansCTAProvider = makePlansCTAProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  /**
   * Static equivalent of the constructor, returning a new factory on every call.
   */
  public static DashboardConfigurationModule_ProvidesMakePlansSectionFactory create(DashboardConfigurationModule module,
      Provider<Context> contextProvider, Provider<MakePlansCTAProvider> makePlansCTAProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new DashboardConfigurationModule_ProvidesMakePlansSectionFactory(module, contextProvider,
        makePlansCTAProvider, dashboardLinkCategoryProvider);
  }

  /**
   * Every call resolves fresh inputs, so repeated calls can yield distinct section objects unless
   * the module or providers reuse instances.
   */
  @Override
  public DashboardSectionConfiguration get() {
    return provideInstance(module, contextProvider, makePlansCTAProvider, dashboardLinkCategoryProvider);
  }

  public static DashboardSectionConfiguration provideInstance(DashboardConfigurationModule module,
      Provider<Context> contextProvider, Provider<MakePlansCTAProvider> makePlansCTAProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Providers are queried left to right: Context, then MakePlansCTAProvider, then
    // DashboardLinkCategoryProvider.
    return proxyProvidesMakePlansSection(module, contextProvider.get(), makePlansCTAProvider.get(), dashboardLinkCategoryProvider.get());
  }

  /**
   * Takes already-resolved values, so a caller that holds them can build the section without going
   * through any Provider.
   */
  public static DashboardSectionConfiguration proxyProvidesMakePlansSection(DashboardConfigurationModule instance,
      Context context, MakePlansCTAProvider makePlansCTAProvider,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    // A null return from providesMakePlansSection raises a NullPointerException carrying this
    // message, so callers of get never receive null.
    return Preconditions.checkNotNull(instance.providesMakePlansSection(context, makePlansCTAProvider, dashboardLinkCategoryProvider),
                 "Cannot return null from a non-@Nullable @Provides method");
  }
}
