/*
 * Declares a single check that says whether a given URL string is acceptable.
 */
package com.evtetec.pelretia.park.model;

public interface DeepLinkValidator {
	boolean isValid(String url);
}
