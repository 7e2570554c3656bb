package com.evtetec.pelretia.ticketsandpasses.analytics;

/**
 * Analytics Manager which handles tracking calls for WDW
 *
 */
public class WDWAnalyticsManagerImpl extends BaseAnalyticsManager implements
		AnalyticsManager {

}
