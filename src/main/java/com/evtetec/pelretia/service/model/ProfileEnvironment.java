/*
 * Interface supplying environment settings as strings: site, domain, region, language code,
 * several service URLs and other values, each read through a no-argument getter.
 */
package com.evtetec.pelretia.service.model;

public interface ProfileEnvironment {

    public String getSite();
    
    public String getAssemblyServiceUrl();
    
    public String getDomain();
    
    public String getRegion();

    public String getLanguageCode();

    public String getServiceBaseUrl();

    public String getShoppingCartBaseUrl();

    public String getProfileServiceBaseUrl();

    public String getApimExpandServiceUrl();

    public String getGrxUrl();

    public String getOneViewEnv();

    public String getAuthzClientId();

}
