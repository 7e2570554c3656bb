/*
 * Supplies the bindings behind the ticket-sales UI graph: each generated
 * TicketSalesUIModule_Provide...Factory class calls one of these methods on a module instance and
 * rejects a null result. Three methods carry @Singleton; the progress dialog provider does not.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManagerImpl;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.BannerMessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import javax.inject.Singleton;

public class TicketSalesUIModule {

    @Singleton
    ProfileManager provideProfileManager(ProxyFactory proxyFactory, ProfileManagerImpl managerImplImp) {
        return proxyFactory.createProxy(managerImplImp);
    }

    @Singleton
    MessageControllerBuilderFactory provideMessageControllerBuilderFactory() {
        // The factory is a singleton, but each getMessageControllerBuilder call makes a fresh
        // BannerMessageControllerBuilder, so builder state is not shared between messages.
        return new MessageControllerBuilderFactory() {
            @Override
            public MessageControllerBuilder getMessageControllerBuilder() {
                return new BannerMessageControllerBuilder();
            }
        };
    }

    ProgressDialogFragment.ProgressDialogManager provideProgressDialogManager() {
        return new ProgressDialogFragment.ProgressDialogManager();
    }

    @Singleton
    TicketSalesConfigManager provideTicketSalesConfigManager(TicketSalesConfigManagerImpl manager) {
        return manager;
    }
}
