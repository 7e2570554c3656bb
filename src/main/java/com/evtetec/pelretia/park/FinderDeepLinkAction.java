/*
 * Navigation executor extended with deep-link actions for showing an attraction location and
 * updating the plan.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.navigation.NavigationExecutor;

public interface FinderDeepLinkAction extends NavigationExecutor {

	void showAttractionInLocation(String locationFacilityId, int locationOption);

	void updateMyPlan();
}
