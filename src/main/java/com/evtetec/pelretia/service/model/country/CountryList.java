/*
 * A deserialized list of countries: one outer object wraps a list of CountryBean entries, and each
 * entry exposes three strings through getters only.
 */
package com.evtetec.pelretia.service.model.country;

import java.io.Serializable;
import java.util.List;

/**
 * The countries the profile service offers, each with its name, phone code and two-letter ISO
 * code.
 */
public class CountryList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CountryBean> countries;

    /**
     * Returns the held list itself, not a copy, or null if it was never filled.
     */
    public List<CountryBean> getCountries() {
        return countries;
    }

    public static class CountryBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String phoneCode;
        private String isoCountryCode2;

        public String getName() {
            return name;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public String getIsoCountryCode2() {
            return isoCountryCode2;
        }
    }
}
