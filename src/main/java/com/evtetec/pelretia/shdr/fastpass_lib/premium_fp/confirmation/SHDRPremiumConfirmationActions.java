/*
 * Callbacks the premium confirmation screen uses to leave the page: change payment for a given
 * payment type, open a hybrid web URL, go to my plans, or go to harmony.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.base_payment_lib.PaymentType;

public interface SHDRPremiumConfirmationActions {

    void navigateToChangePayment(Fragment fragment, PaymentType type);

    void navigateToHybridWeb(String url);

    void navigateToMyPlans();

    void navigateToHarmony();
}
