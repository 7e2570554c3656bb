/*
 * Non-instantiable set of integer view types for a premium adapter. The fifteen values run
 * consecutively from 29984 to 29998 and are all distinct, so an adapter can switch on them without
 * ambiguity.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common;

/**
 * Shdr Premium Adapter viewTypes
 */
public final class SHDRPremiumViewTypeConstants {

    private SHDRPremiumViewTypeConstants() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * A new view type added here must not reuse any value in this run or any other view type used
     * in the same adapter.
     */
    public static final int PREMIUM_INVENTORY_NOT_ENOUGH = 29984;
    public static final int PREMIUM_UNENTERTAINMENT_LIST = 29985;
    public static final int PREMIUM_BUNDLE_GROUP_REVIEW_LIST = 29986;
    public static final int PREMIUM_BUNDLE_GROUP_PERFORMANCE = 29987;
    public static final int PREMIUM_BUNDLE_GROUP_SHOW = 29988;
    public static final int PREMIUM_PAYMENT_METHOD = 29989;
    public static final int PREMIUM_BUNDLE_POLICY_VIEW_TYPE = 29990;
    public static final int PREMIUM_PENDING_PAGE_BUTTON = 29991;
    public static final int PREMIUM_TERMS_AND_CONDITION = 29992;
    public static final int PREMIUM_CONFIRMATION_INFO_TYPE = 29993;
    public static final int PREMIUM_PRICE_AND_TERMS = 29994;
    public static final int PREMIUM_OFFER_VIEW_TYPE = 29995;
    public static final int PREMIUM_OFFER_GROUP_VIEW_TYPE = 29996;
    public static final int PREMIUM_BUNDLE_VIEW_TYPE = 29997;
    public static final int PREMIUM_USE_ANOTHER_PAYMENT_TYPE = 29998;
}
