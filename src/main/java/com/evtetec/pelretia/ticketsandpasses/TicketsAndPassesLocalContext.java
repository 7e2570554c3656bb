/*
 * Carries a Context and a Gson instance in package-visible fields and adds no behaviour of its
 * own.
 */
package com.evtetec.pelretia.ticketsandpasses;

import android.content.Context;

import com.google.gson.Gson;

public class TicketsAndPassesLocalContext {

    Context context;
    Gson gson;

    public TicketsAndPassesLocalContext(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }
}
