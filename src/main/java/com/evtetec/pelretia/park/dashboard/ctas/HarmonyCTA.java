/*
 * A singleton dashboard CTA whose label, visibility and target come from config: its text is the
 * Harmony entry name from Vendomatic, it is enabled by the Harmony flag, and a tap logs
 * GetMagicalSurprises and returns the Harmony navigation entry. It uses a drawable icon and
 * reports false for default color and default size support. Its own vendomatic field, set by the
 * constructor, hides the one inherited from ToggleCTA, so every method here reads the
 * constructor-supplied instance.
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
public class HarmonyCTA extends ToggleCTA {

    private final AnalyticsHelper analyticsHelper;
    private final NavigationEntriesProvider navigationEntriesProvider;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final Vendomatic vendomatic;

    @Inject
    public HarmonyCTA(AnalyticsHelper analyticsHelper, NavigationEntriesProvider navigationEntriesProvider,
                      DashboardLinkCategoryProvider dashboardLinkCategoryProvider, Vendomatic vendomatic,
                      Context context) {
        this.analyticsHelper = analyticsHelper;
        this.navigationEntriesProvider = navigationEntriesProvider;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.vendomatic = vendomatic;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_harmony;
    }

    @Override
    public String text(final Context context) {
        // Assigned before delegating so that super.text works from the name current at this call;
        // the name is re-read each time, so a config change shows up the next time the label is
        // requested.
        text = vendomatic.getHarmonyEntryName();
        return super.text(context);
    }

    @Override
    public boolean getEnable() {
        return vendomatic.isEnableHarmony();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("GetMagicalSurprises", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntriesProvider.getHarmonyNavigationEntry();
    }

    @Override
    public int iconResource() {
        return R.drawable.harmony_icon;
    }

    @Override
    public boolean isSupportDefaultColor() {
        return false;
    }

    @Override
    public boolean isSupportDefaultSize() {
        return false;
    }
}
