package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassChooseExperienceActions;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;

import java.util.List;

/**
 * Defines actions available from the premium select experience screen.
 */
public interface SHDRPremiumSelectExperienceActions extends DLRFastPassChooseExperienceActions {
    /**
     * The wait-times event is passed along with the chosen bundles, so the handler gets both in
     * one call.
     */
    void selectBundle(final List<SHDRPremiumBundle> bundles, final WaitTimesEvent waitTimesEvent);

    void showChoosePartyScreen();

    /**
     * Opens the app store page (or the forced upgrade address) so the guest can update the app.
     */
    void forwardToAppUpgrade();
}
