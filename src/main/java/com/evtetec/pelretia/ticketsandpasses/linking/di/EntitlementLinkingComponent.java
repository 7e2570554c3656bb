/*
 * Declares what the linking object graph offers. It hands out the link manager, the tickets and
 * passes environment, the hybrid web view manager and Time directly, and fills injected members of
 * the linking activities and fragments.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.DCSMapActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.activities.OrderLinkingPartyActivity;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.DCSMapFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.fragments.OrderLinkingBaseFragment;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

public interface EntitlementLinkingComponent {
    /**
     * These four getters give callers the shared objects without going through member injection.
     */
    LinkManager getTicketsAndPassesLinkManager();

    TicketsAndPassesEnvironment getTicketsAndPassesEnvironment();

    HybridWebViewManager getHybridWebViewManager();

    Time getTime();

    /**
     * Each inject overload fills the injected members of the given screen; it must run before the
     * screen reads any of them.
     */
    void inject(EntitlementLinkingActivity activity);

    void inject(OrderLinkingActivity activity);

    void inject(OrderLinkingPartyActivity activity);

    void inject(DCSMapActivity activity);

    void inject(OrderLinkingBaseFragment fragment);

    void inject(EntitlementLinkingBaseFragment fragment);

    void inject(DCSMapFragment fragment);
}
