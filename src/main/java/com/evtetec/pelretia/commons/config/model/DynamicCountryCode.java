/*
 * Serializable wrapper around one String, minVersionCountriesList, exposed read-only with no
 * parsing here.
 */
package com.evtetec.pelretia.commons.config.model;

import java.io.Serializable;

public class DynamicCountryCode implements Serializable {

    private String minVersionCountriesList;

    public String getMinVersionCountriesList() {
        return minVersionCountriesList;
    }
}
