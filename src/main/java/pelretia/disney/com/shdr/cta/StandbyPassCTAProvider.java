/*
 * Offers a standby pass CTA on finder detail screens when the standby pass switch in Vendomatic is
 * on and a shared utility reports the item's id as a standby pass facility. At most one
 * GetStandbyPassCTADetail is added, built from the injected navigation entry, analytics helper and
 * link category provider.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.fastpassui.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles park methods of getting a Standby pass
 */
public class StandbyPassCTAProvider extends BaseFastPassCTAProvider {
	
	private final Context context;
	private final GetStandbyPassCTA.StandbyPassNavigationEntry standbyPassNavigationEntry;
	private final AnalyticsHelper analyticsHelper;
	private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
	private final Vendomatic vendomatic;

	@Inject
	public StandbyPassCTAProvider(Context context, GetStandbyPassCTA.StandbyPassNavigationEntry standbyPassNavigationEntry, AnalyticsHelper analyticsHelper, Vendomatic vendomatic, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		this.context = context;
		this.vendomatic = vendomatic;
		this.standbyPassNavigationEntry = standbyPassNavigationEntry;
		this.analyticsHelper = analyticsHelper;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
	}

	@Override
	public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
		List<CallToAction> ctas = new ArrayList<>();

		// The && short-circuits, so the facility lookup runs only when the feature is enabled.
		// Unlike the fast pass providers, this check uses the full item id and ignores both the
		// base class prefix helper and the item's hasFastPass flag.
		if (vendomatic.isStandbyPassEnabled() 
				&& FastPassFacilityUtils.isStandbyPassFacility(finderDetailViewModel.getFinderItem().getId(), context)) {
			ctas.add(new GetStandbyPassCTADetail(context, finderDetailViewModel, standbyPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider));
		}
		
		return ctas;
	}
}
