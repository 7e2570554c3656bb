package com.evtetec.pelretia.profile_ui.ui.activities.base;

/**
 * Interfaces that helps to set the snowball title
 * 
 * 
 */

public interface SnowballHeaderActionsListener {

	/**
	 * Set the snowball header title
	 * 
	 * @param screenTitle
	 *            The title to set in the Snowball
	 */
	void setScreenTitle(String screenTitle);

	default void hideHeader() {
	}

	default void showHeader() {
	}

}
