package com.evtetec.pelretia.commons;

/**
 * Service settings shared by every library.
 */
public interface CommonsEnvironment {

    /**
     * @return the base URL of the services
     */
    String getServiceBaseUrl();
}
