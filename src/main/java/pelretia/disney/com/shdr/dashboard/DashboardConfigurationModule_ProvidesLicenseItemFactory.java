/*
 * Supplies a LicenseItem for Dagger injection by resolving ACPUtils and passing it to the module's
 * providesLicenseItem method, going from get through provideInstance to the proxy method.
 */
package pelretia.disney.com.shdr.dashboard;

import com.evtetec.pelretia.park.dashboard.models.LicenseItem;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardConfigurationModule_ProvidesLicenseItemFactory implements Factory<LicenseItem> {
  private final DashboardConfigurationModule module;

  private final Provider<ACPUtils> acpUtilsProvider;

  public DashboardConfigurationModule_ProvidesLicenseItemFactory(
      DashboardConfigurationModule module, Provider<ACPUtils> acpUtilsProvider) {
    this.module = module;
    this.acpUtilsProvider = acpUtilsProvider;
  }

  @Override
  public LicenseItem get() {
    return provideInstance(module, acpUtilsProvider);
  }

  public static LicenseItem provideInstance(
  		DashboardConfigurationModule module, Provider<ACPUtils> acpUtilsProvider) {
    // ACPUtils is fetched from its provider on each call, and the module method runs again every
    // time.
    return proxyProvidesLicenseItem(module, acpUtilsProvider.get());
  }

  public static DashboardConfigurationModule_ProvidesLicenseItemFactory create(
      DashboardConfigurationModule module, Provider<ACPUtils> acpUtilsProvider) {
    // Builds the factory without resolving ACPUtils; that waits for get.
    return new DashboardConfigurationModule_ProvidesLicenseItemFactory(module, acpUtilsProvider);
  }

  public static LicenseItem proxyProvidesLicenseItem(DashboardConfigurationModule instance, ACPUtils acpUtils) {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null,
    // so a caller never receives null.
    return Preconditions.checkNotNull(instance.providesLicenseItem(acpUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
