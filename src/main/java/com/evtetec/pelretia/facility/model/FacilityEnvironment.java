package com.evtetec.pelretia.facility.model;

/**
 * Per-environment settings: a service base url and a domain.
 */
public interface FacilityEnvironment {

    public String getServiceBaseUrl();

    public String getDomain();

    /**
     * Base url of the FastPass services; the general service base url unless an environment has
     * its own.
     */
    public default String getFastPassServiceUrl() {
        return getServiceBaseUrl();
    }

}
