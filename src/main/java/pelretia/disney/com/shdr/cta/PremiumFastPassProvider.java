/*
 * Chooses whether a finder detail screen offers premier access, using the premier access switch
 * and facility list from Vendomatic plus the item's fast pass flag. When it does, it builds one
 * PremiumFastPassCTADetail. That CTA receives this provider's injected navigation entry, analytics
 * helper and link category provider unchanged.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pelretia.disney.com.shdr.dashboard.ctas.PremiumFastPassCTA;

/**
 * Handles park methods of getting a premier access pass
 */
public class PremiumFastPassProvider extends BaseFastPassCTAProvider {

    private final Context context;
    private final PremiumFastPassCTA.FastPassNavigationEntry fastPassNavigationEntry;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    private final Vendomatic vendomatic;

    @Inject
    public PremiumFastPassProvider(Context context, PremiumFastPassCTA.FastPassNavigationEntry navigationEntry, AnalyticsHelper analyticsHelper, Vendomatic vendomatic, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.context = context;
        this.vendomatic = vendomatic;
        this.fastPassNavigationEntry = navigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> ctas = new ArrayList<>();

        // Grouping is enabled && ((list non-null && list contains id prefix) || hasFastPass). A
        // disabled switch always gives an empty list; an enabled one needs either a config match
        // or an item that has a fast pass. Example: enabled, list missing, hasFastPass true gives
        // one CTA.
        if (vendomatic.isPremierAccessEnabled()
                && (vendomatic.getPremierAccessCTA() != null && vendomatic.getPremierAccessCTA().contains(getFacilityIdPrefix(finderDetailViewModel)) || finderDetailViewModel.getFinderItem().hasFastPass())) {

            ctas.add(new PremiumFastPassCTADetail(context, finderDetailViewModel, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider));
        }

        return ctas;
    }
}
