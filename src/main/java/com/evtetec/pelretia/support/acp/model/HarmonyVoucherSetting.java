/*
 * Immutable holder for the voucher texts, icon and store facility ID list read under the "voucher"
 * key of Properties; it only exposes getters.
 */
package com.evtetec.pelretia.support.acp.model;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HarmonyVoucherSetting implements Serializable {
    private final String resultPageCopy;
    private final String cardTitle;
    private final List<String> storeFacilityIDs;
    private final String cardIcon;

    /**
     * Fills every field with an empty string or an empty list rather than null, so keys missing
     * from the JSON leave these defaults in place.
     */
    public HarmonyVoucherSetting() {
        this.resultPageCopy = "";
        this.cardTitle = "";
        this.storeFacilityIDs = CollectionsKt.emptyList();
        this.cardIcon = "";
    }

    public final String getResultPageCopy() {
        return resultPageCopy;
    }

    public final String getCardTitle() {
        return cardTitle;
    }

    public final List<String> getStoreFacilityIDs() {
        return storeFacilityIDs;
    }

    public final String getCardIcon() {
        return cardIcon;
    }
}
