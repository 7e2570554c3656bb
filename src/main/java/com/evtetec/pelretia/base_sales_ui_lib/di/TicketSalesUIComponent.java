/*
 * Declares what the ticket-sales UI dependency graph hands out: getters return services such as
 * profile, authentication, analytics, messaging and config managers, and inject fills a
 * BaseSelectionFragment's injectable members. Callers reach an implementation through
 * TicketSalesUIComponentProvider, then either pull services directly or call inject.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.TicketSalesHostContext;
import com.evtetec.pelretia.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.BaseSelectionFragment;
import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

public interface TicketSalesUIComponent {

    NetworkUtils getNetworkUtils();

    /**
     * Unlike the getters, this returns nothing: it takes an existing fragment and sets its
     * injectable members from the graph, so it has to run on each new fragment instance before
     * those members are read.
     */
    void inject(BaseSelectionFragment baseSelectionFragment);

    ProfileManager getProfileManager();

    AuthenticationManager getAuthenticationManager();

    ProgressDialogFragment.ProgressDialogManager getProgressDialogManager();

    TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper();

    MessageControllerBuilderFactory getMessageControllerBuilderFactory();

    TicketSalesHostContext getHostContext();

    TicketSalesConfigManager getTicketSalesConfigManager();
}
