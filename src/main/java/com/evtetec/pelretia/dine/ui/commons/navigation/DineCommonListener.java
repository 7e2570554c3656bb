/*
 * Single callback asking the host to navigate to the dine landing screen.
 */
package com.evtetec.pelretia.dine.ui.commons.navigation;

public interface DineCommonListener {

	void navigateToDineLanding();

}
