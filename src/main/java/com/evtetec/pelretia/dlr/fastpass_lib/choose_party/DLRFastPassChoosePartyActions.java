package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;

/**
 * Defines the contracts with Choose Party screen should support from other screens and to obtain
 * needed data
 */
public interface DLRFastPassChoosePartyActions {
    void navigateToSelectDateAndPark();
    void navigateToSelectTimeAndExperience(FastPassPark selectedPark);
    /**
     * Same navigation as the overload above, but also carries the chosen park date.
     */
    void navigateToSelectTimeAndExperience(FastPassPark selectedPark, String selectedParkDate);
    void solveLevel1Conflicts();
}
