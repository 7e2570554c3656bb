/*
 * Lists the SHDR FastPass activities, fragments and touch listener that can receive injected
 * members, adding them to those already declared by the DLR component it extends. An
 * implementation of this interface fills the injected members of an object that was created
 * elsewhere, for example by Android. The object must therefore be passed in before it reads those
 * members. Each overload is tied to one concrete class, so a screen with no overload here or in
 * the parent interface cannot be injected through this component.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.shdr.fastpass_lib.common.OnNetworkTouchListener;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumNotSoFastChoosePartyFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumConfirmationFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumBundleDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.detail_view.SHDRPremiumDetailViewFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.map_view.PremiumDetailMapFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.PaymentMethodFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumReviewAndPurchaseFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumTermsAndConditionFragment;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumSelectExperienceFragment;

/**
 * The Dagger 2 Component that injects the SHDR FastPass UI classes
 */
public interface SHDRFastPassUIComponent extends DLRFastPassUIComponent {

    /**
     * Call early in the activity's lifecycle, before any injected field is read. The overload is
     * chosen by the argument's static type, so a subclass passed as its parent type only gets the
     * parent's members injected.
     */
    void inject(SHDRFastPassLandingActivity shdrFastPassLandingActivity);

    /**
     * The choose-party and not-so-fast choose-party fragments each need their own overload,
     * because the argument's declared type picks the method.
     */
    void inject(SHDRPremiumChoosePartyFragment shdrPremiumBuyChoosePartyFragment);

    void inject(SHDRPremiumNotSoFastChoosePartyFragment shdrPremiumNotSoFastChoosePartyFragment);

    void inject(SHDRPremiumConfirmationFragment shdrPremiumConfirmationFragment);

    void inject(SHDRPremiumBundleDetailViewFragment shdrPremiumBundleDetailViewFragment);

    void inject(SHDRPremiumDetailViewFragment shdrPremiumDetailViewFragment);

    void inject(PremiumDetailMapFragment premiumDetailMapFragment);

    void inject(PaymentMethodFragment paymentMethodFragment);

    void inject(SHDRPremiumReviewAndPurchaseFragment shdrPremiumReviewAndPurchaseFragment);

    void inject(SHDRPremiumTermsAndConditionFragment shdrPremiumTermsAndConditionFragment);

    /**
     * This is the activity that SHDRFastPassLauncher opens for every navigation type other than
     * FAST_PASS and STANDBY_PASS.
     */
    void inject(SHDRPremiumLandingActivity shdrPremiumLandingActivity);

    void inject(SHDRPremiumSelectExperienceFragment shdrPremiumSelectExperienceFragment);

    /**
     * The listener is not a screen, so whoever creates it must reach this component and call
     * inject before the listener handles a touch.
     */
    void inject(OnNetworkTouchListener shdrFastPassUIOnNetworkTouchListener);
}
