/*
 * Produces the CalendarDataManager from MyPlanUIModule.provideBCalendarDataManager for injection.
 * get() delegates to provideInstance, which resolves a CalendarDataManagerImpl from its Provider.
 * It passes that through proxyProvideBCalendarDataManager for the module call and null check.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideBCalendarDataManagerFactory implements Factory<CalendarDataManager> {
  private final MyPlanUIModule module;

  private final Provider<CalendarDataManagerImpl> calendarDataManagerProvider;

  public MyPlanUIModule_ProvideBCalendarDataManagerFactory(
      MyPlanUIModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    this.module = module;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
  }

  @Override
  public CalendarDataManager get() {
    return provideInstance(module, calendarDataManagerProvider);
  }

  public static CalendarDataManager provideInstance(
      MyPlanUIModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    // The implementation is resolved on every call and handed to the module, which returns it
    // unchanged typed as the interface.
    return proxyProvideBCalendarDataManager(module, calendarDataManagerProvider.get());
  }

  public static MyPlanUIModule_ProvideBCalendarDataManagerFactory create(
      MyPlanUIModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    return new MyPlanUIModule_ProvideBCalendarDataManagerFactory(module, calendarDataManagerProvider);
  }

  public static CalendarDataManager proxyProvideBCalendarDataManager(
      MyPlanUIModule instance,
      CalendarDataManagerImpl calendarDataManager) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideBCalendarDataManager(calendarDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
