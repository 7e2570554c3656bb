package com.evtetec.pelretia.shdr.proximity_lib;

/**
 * Interface that can be implemented to configure the iBeacon runtime environment.
 **/
public interface IBeaconEnvironment {

    /**
     * Returns the service base url.
     *
     * @return - Base url of the remote service server.
     */
    String getIBeaconServiceBaseUrl();

}
