/*
 * Passes all four dependencies straight to GetFastPassCTA and overrides only iconStringResource,
 * returning a string resource id from the rahybrid R class.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.welvilin.ee.ra.rahybrid.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SHDRGetFastPassCTA extends GetFastPassCTA {
	@Inject
	public SHDRGetFastPassCTA(Context context, FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper,
							  DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		super(context, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
	}

	/**
	 * The icon is given as a string resource id, not a drawable id like PremiumFastPassCTA's
	 * iconResource.
	 */
	@Override
	public int iconStringResource() {
		return R.string.icon_shdr_fastpass;
	}
}
