/*
 * Supplies injection with a POIApiClient that is the ProxyFactory's proxy around the concrete
 * POIApiClientImp, so callers reach the real client through that proxy.
 */
package com.evtetec.shdr.geo_location;

import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.geo_location.service.POIApiClientImp;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import javax.inject.Singleton;

public class GeoLocationModule {
  @Singleton
  protected POIApiClient providePOIApiClient(ProxyFactory factory, POIApiClientImp realPOIApiClient) {
    return factory.createProxy(realPOIApiClient);
  }



}
