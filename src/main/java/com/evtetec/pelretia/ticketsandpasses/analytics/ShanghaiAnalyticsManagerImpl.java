/*
 * Concrete analytics manager that adds no members to its empty abstract base.
 */
package com.evtetec.pelretia.ticketsandpasses.analytics;

public class ShanghaiAnalyticsManagerImpl extends BaseAnalyticsManager implements AnalyticsManager {

}
