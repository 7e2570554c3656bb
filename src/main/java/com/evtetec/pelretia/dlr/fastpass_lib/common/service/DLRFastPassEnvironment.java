/*
 * Extends FastPassEnvironment with getters for the service URL and ticket service URL.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.service.model.FastPassEnvironment;

public interface DLRFastPassEnvironment extends FastPassEnvironment {
    String getFastPassServiceUrl();
    String getFastPassTicketServiceUrl();
}
