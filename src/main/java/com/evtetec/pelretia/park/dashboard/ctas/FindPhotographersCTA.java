/*
 * Dashboard call-to-action that supplies a photo-pass icon and a find-photographers label as
 * string resource IDs. When asked for its navigation entry, it first logs a FindPhotographer
 * analytics action under the current dashboard link category. It then returns the entry from the
 * injected FindPhotographersNavigationEntry.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FindPhotographersCTA extends CallToAction {

    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    private final FindPhotographersNavigationEntry findPhotographersNavigationEntry;
    private final Context context;

    @Inject
    FindPhotographersCTA(Context context, FindPhotographersNavigationEntry findPhotographersNavigationEntry,
            AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.findPhotographersNavigationEntry = findPhotographersNavigationEntry;
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconStringResource() {
        return R.string.icon_photo_pass;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_find_photographers;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The action is logged on every call, so code that reads the entry without a user tap also
        // records an action.
        analyticsHelper.trackAction("FindPhotographer", dashboardLinkCategoryProvider.getLinkCategory());
        return findPhotographersNavigationEntry.getNavigationEntry();
    }

    /**
     * Supplies the actual destination, and this CTA only adds the analytics call around it.
     */
    public interface FindPhotographersNavigationEntry {

        NavigationEntry getNavigationEntry();

    }

}
