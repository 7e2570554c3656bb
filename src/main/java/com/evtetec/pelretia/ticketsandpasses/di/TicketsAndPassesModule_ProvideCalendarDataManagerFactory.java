/*
 * Hands a CalendarDataManager to injection: each get call takes a CalendarDataManagerImpl from its
 * provider and passes it through the module's provideCalendarDataManager. The module and the
 * provider are fixed when the factory is built, and create does the same as the constructor. A
 * null result is turned into a NullPointerException carrying the @Provides message.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.CalendarDataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideCalendarDataManagerFactory implements Factory<CalendarDataManager> {
  private final TicketsAndPassesModule module;

  private final Provider<CalendarDataManagerImpl> calendarDataManagerProvider;

  public TicketsAndPassesModule_ProvideCalendarDataManagerFactory(TicketsAndPassesModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    // Checked only when assertions are enabled; without them a null module surfaces in get.
    assert module != null;
    this.module = module;
    assert calendarDataManagerProvider != null;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
  }

  @Override
  public CalendarDataManager get() {
    return Preconditions.checkNotNull(
        module.provideCalendarDataManager(calendarDataManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarDataManager> create(
      TicketsAndPassesModule module,
      Provider<CalendarDataManagerImpl> calendarDataManagerProvider) {
    return new TicketsAndPassesModule_ProvideCalendarDataManagerFactory(module, calendarDataManagerProvider);
  }
}
