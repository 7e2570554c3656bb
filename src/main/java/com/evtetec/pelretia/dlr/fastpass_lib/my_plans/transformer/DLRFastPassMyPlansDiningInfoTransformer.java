/*
 * Wraps a list of itinerary items, passed through unchanged, into a dining info model.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningInfoModel;
import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;

import java.util.List;

public class DLRFastPassMyPlansDiningInfoTransformer {

    public static DLRFastPassMyPlansDiningInfoModel transformMyPlansDiningInfoResponse(List<ItineraryItem> response){
        return new DLRFastPassMyPlansDiningInfoModel(response);
    }
}
