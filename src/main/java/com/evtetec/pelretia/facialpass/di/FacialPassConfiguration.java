/*
 * Supplies navigation entries that open the plan list, or the detail of the plan with a given id.
 */
package com.evtetec.pelretia.facialpass.di;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;

public interface FacialPassConfiguration {

    IntentNavigationEntry getMyPlanDetailEntry(String planId);
    
    IntentNavigationEntry getMyPlanListEntry();
    
}
