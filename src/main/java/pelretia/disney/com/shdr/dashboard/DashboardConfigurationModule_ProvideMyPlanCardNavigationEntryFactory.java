/*
 * Supplies a MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry by delegating to
 * DashboardConfigurationModule.provideMyPlanCardNavigationEntry with four dependencies: a Context,
 * a NavigationEntriesProvider, a CalendarDataManager and an ACPUtils. The factory stores the
 * module and the four providers. get() runs provideInstance, which resolves all four in that order
 * and passes them to the proxy method. The proxy method invokes the module and rejects a null
 * entry. Nothing is cached, so each get() resolves every provider and calls the module again.
 */
package pelretia.disney.com.shdr.dashboard;

import android.content.Context;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.myplanlib.models.ticketpass.ui.CalendarDataManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pelretia.disney.com.shdr.dashboard.adapter.MyPlanCardDelegateAdapter;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory
        implements Factory<MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry> {
    // The module that builds the card entry; it is final and set once.
    private final DashboardConfigurationModule module;
    private final Provider<Context> contextProvider;
    private final Provider<NavigationEntriesProvider>
            navigationEntriesProviderProvider;
    // Calendar data dependency for the entry, resolved on every get() rather than held.
    private final Provider<CalendarDataManager> calendarDataManagerProvider;
    // ACPUtils dependency, resolved last on each call because of its place in the argument list.
    private final Provider<ACPUtils> acpUtilsProvider;

    public DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider,
            Provider<CalendarDataManager> calendarDataManagerProvider,
            Provider<ACPUtils> acpUtilsProvider) {
        // Providers are stored as given; none is resolved during construction, so building the
        // factory costs nothing until get() is called.
        this.module = module;
        this.contextProvider = contextProvider;
        this.navigationEntriesProviderProvider = navigationEntriesProviderProvider;
        this.calendarDataManagerProvider = calendarDataManagerProvider;
        this.acpUtilsProvider = acpUtilsProvider;
    }

    @Override
    public MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry get() {
        // All four providers are forwarded unresolved, keeping lookups deferred to this moment.
        return provideInstance(module, contextProvider, navigationEntriesProviderProvider,
                calendarDataManagerProvider, acpUtilsProvider);
    }

    public static MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry provideInstance(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider,
            Provider<CalendarDataManager> calendarDataManagerProvider,
            Provider<ACPUtils> acpUtilsProvider) {
        // Arguments are evaluated left to right: Context, then NavigationEntriesProvider, then
        // CalendarDataManager, then ACPUtils. A failure in an earlier provider prevents the later
        // ones from being queried, and the module is called only after all four succeed.
        return proxyProvideMyPlanCardNavigationEntry(module, contextProvider.get(),
                navigationEntriesProviderProvider.get(), calendarDataManagerProvider.get(),
                acpUtilsProvider.get());
    }

    public static DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory create(
            DashboardConfigurationModule module,
            Provider<Context> contextProvider,
            Provider<NavigationEntriesProvider> navigationEntriesProviderProvider,
            Provider<CalendarDataManager> calendarDataManagerProvider,
            Provider<ACPUtils> acpUtilsProvider) {
        // Same as the constructor; the provider order here must match the parameter order, since
        // each slot has its own type.
        return new DashboardConfigurationModule_ProvideMyPlanCardNavigationEntryFactory(module,
                contextProvider, navigationEntriesProviderProvider, calendarDataManagerProvider,
                acpUtilsProvider);
    }

    public static MyPlanCardDelegateAdapter.MyPlanCardNavigationEntry proxyProvideMyPlanCardNavigationEntry(
            DashboardConfigurationModule instance,
            Context context, NavigationEntriesProvider navigationEntriesProvider,
            CalendarDataManager calendarDataManager, ACPUtils acpUtils) {
        // If the module yields null, this throws NullPointerException with the message, so a
        // missing entry surfaces at resolution time rather than later in the card adapter.
        return Preconditions.checkNotNull(
                instance.provideMyPlanCardNavigationEntry(context,
                        navigationEntriesProvider, calendarDataManager,
                        acpUtils),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
