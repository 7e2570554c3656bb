/*
 * Tells Dagger how to supply the UI's managers and API clients. Five providers pass an
 * implementation to ProxyFactory.createProxy and hand out its result under the interface type,
 * while the config manager is returned as is. All but provideProgressDialogManager are @Singleton,
 * so within a Singleton-scoped component each of those is made once and then shared.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClientImpl;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManagerImpl;
import com.evtetec.pelretia.ticket_sales_ui.fragments.ProgressDialogFragment;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManagerImpl;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.BannerMessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManagerImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TicketSalesUIModule {

    @Singleton
    @Provides
    ProfileManager provideProfileManager(ProxyFactory proxyFactory, ProfileManagerImpl profileManagerImpl) {
        return proxyFactory.createProxy(profileManagerImpl);
    }

    /**
     * The factory itself is a singleton, but each getMessageControllerBuilder call returns a new
     * BannerMessageControllerBuilder, so callers never share a builder.
     */
    @Singleton
    @Provides
    MessageControllerBuilderFactory provideMessageControllerBuilderFactory() {
        return new MessageControllerBuilderFactory() {
            @Override
            public MessageControllerBuilder getMessageControllerBuilder() {
                return new BannerMessageControllerBuilder();
            }
        };
    }

    @Singleton
    @Provides
    TicketSalesFragmentDataManager provideTicketSalesFragmentManager(ProxyFactory proxyFactory,
                                                                     TicketSalesFragmentDataManagerImpl managerImpl) {
        return proxyFactory.createProxy(managerImpl);
    }

    /**
     * Returned without createProxy, so calls on the config manager go straight to
     * TicketSalesConfigManagerImpl.
     */
    @Singleton
    @Provides
    TicketSalesConfigManager provideTicketSalesConfigManager(TicketSalesConfigManagerImpl managerImpl) {
        return managerImpl;
    }

    @Singleton
    @Provides
    TicketSalesCheckoutManager provideTicketSalesCheckoutManager(ProxyFactory proxyFactory,
                                                                 TicketSalesCheckoutManagerImpl managerImpl) {
        return proxyFactory.createProxy(managerImpl);
    }

    /**
     * The API clients are proxied like the managers, and Dagger must be able to supply
     * BookingApiClientImpl and TosApiClientImpl as parameters.
     */
    @Singleton
    @Provides
    BookingApiClient provideBookingApiClient(ProxyFactory proxyFactory, BookingApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    @Singleton
    @Provides
    TosApiClient provideTosApiClient(ProxyFactory proxyFactory, TosApiClientImpl impl) {
        return proxyFactory.createProxy(impl);
    }

    @Provides
    ProgressDialogFragment.ProgressDialogManager provideProgressDialogManager(){
        return new ProgressDialogFragment.ProgressDialogManager();
    }
}
