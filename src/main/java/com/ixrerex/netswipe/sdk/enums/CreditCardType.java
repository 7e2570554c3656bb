package com.ixrerex.netswipe.sdk.enums;

/**
 * The supported credit card types.
 */
public enum CreditCardType {
    /**
     * Declaration order sets ordinal(), so inserting a constant shifts every ordinal after it.
     */
    VISA,
    MASTER_CARD,
    AMERICAN_EXPRESS,
    DINERS_CLUB,
    DISCOVER,
    CHINA_UNIONPAY,
    JCB,
    PRIVATE_LABEL,
    UNKNOWN
}
