/*
 * Dagger factory that supplies a TicketSalesAnalyticsHelper by asking TicketSalesUIModule to build
 * one from an AnalyticsHelper taken from its provider. Each get() call runs the module method
 * again, so any caching is left to whatever wraps this factory.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory implements Factory<TicketSalesAnalyticsHelper> {

    private final TicketSalesUIModule module;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    public TicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory(TicketSalesUIModule module,
                                                                        Provider<AnalyticsHelper> analyticsHelperProvider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert module != null;
        this.module = module;
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    @Override
    public TicketSalesAnalyticsHelper get() {
        TicketSalesAnalyticsHelper returnedTicketSalesAH =
                module.provideTicketSalesAnalyticsHelper(analyticsHelperProvider.get());
        // A null from the module becomes an immediate NullPointerException, since the provides
        // method is not marked nullable.
        if (returnedTicketSalesAH == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return returnedTicketSalesAH;
    }

    public static Factory<TicketSalesAnalyticsHelper> create(
            TicketSalesUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new TicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory(module, analyticsHelperProvider);
    }

}
