/*
 * Builds the key-value pairs attached to analytics events: link-category entries created once at
 * class load, a campaign entry read from a deep link, and short string forms for booleans,
 * list-versus-map view and scan-versus-manual payment. Every entry is an immutable Guava pair, so
 * the constants can be shared without anyone changing them.
 */
package com.evtetec.pelretia.profile_ui;

import android.net.Uri;

import com.google.common.collect.Maps;

import java.util.Map;

public final class AnalyticsConstants {

	/**
	 * Each constant pairs the key "link.category" with the given name through
	 * createLinkCategoryMap below. Field order doesn't matter, because that method reads no
	 * fields.
	 */
	public static final Map.Entry<String, String> VERIFY_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Verify");
	public static final Map.Entry<String, String> SMS_VERIFY_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("SMSVerification");
	public static final Map.Entry<String, String> ACCOUNT_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Account");
	public static final Map.Entry<String, String> PROFILE_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Profile");
	public static final Map.Entry<String, String> REG_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Reg");
	public static final Map.Entry<String, String> FINDER_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Finder");
	public static final Map.Entry<String, String> DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Dashboard");
	public static final Map.Entry<String, String> SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("SignIn");
	public static final Map.Entry<String, String> WELCOME_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("Welcome");
	public static final Map.Entry<String, String> ABOUT_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("About");
	public static final Map.Entry<String, String> PASSWORD_LOCKOUT_LINK_CATEGORY_CONTEXT_ENTRY = createLinkCategoryMap("PWLockout");

	/**
	 * Returns a "Campaign" entry. It uses the deep link's CMP query value when present, otherwise
	 * the fixed prefix joined to the category; for example, no CMP with category "Profile" gives
	 * "ILC-DLR_Profile". Only null falls back, so an empty CMP value is used as-is.
	 */
	public static Map.Entry<String, String> getEntryFromDeepLinking(final Uri uri, final String linkCategory) {
		String cmpQueryParam = uri
				.getQueryParameter("CMP");
		String finalCammpaing="ILC-DLR_";
		
		if(cmpQueryParam == null) {
			
			finalCammpaing+=linkCategory;
			return Maps.immutableEntry("Campaign",finalCammpaing);
		}
		else
		{
			return Maps.immutableEntry("Campaign",cmpQueryParam);
		}
	}
	
	public static Map.Entry<String, String> createLinkCategoryMap(final String linkCategory) {
		return Maps.immutableEntry("link.category", linkCategory);
	}

	/**
	 * Encodes true as "1" and false as "0" for analytics values.
	 */
	public static String getBooleanAsString(final boolean value) {
		return value ? "1" : "0";
	}

	public static String getFinderViewTypeAsString(final boolean isListView) {
		return isListView ? "List" : "Map";
	}

	public static String getPaymentTypeAsString(final boolean isScan) {
		return isScan ? "Scan" : "Manual";
	}
}
