/*
 * Dagger component contract for the DLR FastPass screens. It extends the shared
 * FastPassUIComponent and declares one members-injection method for each activity and fragment
 * that the feature injects. Each screen passes itself to the matching inject overload, which fills
 * its injected fields from the component's bindings, so a screen without an overload here cannot
 * be injected through this interface. It also exposes the DLR feature toggle binding for code that
 * reads it directly instead of through injection.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.no_inventory.DLRFastPassNoInventoryFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_date_and_park.DLRFastPassChooseDateAndParkFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassChooseAnExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailViewFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.landing_page.DLRFastPassLandingActivity;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastParkDateFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTimeExperienceFragment;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmFragment;
import com.evtetec.pelretia.fastpassui.FastPassUIComponent;

public interface DLRFastPassUIComponent extends FastPassUIComponent {

    /**
     * Overloads are chosen by the static type of the argument, so a caller must pass the concrete
     * fragment or activity type listed here.
     */
    void inject(DLRFastPassDetailViewFragment fragment);

    void inject(DLRFastPassLandingActivity activity);

    void inject(DLRFastPassDetailViewActivity activity);

    void inject(DLRFastPassChooseAnExperienceFragment chooseAnExperienceFragment);

    void inject(DLRFastPassChooseDateAndParkFragment chooseDateAndParkFragment);

    void inject(DLRFastPassChoosePartyFragment choosePartyFragment);

    void inject(DLRFastPassReviewAndConfirmFragment reviewAndConfirmFragment);

    void inject(DLRFastPassNoInventoryFragment fastPassNoInventoryFragment);

    void inject(DLRFastPassNotSoFastChoosePartyFragment notSoFastChoosePartyFragment);

    void inject(DLRFastPassNotSoFastParkDateFragment notSoFastParkDateFragment);

    void inject(DLRFastPassNotSoFastTimeExperienceFragment notSoFastTimeExperienceFragment);

    /**
     * Provision method: returns the component's DLRFastPassFeatureToggle binding without injecting
     * any target.
     */
    DLRFastPassFeatureToggle getDLRFeatureToggle();
}
