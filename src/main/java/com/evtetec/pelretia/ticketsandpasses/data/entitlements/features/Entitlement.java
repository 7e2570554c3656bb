/*
 * Core contract for one ticket, pass or order shown in the tickets and passes screens. Because it
 * is both Parcelable and Serializable, an implementation can be placed in Android bundles and can
 * also go through Java serialization.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

import android.os.Parcelable;

import java.io.Serializable;

public interface Entitlement extends Parcelable, Serializable {
    String getEntitlementId();
    String getEntitlementName();
    String getConfirmationNumber();
    String getSku();
    String getGuestId();
    TicketPassTabType getTicketPassTabType();
    boolean isOrder();
    boolean isTransferable();
    boolean isUpgradeable();
    boolean isFirstPassUpgrade();
    String getPassUpgradeTitle();
    String getPassUpgradeSubTitle();
    String getPassUpgradeButtonContent();
    Type getType();
    /**
     * PASS_ORDER is the value that ParseEntitlementDataType.PASS_ACTIVE checks on OrderEntitlement
     * entries.
     */
    enum Type{
        ANNUAL_PASS, SEASONAL_PASS, TICKET, DATED_THEME_TICKET, TICKET_ORDER, PASS_ORDER
    }
}
