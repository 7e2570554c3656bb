/*
 * Implements DashboardManager with six collaborators supplied through an @Inject constructor: a
 * Context, facility data access, a location monitor, map configuration, an analytics helper and
 * the link category provider. Each retrieve method receives its section configuration, navigation
 * entries provider and a call-time Context from the caller.
 */
package com.evtetec.pelretia.park.dashboard.manager;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;

public class DashboardManagerImpl implements DashboardManager {

	/**
	 * This is the Context injected at construction. Inside the retrieve methods the parameter
	 * named context shadows it, so there the field is reachable only as this.context.
	 */
	private final Context context;
	private final FacilityDAO facilityDAO;
	private final LocationMonitor locationMonitor;
	private final MapConfiguration mapConfiguration;
	private final AnalyticsHelper analyticsHelper;
	private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

	/**
	 * The parameter order matters to DashboardManagerImpl_Factory, which passes its resolved
	 * providers positionally in this same sequence.
	 */
	@Inject
	public DashboardManagerImpl(final Context context,
	                            final FacilityDAO facilityDAO,
	                            final LocationMonitor locationMonitor,
	                            final MapConfiguration mapConfiguration,
	                            final AnalyticsHelper analyticsHelper,
	                            final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
		this.context = context;
		this.facilityDAO = facilityDAO;
		this.locationMonitor = locationMonitor;
		this.mapConfiguration = mapConfiguration;
		this.analyticsHelper = analyticsHelper;
		this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
	}

	/**
	 * The overrides take the same arguments as the interface, and the Context passed here can be a
	 * different object from the injected one.
	 */
	@Override
	public void retrieveSpotlightList(final DashboardSectionConfiguration dashboardSectionConfiguration,
	                                  final NavigationEntriesProvider navigationEntriesProvider,
	                                  final Context context) {

	}

	@Override
	public void retrievePopularExperienceList(final DashboardSectionConfiguration dashboardSectionConfiguration,
	                                          final NavigationEntriesProvider navigationEntriesProvider,
	                                          final Context context) {

	}

	@Override
	public void retrieveMyPlans(final DashboardSectionConfiguration dashboardSectionConfiguration,
	                            final NavigationEntriesProvider navigationEntriesProvider,
	                            final Context context) {

	}
}
