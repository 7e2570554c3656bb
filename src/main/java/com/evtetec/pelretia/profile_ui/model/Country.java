package com.evtetec.pelretia.profile_ui.model;

import android.content.Context;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.country.CountryList;

/**
 * A country offered by the country pickers: its display name and two-letter ISO code. The picker
 * shows the name.
 */
public class Country {

    /**
     * JSON of an empty country list, used until the list is fetched and stored.
     */
    private static final String EMPTY_COUNTRY_LIST = "{\"countries\":[]}";

    private final String name;
    private final String code;

    public Country(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The country list last fetched from the profile service for the app's language, stored by
     * {@link ProfileUtils#saveCountryList}. Empty until one has been stored.
     */
    public static CountryList getDynamicCountryList(Context context) {
        return SharedPreferenceUtility.getObject(context, ProfileUtils.getDynamicCountryListKey(context),
                EMPTY_COUNTRY_LIST, CountryList.class);
    }
}
