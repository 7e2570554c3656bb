/*
 * Empty interface that analytics manager classes implement; it declares no methods.
 */
package com.evtetec.pelretia.ticketsandpasses.analytics;

public interface AnalyticsManager {

}
