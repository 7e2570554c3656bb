/*
 * Decides whether a finder detail screen shows a get-fast-pass CTA. When it does, it builds one
 * GetFastPassCTADetail wired with the injected navigation entry, analytics helper and link
 * category provider. The decision reads remote configuration through Vendomatic and the facility
 * id prefix from the base class.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles park methods of getting a fast pass
 */
public class FastPassCTAProvider extends BaseFastPassCTAProvider {
	
	private final Context context;
	private final GetFastPassCTA.FastPassNavigationEntry fastPassNavigationEntry;
	private final AnalyticsHelper analyticsHelper;
	private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
	private final Vendomatic vendomatic;

	@Inject
	public FastPassCTAProvider(Context context, GetFastPassCTA.FastPassNavigationEntry navigationEntry, AnalyticsHelper analyticsHelper, Vendomatic vendomatic, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		this.context = context;
		this.vendomatic = vendomatic;
		this.fastPassNavigationEntry = navigationEntry;
		this.analyticsHelper = analyticsHelper;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
	}

	@Override
	public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
		List<CallToAction> ctas = new ArrayList<>();
		
		// Parsed as enabled && ((list present && list contains prefix) || item has fast pass).
		// With fast pass enabled, either a config match on the id prefix or the item's own flag is
		// enough; with it disabled the list stays empty. The null check guards only contains, so a
		// missing config list still lets hasFastPass decide.
		if (vendomatic.isFastPassEnabled() 
				&& (vendomatic.getFastPassCTA() != null && vendomatic.getFastPassCTA().contains(getFacilityIdPrefix(finderDetailViewModel))
						|| finderDetailViewModel.getFinderItem().hasFastPass())) {
			ctas.add(new GetFastPassCTADetail(context, finderDetailViewModel, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider));
		}
		
		return ctas;
	}
}
