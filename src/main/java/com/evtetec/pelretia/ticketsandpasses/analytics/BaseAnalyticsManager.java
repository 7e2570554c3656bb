package com.evtetec.pelretia.ticketsandpasses.analytics;

/**
 * Base analytics manager
 */
public abstract class BaseAnalyticsManager implements AnalyticsManager {

}
