/*
 * Specializes the standby pass CTA for finder detail screens. Requesting its navigation entry
 * records a BookStandbyPass action carrying the facility's trackable attributes, then returns the
 * inherited standby pass entry.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import java.util.Map;

/**
 * Standby pass CTA shown on a finder detail screen; tracks the facility before navigating.
 */
public class GetStandbyPassCTADetail extends GetStandbyPassCTA {

    private final FinderDetailModel finderDetailModel;

    public GetStandbyPassCTADetail(final Context context, FinderDetailViewModel finderDetailViewModel, StandbyPassNavigationEntry standbyPassNavigationEntry, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        super(context, standbyPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
        // Keeps the detail model from construction time; its finder item is wrapped for tracking
        // only when navigation is requested.
        this.finderDetailModel = finderDetailViewModel.getFinderDetailModel();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        FinderItemTrackable finderItemTrackable = new FinderItemTrackable(finderDetailModel.getFinderItem());
        Map<String, String> tracking = analyticsHelper.getDefaultContext();

        // Item attributes are layered over the default context, so they overwrite any default with
        // the same key.
        tracking.putAll(finderItemTrackable.getFinderTrackableAttributes());

        analyticsHelper.trackAction("BookStandbyPass", tracking);
        // The returned entry comes from the inherited standbyPassNavigationEntry. Tracking has
        // already fired by this point, even if the caller never navigates.
        return standbyPassNavigationEntry.getNavigationEntry();
    }
}
