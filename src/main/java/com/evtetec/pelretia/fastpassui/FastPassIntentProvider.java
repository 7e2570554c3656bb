/*
 * Declares how the FastPass screens get Intents for linking a ticket code and opening the FAQ,
 * plus a ticket-sales navigation entry.
 */
package com.evtetec.pelretia.fastpassui;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;

public interface FastPassIntentProvider {

    Intent createLinkTicketIntent(Context context, String ticketCode);

    Intent createFastPassFAQIntent(Context context);

    IntentNavigationEntry getTicketSalesNavigationEntry();
}
