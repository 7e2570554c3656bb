/*
 * Supplies the emergency reminder DashboardSectionConfiguration by calling the module's
 * providesEmergencyReminderSection on each get(). A null result raises NullPointerException with
 * the message shown rather than being returned.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardConfigurationModule_ProvidesEmergencyReminderSectionFactory implements Factory<DashboardSectionConfiguration> {
  private final DashboardConfigurationModule module;

  public DashboardConfigurationModule_ProvidesEmergencyReminderSectionFactory(DashboardConfigurationModule module) {
    // This assert checks only when assertions are enabled; otherwise a null module fails on the
    // first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DashboardSectionConfiguration get() {
    return Preconditions.checkNotNull(
        module.providesEmergencyReminderSection(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DashboardSectionConfiguration> create(DashboardConfigurationModule module) {
    return new DashboardConfigurationModule_ProvidesEmergencyReminderSectionFactory(module);
  }
}
