/*
 * Declares one call returning the country list, marked @Cacheable, and inherits the noCache and
 * preload modifiers from CacheContextModifier.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.model.country.CountryList;

import java.io.IOException;

public interface DynamicCountryApiClient extends CacheContextModifier<DynamicCountryApiClient> {

  @Cacheable
  CountryList getDynamicCountry() throws IOException;

}
