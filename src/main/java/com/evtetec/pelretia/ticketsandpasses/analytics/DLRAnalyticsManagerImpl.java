package com.evtetec.pelretia.ticketsandpasses.analytics;

/**
 * Analytics Manager which handles tracking calls for DLR
 *
 */
public class DLRAnalyticsManagerImpl extends BaseAnalyticsManager implements
		AnalyticsManager {

}
