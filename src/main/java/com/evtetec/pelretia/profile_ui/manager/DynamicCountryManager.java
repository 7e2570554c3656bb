/*
 * Declares the call that loads the country list, returned as a DynamicCountryEvent carrying a
 * CountryList or the failure.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.service.model.country.CountryList;

public interface DynamicCountryManager {

    class DynamicCountryEvent extends ResponseEvent<CountryList>{}

    @UIEvent
    DynamicCountryEvent getDynamicCountry();

}
