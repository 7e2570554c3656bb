/*
 * Declares what the tickets and passes dependency graph offers: inject methods for two activities
 * and two fragments, and eight getters for shared objects. These include the entitlements,
 * analytics, blockout and offline content managers, the environment, time, hybrid web view manager
 * and authentication manager.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewNotFoundFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.BlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;

public interface TicketsAndPassesComponent {

    /**
     * Java picks among these inject overloads at compile time by the argument's static type, so
     * callers must pass a reference typed as one of the four listed classes.
     */
    void inject(TicketsAndPassesReassignActivity ticketsAndPassesReassignActivity);

    void inject(TicketsAndPassesViewActivity ticketsAndPassesViewActivity);

    void inject(TicketsAndPassesViewFragment ticketsAndPassesViewFragment);

    void inject(TicketsAndPassesViewNotFoundFragment ticketsAndPassesViewNotFoundFragment);

    /**
     * EntitlementsManager, AnalyticsManager, BlockoutManager and OfflineContentManager are the
     * same interface types that TicketsAndPassesModule has provider methods for.
     */
    EntitlementsManager getEntitlementsManager();

    AnalyticsManager getAnalyticsManager();

    TicketsAndPassesEnvironment getTicketsAndPassesEnvironment();

    BlockoutManager getBlockoutManager();

    Time getTime();

    HybridWebViewManager getHybridWebViewManager();

    OfflineContentManager getOfflineContentManager();

    AuthenticationManager getAuthenticationManager();
}
