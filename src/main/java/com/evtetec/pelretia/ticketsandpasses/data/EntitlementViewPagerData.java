/*
 * Parameter object carrying what an entitlement view pager is handed: the entitlement list, the
 * theme park, a barcode image generator, two listeners, an offline content manager, an analytics
 * helper and an opt-in flag. It is made through the nested Builder, whose constructor takes three
 * values and whose with methods set the others in any order before builder() creates the instance.
 * Values are read back through getters; the class has no setters, so an instance does not change
 * once built.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.pelretia.ticketsandpasses.ui.views.EntitlementViewPager;

import java.util.List;

public class EntitlementViewPagerData {
    private List<Entitlement> entitlements;
    private DisneyThemePark themePark;
    private BarcodeImageGenerator barcodeImageGenerator;
    private TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener ticketsAndPassesViewlistener;
    private OfflineContentManager offlineContentManager;
    private EntitlementViewPager.TicketPassViewPagerListener ticketPassViewPagerListener;
    private AnalyticsHelper analyticsHelper;
    private boolean isOptInEnabled;

    /**
     * Copies each builder field once, so changing the builder afterwards does not alter this
     * instance; the entitlement list is the same object the builder held, not a copy.
     */
    public EntitlementViewPagerData(EntitlementViewPagerData.Builder builder) {
        this.entitlements = builder.entitlements;
        this.themePark = builder.themePark;
        this.barcodeImageGenerator = builder.barcodeImageGenerator;
        this.ticketsAndPassesViewlistener = builder.ticketsAndPassesViewlistener;
        this.offlineContentManager = builder.offlineContentManager;
        this.ticketPassViewPagerListener = builder.ticketPassViewPagerListener;
        this.analyticsHelper = builder.analyticsHelper;
        this.isOptInEnabled = builder.isOptInEnabled;
    }

    public List<Entitlement> getEntitlements() {
        return entitlements;
    }

    public DisneyThemePark getThemePark() {
        return themePark;
    }

    public BarcodeImageGenerator getBarcodeImageGenerator() {
        return barcodeImageGenerator;
    }

    public TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener getTicketsAndPassesViewlistener() {
        return ticketsAndPassesViewlistener;
    }

    public EntitlementViewPager.TicketPassViewPagerListener getTicketPassViewPagerListener() {
        return ticketPassViewPagerListener;
    }

    public AnalyticsHelper getAnalyticsHelper() {
        return analyticsHelper;
    }

    public boolean isOptInEnabled() {
        return isOptInEnabled;
    }

    /**
     * Optional values left unset stay null, and isOptInEnabled stays false, because the fields
     * keep their Java defaults.
     */
    public static class Builder {
        private List<Entitlement> entitlements;
        private DisneyThemePark themePark;
        private BarcodeImageGenerator barcodeImageGenerator;
        private TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener ticketsAndPassesViewlistener;
        private OfflineContentManager offlineContentManager;
        private EntitlementViewPager.TicketPassViewPagerListener ticketPassViewPagerListener;
        private AnalyticsHelper analyticsHelper;
        private boolean isOptInEnabled;

        /**
         * The three values passed here are stored without null checks; the with methods fill in
         * the rest.
         */
        public Builder(List<Entitlement> entitlements, DisneyThemePark themePark, BarcodeImageGenerator barcodeImageGenerator) {
            this.entitlements = entitlements;
            this.themePark = themePark;
            this.barcodeImageGenerator = barcodeImageGenerator;
        }

        /**
         * Each with method stores one value and returns this builder so calls can be chained.
         */
        public Builder withTicketsAndPassesViewListener(
                TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener onTicketsAndPassesViewlistener) {
            this.ticketsAndPassesViewlistener = onTicketsAndPassesViewlistener;
            return this;
        }

        public Builder withOfflineContentManager(OfflineContentManager offlineContentManager) {
            this.offlineContentManager = offlineContentManager;
            return this;
        }

        public Builder withTicketPassViewPagerListener(
                EntitlementViewPager.TicketPassViewPagerListener ticketPassViewPagerListener) {
            this.ticketPassViewPagerListener = ticketPassViewPagerListener;
            return this;
        }

        public Builder withAnalyticsHelper(AnalyticsHelper analyticsHelper) {
            this.analyticsHelper = analyticsHelper;
            return this;
        }

        public Builder withIsOptInEnabled(boolean isOptInEnabled) {
            this.isOptInEnabled = isOptInEnabled;
            return this;
        }

        /**
         * Despite its name this is the build step: it returns a new instance and can be called
         * more than once, each time yielding a separate object with the same values.
         */
        public EntitlementViewPagerData builder() {
            return new EntitlementViewPagerData(this);
        }
    }
}
