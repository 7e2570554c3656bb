package com.evtetec.pelretia.profile_ui.ui.activities.base;

/**
 * Interfaces that help to set the screen title and screen accessibility title
 *
 */

public interface AccessibilityListener {

	/**
	 * Set the screen title content description.
	 * 
	 * @param screenTitle
	 *            The screen title
	 */
	void setScreenTitleContentDescription(final String screenTitle);

	/**
	 * Read the new screen name to accessibility
	 * 
	 * @param screenName
	 *            The new screen name.
	 */
	void announceScreenName(String screenName);
}
