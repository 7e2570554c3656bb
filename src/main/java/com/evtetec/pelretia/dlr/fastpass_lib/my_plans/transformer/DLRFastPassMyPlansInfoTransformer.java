/*
 * Builds a DLRFastPassMyPlansInfoModel from a service response. It copies the active guest id and
 * party members across, and hands entitlements and non-standard entries to the model's setters.
 * Those setters receive the FacilityDAO, and the non-standard setter also receives Time, to
 * resolve facilities and dates.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoResponse;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

public class DLRFastPassMyPlansInfoTransformer {

    public static DLRFastPassMyPlansInfoModel transformMyPlansInfoEvent(DLRFastPassMyPlansInfoResponse response, Time time, FacilityDAO facilityDAO){
        DLRFastPassMyPlansInfoModel dlrMyPlansInfo = new DLRFastPassMyPlansInfoModel();
        dlrMyPlansInfo.setActiveGuestXid(response.getActiveGuestXid());
        dlrMyPlansInfo.setEntitlements(response.getEntitlements(), facilityDAO);
        dlrMyPlansInfo.setPartyMembers(response.getPartyMembers());
        dlrMyPlansInfo.setNonStandards(response.getNonStandards(), time, facilityDAO);
        // The raw response is also kept on the model, so later code can reach fields the setters
        // did not map.
        dlrMyPlansInfo.setMyPlansInfoResponse(response);
        return dlrMyPlansInfo;
    }
}
