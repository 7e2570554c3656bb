/*
 * Exposes a policy as three strings: title, content and fine print.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

public interface Policy {

    String getPolicyTitle();

    String getPolicyContent();

    String getFinePrint();
}
