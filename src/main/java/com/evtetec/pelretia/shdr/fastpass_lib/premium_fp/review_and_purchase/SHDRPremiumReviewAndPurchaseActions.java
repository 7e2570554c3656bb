/*
 * Navigation callbacks covering four destinations: terms and conditions (with a target fragment
 * plus button and accepted flags), order confirmation for a payment result, a map of attractions
 * for a park, and the premium list.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.base_payment_lib.PaymentResult;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

/**
 * listener passed to {@link SHDRPremiumReviewAndPurchaseFragment}
 */
public interface SHDRPremiumReviewAndPurchaseActions {
    void showTermsAndConditionsScreen(Fragment targetFragment, boolean showButton, boolean termsAccepted);
    void navigateToOrderConfirmation(PaymentResult paymentResult);
    void navigateToMapFragment(List<FinderItem> attractions, String selectedParkId);
    void navigateToPremiumList();
}
