/*
 * Supplies a dashboard call-to-action for buying premier access: its label and icon resources,
 * whether it is enabled, and where it navigates. Enablement comes from the vendomatic field
 * inherited from ToggleCTA, which the matching factory sets only after the constructor returns.
 * The destination comes from the injected FastPassNavigationEntry.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PremiumFastPassCTA extends ToggleCTA {

	/**
	 * Source of the navigation target; the destination is whatever implementation the injector
	 * binds to this nested interface.
	 */
	public interface FastPassNavigationEntry {
		NavigationEntry getNavigationEntry();
	}

	protected final Context context;
	protected final FastPassNavigationEntry fastPassNavigationEntry;
	protected final AnalyticsHelper analyticsHelper;
	protected final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

	@Inject
	public PremiumFastPassCTA(Context context, PremiumFastPassCTA.FastPassNavigationEntry fastPassNavigationEntry,
			AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		this.context = context;
		this.fastPassNavigationEntry = fastPassNavigationEntry;
		this.analyticsHelper = analyticsHelper;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
	}

	/**
	 * Each call first sends a "BuyPremierAccess" tracking action tagged with the current link
	 * category, then delegates, so every call records one event.
	 */
	@Override
	public NavigationEntry getNavigationEntry() {
		analyticsHelper.trackAction("BuyPremierAccess",
				dashboardLinkCategoryProvider.getLinkCategory());
		return fastPassNavigationEntry.getNavigationEntry();
	}

	/**
	 * Reads vendomatic, which is set by field injection after construction, so this must not be
	 * called from the constructor.
	 */
	@Override
	public boolean getEnable() {
		return vendomatic.isPremierAccessEnabled();
	}

	@Override
	public int iconResource() {
		return R.drawable.shdr_buy_premier_icon;
	}

	@Override
	public boolean isSupportDefaultColor() {
		return false;
	}

	@Override
	public int textResource() {
		return com.evtetec.shanghaidisneyland_goo.R.string.fp_premium_cta;
	}

}
