/*
 * Contract through which the tickets-and-passes code obtains app-specific pieces. These are a
 * barcode image generator, feature switches, the theme park, and navigation entries for ticket
 * sales, buying passes, upgrade, renewal, linking, activation and annual-pass opt-in. Each
 * implementation decides what every entry points to.
 */
package com.evtetec.pelretia.ticketsandpasses;

import android.content.Context;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.hybrid_framework.model.PassRenewData;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;
import com.evtetec.pelretia.ticketsandpasses.linking.LinkingIntentLauncher;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.AnnualPassOptInInfo;

import java.util.Map;

public interface TicketsAndPassesConfiguration {
	
	BarcodeImageGenerator getBarcodeImageGenerator(Context context);

    boolean isLinkPassesAvailable();

    boolean useEnv2();

    DisneyThemePark getThemePark();

    IntentNavigationEntry getTicketSalesNavigationEntry();

    /**
     * Builds the upgrade entry from the caller's tag and EAD string.
     */
    IntentNavigationEntry getPassUpgradeNavigationEntry(String tag, String ead);

    IntentNavigationEntry getPassRenewNavigationEntry(String tag, PassRenewData passRenewData);

    IntentNavigationEntry getAPRenewalNavigationEntry(ListOfEntitlementsResponse response);

    IntentNavigationEntry getBuyPassesNavigationEntry();

    IntentNavigationEntry getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType ticketAndPassLinkType);

    /**
     * The activation data map is passed through to the implementation as given.
     */
    IntentNavigationEntry getPassActiveNavigationEntry(String ead, Map<String, String> passActivateData);

    IntentNavigationEntry getPassOptInEntry(AnnualPassOptInInfo annualPassOptInInfo);
}
