/*
 * Supplies the park-hours DashboardSectionConfiguration by passing a Context and a
 * ParkHoursCTAProvider to DashboardConfigurationModule.providesParkHoursSection. The module and
 * both providers are stored at construction and resolved only inside get. The static proxy method
 * makes the module call and converts a null result into a NullPointerException.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.ctas.ParkHoursCTAProvider;

public final class DashboardConfigurationModule_ProvidesParkHoursSectionFactory implements Factory<DashboardSectionConfiguration> {
  private final DashboardConfigurationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ParkHoursCTAProvider> parkHoursCTAProvider;

  /**
   * Fields are set once here without null checks; a null provider surfaces only on get.
   */
  public DashboardConfigurationModule_ProvidesParkHoursSectionFactory( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<ParkHoursCTAProvider> parkHoursCTAProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parkHoursCTAProvider = parkHoursCTAProvider;
  }

  /**
   * Resolves a fresh Context and ParkHoursCTAProvider on every call rather than caching a section.
   */
  @Override
  public DashboardSectionConfiguration get() {
    return provideInstance(module, contextProvider, parkHoursCTAProvider);
  }

  public static DashboardSectionConfiguration provideInstance( DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<ParkHoursCTAProvider> parkHoursCTAProvider) {
    // The Context provider is queried before the ParkHoursCTAProvider provider because Java
    // evaluates arguments left to right.
    return proxyProvidesParkHoursSection(module, contextProvider.get(), parkHoursCTAProvider.get());
  }

  public static DashboardConfigurationModule_ProvidesParkHoursSectionFactory create(DashboardConfigurationModule module, Provider<Context> contextProvider,
      Provider<ParkHoursCTAProvider> parkHoursCTAProvider) {
    return new DashboardConfigurationModule_ProvidesParkHoursSectionFactory(module, contextProvider, parkHoursCTAProvider);
  }

  public static DashboardSectionConfiguration proxyProvidesParkHoursSection( DashboardConfigurationModule instance, Context context,
      ParkHoursCTAProvider parkHoursCTAProvider) {
    // A null from providesParkHoursSection is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesParkHoursSection(context, parkHoursCTAProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
