/*
 * Common view of a ticket, pass or order entitlement, both Parcelable and Serializable.
 * ParseEntitlementDataType groups entitlements by getMyPlanStatus and tests isUpgradeable and
 * getType to flag the first match of each kind.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

import android.os.Parcelable;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;

import java.io.Serializable;

public interface Entitlement extends Parcelable, Serializable {

    String getSku();

    String getEntitlementName();

    String getEntitlementId();

    /**
     * PASS_ACTIVE in ParseEntitlementDataType selects only PASS_ORDER, so TICKET_ORDER
     * entitlements are never flagged there.
     */
    enum Type {
        ANNUAL_PASS, SEASONAL_PASS, TICKET, DATED_THEME_TICKET, TICKET_ORDER, PASS_ORDER
    }

    Type getType();

    MyPlanCardStatus getMyPlanStatus();

    boolean isUpgradeable();

    boolean isOrder();

    String getPassUpgradeSubTitle();

    String getPassUpgradeTitle();

    String getPassUpgradeButtonContent();
}
