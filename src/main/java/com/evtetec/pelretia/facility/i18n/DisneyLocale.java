/*
 * Value object pairing a language with a region, printed as language_region and compared on both
 * fields, so instances built from equal strings are equal and hash alike.
 */
package com.evtetec.pelretia.facility.i18n;

import java.util.Locale;

public class DisneyLocale {

    private String language;

    private String region;

    public DisneyLocale(String language, String region) {
        this.language = language;
        this.region = region;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getRegion() {
        return this.region;
    }

    @Override
    public String toString() {
        // Locale.US keeps the output independent of the default locale; ("en", "US") gives
        // "en_US".
        return String.format(Locale.US, "%s_%s", language, region);
    }

    @Override
    public boolean equals(Object other) {

        boolean ret = false;

        if(other instanceof DisneyLocale) {

            DisneyLocale otherDisneyLocale = (DisneyLocale) other;

            if(language.equals(otherDisneyLocale.getLanguage()) &&
                    region.equals(otherDisneyLocale.getRegion())) {
                ret = true;
            }

        }

        return ret;

    }


    @Override
    public int hashCode() {
        final int prime = 37;
        // Both fields are combined with the prime 37, and int overflow simply wraps; a null
        // language or region throws here and in equals.
        int hashCode = this.language.hashCode();
        hashCode = prime * hashCode + region.hashCode();
        return hashCode;
    }

}
