/*
 * Extends the park's fast pass CTA so that following it from a finder detail screen first records
 * a BookFastPass analytics action tagged with the facility's attributes. The detail model is
 * captured at construction and read only when navigation is requested.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.analytics.FinderItemTrackable;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import java.util.Map;

import pelretia.disney.com.shdr.dashboard.ctas.SHDRGetFastPassCTA;

/**
 * Fast pass CTA shown on a finder detail screen; tracks the facility before navigating.
 */
public class GetFastPassCTADetail extends SHDRGetFastPassCTA {
    private final FinderDetailModel finderDetailModel;

    public GetFastPassCTADetail(final Context context, FinderDetailViewModel finderDetailViewModel, GetFastPassCTA.FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        super(context, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
        this.finderDetailModel = finderDetailViewModel.getFinderDetailModel();
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        FinderItemTrackable finderItemTrackable = new FinderItemTrackable(finderDetailModel.getFinderItem());
        // Starts from the helper's default context and adds the finder item's attributes on top,
        // so on a shared key the item's value wins. putAll needs this map to accept writes.
        Map<String, String> tracking = analyticsHelper.getDefaultContext();

        tracking.putAll(finderItemTrackable.getFinderTrackableAttributes());

        // Tracking happens on every call, before the entry is returned, so each request for the
        // navigation entry logs one action.
        analyticsHelper.trackAction("BookFastPass", tracking);
        return fastPassNavigationEntry.getNavigationEntry();
    }
}
