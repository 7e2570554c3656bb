package com.evtetec.pelretia.facility.model;

/**
 * Per-environment settings: a service base url and a domain.
 */
public interface FacilityEnvironment {

    public String getServiceBaseUrl();

    public String getDomain();

}
