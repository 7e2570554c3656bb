/*
 * Lists three parks, each with a display name, a key, a region time zone and a locale. Getters
 * expose the time zone, locale and key, and the display name has no getter.
 */
package com.evtetec.pelretia.ticketsandpasses;

import java.util.Locale;
import java.util.TimeZone;

public enum DisneyThemePark {
    /**
     * Pacific region ID, which follows daylight saving like the other parks' IDs.
     */
    DLR("Disneyland Resort", "DLR", TimeZone.getTimeZone("America/Los_Angeles"), Locale.US), 
    /**
     * The "America/New_York" ID is a region ID with daylight saving, like the region IDs used by the
     * other parks.
     */
    WDW("Walt Disney World", "WDW", TimeZone.getTimeZone("America/New_York"), Locale.US),
    SHDR("Shanghai Disney Resort", "SHDR", TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

    private String disneyThemeParkName;
    private String disneyThemeParkKey;
    private TimeZone timeZone;
    private Locale locale;

    DisneyThemePark(String disneyThemeParkName, String disneyThemeParkKey, TimeZone timeZone, Locale locale) {
        this.disneyThemeParkName = disneyThemeParkName;
        this.disneyThemeParkKey = disneyThemeParkKey;
        this.timeZone = timeZone;
        this.locale = locale;
    }
    
    public TimeZone getTimeZone() {
        return timeZone;
    }
    
    public Locale getLocale() {
        return locale;
    }

    public String getDisneyThemeParkKey() {
        return disneyThemeParkKey;
    }

}
