/*
 * Contract for per-pass-type block-out dates: set the day window, feed entitlements to rebuild
 * entries, then read the map keyed by pass type.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.Entitlement;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface APBlockoutManager {

	void updateAnnualPassBlockOutMap(List<Entitlement> passEntitlements) throws IllegalArgumentException;

	void setNumberOfDays(Integer numberOfDays);

	Map<String, List<Date>> getAnnualPassBlockOutMap();

}
