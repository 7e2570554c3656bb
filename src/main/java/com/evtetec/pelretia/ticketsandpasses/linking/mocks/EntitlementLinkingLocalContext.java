/*
 * Holds an Android Context and a Gson, both supplied by the injection container through the
 * @Inject constructor; it exposes no methods.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.mocks;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Inject;

public class EntitlementLinkingLocalContext {
    private Context context;
    private Gson gson;

    @Inject
    public EntitlementLinkingLocalContext(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }
}
