/*
 * Declares the navigation lookups for facilities: valid routes for a map type and item, fuzzy
 * location suggestions for a query, the next refresh time, the current position as a Baidu LatLng,
 * and an in-park check.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.baidu.mapapi.model.LatLng;
import com.evtetec.pelretia.facilityui.util.MapTypeEnum;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationLocationItem;
import com.evtetec.pelretia.support.acp.model.navigation.NavigationRouteItem;

import java.util.List;

public interface FacilityNavigationManager {
	
	List<NavigationRouteItem> getValidRoutes(MapTypeEnum mapType, String navigationItemId);
	
	List<NavigationLocationItem> getFuzzySuggestionList(String query);
	
	Long getNextRefreshTime();
	
	LatLng getCurrentLocation();
	
	/**
     * Check if device is in park
     */
	boolean isInPark();
}
