package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

/**
 * Title, body and fine print of a policy as separate strings.
 */
public interface Policy {
    String getPolicyTitle() ;
    String getPolicyContent();
    String getFinePrint();
}
