/*
 * Single callback the terms screen invokes, always with true, when its accept button succeeds.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase;

/**
 * listener passed to {@link SHDRPremiumTermsAndConditionFragment}
 */
public interface SHDRPremiumTermsAndConditionActions {
    void onTermsAndConditionsAccepted(boolean fromReviewAndPurchase);
}
