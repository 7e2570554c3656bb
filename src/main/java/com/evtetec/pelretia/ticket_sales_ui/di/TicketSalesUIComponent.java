/*
 * Lists, under the Singleton scope, the objects the ticket sales UI can obtain from one shared
 * holder. These are managers for profile, fragment data, configuration and checkout, the
 * environment and host context, network and authentication helpers, a progress dialog manager,
 * analytics, and a factory for message controller builders. The accessors take no arguments, so
 * callers cannot pick an implementation; whatever implements this interface decides what each one
 * returns.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.ticket_sales_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.pelretia.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.pelretia.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.fragments.ProgressDialogFragment;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.pelretia.ticket_sales_ui.utils.NetworkUtils;

import javax.inject.Singleton;

@Singleton
public interface TicketSalesUIComponent {
    ProfileManager getProfileManager();
    MessageControllerBuilderFactory getMessageControllerBuilderFactory();
    TicketSalesFragmentDataManager getTicketSalesFragmentDataManager();
    TicketSalesConfigManager getTicketSalesConfigManager();
    TicketSalesCheckoutManager getTicketSalesCheckoutManager();
    TicketSalesEnvironment getTicketSalesEnvironment();
    TicketSalesHostContext getHostContext();
    NetworkUtils getNetworkUtils();
    AuthenticationManager getAuthenticationManager();
    ProgressDialogFragment.ProgressDialogManager getProgressDialogManager();
    TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper();
}
