/*
 * Loads the country list through DynamicCountryApiClient and wraps it in a DynamicCountryEvent, so
 * callers read success or failure from the event rather than catching exceptions.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.service.business.DynamicCountryApiClient;

import java.io.IOException;

import javax.inject.Inject;

public class DynamicCountryManagerImpl implements DynamicCountryManager {

    private DynamicCountryApiClient client;

    @Inject
    public DynamicCountryManagerImpl(DynamicCountryApiClient client) {
        this.client = client;
    }

    /**
     * On IOException the event comes back failed with the exception, which also goes to
     * ExceptionHandler.
     */
    @Override
    public DynamicCountryEvent getDynamicCountry() {
        DynamicCountryEvent event = new DynamicCountryEvent();
        try {
            // On success the CountryList from the client is stored as the event's result.
            event.setResult(client.getDynamicCountry());
        } catch (IOException e) {
            event.setException(e);
            ExceptionHandler.io(e).handleException();
        }
        return event;
    }

}
