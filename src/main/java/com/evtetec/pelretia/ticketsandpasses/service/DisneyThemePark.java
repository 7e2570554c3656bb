/*
 * Defines a fixed set of theme park constants (one here), each bundling the identifiers, time zone
 * and locale that park-specific calls need; the constructor sets every value once and the getters
 * read them back.
 */
package com.evtetec.pelretia.ticketsandpasses.service;

import java.util.Locale;
import java.util.TimeZone;

public enum DisneyThemePark {

	/**
	 * The eight constructor arguments bind in order: name, park key, store id, mobile store id,
	 * context id, destination id, time zone and locale.
	 */
	SHDR("Shanghai Disney Resort", "SHDR", "shdr", "shdr_mobile", "shdr_mobile", "0", TimeZone
			.getTimeZone("Asia/Shanghai"), Locale.CHINA);

	private String disneyThemeParkName;

	private String disneyThemeParkKey;

	private String disneyStoreId;

	private String disneyMobileStoreId;

	private String contextId;

	private String destinationId;

	private TimeZone timeZone;

	private Locale locale;

	/**
	 * enum constructor
	 */
	DisneyThemePark(String disneyThemeParkName, String disneyThemeParkKey, String disneyStoreId, String disneyMobileStoreId, String contextId, String destinationId,
			TimeZone timeZone, Locale locale) {
		this.disneyThemeParkName = disneyThemeParkName;
		this.disneyThemeParkKey = disneyThemeParkKey;
		this.disneyStoreId = disneyStoreId;
		this.disneyMobileStoreId = disneyMobileStoreId;
		this.contextId = contextId;
		this.destinationId = destinationId;
		this.timeZone = timeZone;
		this.locale = locale;
	}

	public String getDisneyThemeParkKey() {
		return disneyThemeParkKey;
	}

	public String getDisneyMobileStoreId() {
		return disneyMobileStoreId;
	}

	public String getContextId() {
		return contextId;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}


}
