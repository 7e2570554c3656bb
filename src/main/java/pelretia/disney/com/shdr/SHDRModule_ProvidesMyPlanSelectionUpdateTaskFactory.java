/*
 * Builds the SHDRMyPlanSelectionUpdateTask by resolving five inputs and passing them to
 * SHDRModule.providesMyPlanSelectionUpdateTask: a DashboardSectionConfiguration, an
 * AuthenticationManager, an Otto Bus, a MyPlanManager and an Android Context. get() forwards the
 * stored providers to provideInstance, which resolves them and calls
 * proxyProvidesMyPlanSelectionUpdateTask for the module call and the null check. Nothing is cached
 * here, so each get() asks the module for a task again, and whether that task is a new object
 * depends on the module.
 */
package pelretia.disney.com.shdr;

import android.content.Context;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidesMyPlanSelectionUpdateTaskFactory implements Factory<SHDRMyPlanSelectionUpdateTask> {
  private final SHDRModule module;

  private final Provider<DashboardSectionConfiguration> dashboardSectionConfigurationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * The Otto event bus handed to the task, resolved from its provider on each get() like the other
   * inputs.
   */
  private final Provider<Bus> busProvider;

  private final Provider<MyPlanManager> managerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the five providers without resolving any of them.
   */
  public SHDRModule_ProvidesMyPlanSelectionUpdateTaskFactory(SHDRModule module,
      Provider<DashboardSectionConfiguration> dashboardSectionConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> managerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.dashboardSectionConfigurationProvider = dashboardSectionConfigurationProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.busProvider = busProvider;
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SHDRMyPlanSelectionUpdateTask get() {
    return provideInstance(module, dashboardSectionConfigurationProvider, authenticationManagerProvider, busProvider, managerProvider, contextProvider);
  }

  public static SHDRMyPlanSelectionUpdateTask provideInstance(SHDRModule module,
      Provider<DashboardSectionConfiguration> dashboardSectionConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> managerProvider, Provider<Context> contextProvider) {
    // Providers are queried in argument order, dashboard configuration first and context last. An
    // exception from any of them means the module method is never called.
    return proxyProvidesMyPlanSelectionUpdateTask(module, dashboardSectionConfigurationProvider.get(), authenticationManagerProvider.get(), busProvider.get(), managerProvider.get(), contextProvider.get());
  }

  public static SHDRModule_ProvidesMyPlanSelectionUpdateTaskFactory create(SHDRModule module,
      Provider<DashboardSectionConfiguration> dashboardSectionConfigurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> managerProvider, Provider<Context> contextProvider) {
    return new SHDRModule_ProvidesMyPlanSelectionUpdateTaskFactory(module, dashboardSectionConfigurationProvider, authenticationManagerProvider, busProvider, managerProvider, contextProvider);
  }

  /**
   * Static form that takes inputs already resolved, letting wiring code supply them directly.
   */
  public static SHDRMyPlanSelectionUpdateTask proxyProvidesMyPlanSelectionUpdateTask(
      SHDRModule instance, DashboardSectionConfiguration dashboardSectionConfiguration,
      AuthenticationManager authenticationManager, Bus bus, MyPlanManager manager, Context context) {
    // A null task from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesMyPlanSelectionUpdateTask(dashboardSectionConfiguration, authenticationManager, bus, manager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
