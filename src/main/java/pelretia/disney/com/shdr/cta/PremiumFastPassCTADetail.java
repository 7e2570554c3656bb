/*
 * Wraps the premier access CTA for finder detail screens so that asking it for navigation logs a
 * BuyPremierAccess action before returning the inherited fast pass navigation entry.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import java.util.Map;

import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;

/**
 * Premier access CTA shown on a finder detail screen; tracks the facility before navigating.
 */
public class PremiumFastPassCTADetail extends PremiumFastPassCTA {

    private final FinderDetailModel finderDetailModel;

    public PremiumFastPassCTADetail(final Context context, FinderDetailViewModel finderDetailViewModel, FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        super(context, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
        // Only the detail model is kept from the view model; the finder item is read from it at
        // each navigation request.
        this.finderDetailModel = finderDetailViewModel.getFinderDetailModel();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        FinderItemTrackable finderItemTrackable = new FinderItemTrackable(finderDetailModel.getFinderItem());
        Map<String, String> tracking = analyticsHelper.getDefaultContext();

        // Uses getTrackableAttributes, not the finder-specific attribute call used by the sibling
        // detail CTAs. The result is merged over the default context, so item keys override
        // defaults.
        tracking.putAll(finderItemTrackable.getTrackableAttributes());

        analyticsHelper.trackAction("BuyPremierAccess", tracking);
        return fastPassNavigationEntry.getNavigationEntry();
    }
}
