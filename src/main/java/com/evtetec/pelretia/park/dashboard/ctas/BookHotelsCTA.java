/*
 * Dashboard call-to-action for hotel booking whose label and enabled state both come from the
 * Vendomatic configuration. ToggleCTA supplies the shared behaviour. This class overrides the
 * resource ids, the label text, the enable check and the navigation target. getNavigationEntry
 * both records an analytics action and returns the hotel entry.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BookHotelsCTA extends ToggleCTA {

    private final AnalyticsHelper analyticsHelper;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final Vendomatic vendomatic;

    @Inject
    public BookHotelsCTA(AnalyticsHelper analyticsHelper,
                         NavigationEntriesProvider navigationEntriesProvider,
                         DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                         Vendomatic vendomatic,
                         Context context) {
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.vendomatic = vendomatic;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_resorts;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_book_hotels;
    }

    @Override
    public String text(final Context context) {
        // Assigns the inherited text field before delegating, so whatever super.text reads from
        // that field sees the current configured name. The name is refreshed on every call.
        text = vendomatic.getBookhotelName();
        return super.text(context);
    }

    @Override
    public boolean getEnable() {
        // Reads this class's own Vendomatic field, which the constructor sets, rather than the one
        // inherited from ToggleCTA.
        return vendomatic.isEnableBookHotel();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Every call logs a BookHotel action under the current link category, so calling this only
        // to inspect the entry still records a track.
        analyticsHelper.trackAction("BookHotel", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getHotelNavigationEntry();
    }

}
