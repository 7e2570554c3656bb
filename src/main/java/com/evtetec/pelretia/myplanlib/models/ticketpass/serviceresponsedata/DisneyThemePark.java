/*
 * Enum of theme parks, each carrying a name, a key, store ids, context and destination ids, a time
 * zone and a locale; only the time zone has a getter.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.util.Locale;
import java.util.TimeZone;

public enum DisneyThemePark {

    /**
     * The single constant SHDR passes its eight arguments in constructor order, so the fifth fills
     * contextId and the sixth fills destinationId.
     */
    SHDR("Shanghai Disney Resort","SHDR", "shdr", "shdr_mobile", "shdr_mobile", "0", TimeZone.getTimeZone("Asia/Shanghai"), Locale.CHINA);

    private String disneyThemeParkName;

    private String disneyThemeParkKey;

    private String disneyStoreId;

    private String disneyMobileStoreId;

    private String contextId;

    private String destinationId;

    private TimeZone timeZone;

    private Locale locale;

    private DisneyThemePark(String disneyThemeParkName, String disneyThemeParkKey, String disneyStoreId,
                            String disneyMobileStoreId, String contextId, String destinationId, TimeZone timeZone, Locale locale) {
        this.disneyThemeParkName = disneyThemeParkName;
        this.disneyThemeParkKey = disneyThemeParkKey;
        this.disneyStoreId = disneyStoreId;
        this.disneyMobileStoreId = disneyMobileStoreId;
        this.contextId = contextId;
        this.destinationId = destinationId;
        this.timeZone = timeZone;
        this.locale = locale;
    }

    /**
     * Returns the zone given to the constructor, which is Asia/Shanghai for SHDR.
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }
}
