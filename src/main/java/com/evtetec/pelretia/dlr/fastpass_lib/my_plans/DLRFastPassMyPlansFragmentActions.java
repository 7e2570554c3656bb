/*
 * Defines the callbacks a my-plans fragment can invoke on its host. They open detail, redemption,
 * landing and dining screens for a chosen card, refresh plans after pull-to-refresh, and expose
 * the reachability handler and whether details may open. DLRFastPassMyPlansActivity implements it.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

import java.util.HashMap;
import java.util.List;

public interface DLRFastPassMyPlansFragmentActions {

    void onItemSelected(HashMap<String, String> memberIdsToEntitlementIds, List<FastPassPartyMemberModel> members,
            DLRFastPassPartyModel partyModel);

    void onNONStandardItemSelected(List<FastPassPartyMemberModel> members,
            DLRFastPassNonStandardPartyCardModel card);

    void onRedeemClicked(FastPassBasePartyModel partyModel, List<FastPassPartyMemberModel> members);

    void goToFastPass();

    void goToDining();

    void goToDiningDetails(DLRFastPassMyPlansDiningItemCardModel card);

    void updatePlansFromPTR();

    DLRFastPassNetworkReachabilityManager getNetworkReachabilityHandler();

    /**
     * The activity returns false while paused, from onPause until the next onResume.
     */
    boolean mayOpenDetailsFragment();

    /**
     * The activity passes this straight on to the fragment's own declarePTRcomplete.
     */
    void declarePTRcomplete();

    void openDropDown();

}
