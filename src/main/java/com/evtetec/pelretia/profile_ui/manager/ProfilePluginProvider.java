package com.evtetec.pelretia.profile_ui.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 * Navigation targets supplied from outside the profile screens, so they can open these screens
 * without naming the target activities directly.
 */
public interface ProfilePluginProvider {

	/**
	 * Used to get an intent to the magicBands screen.
	 */
	Intent getMagicBandsIntent( Context context );

	/**
	 * Used to get an intent for the screen to reset the pin.
	 */
	Intent getResetPinIntent( Context context );

	/**
	 * Used to cancel a sign in process.
	 */
	NavigationEntry getSignInCancelNavigationEntry(Context context);

	/**
	 * Used to get an intent for linking a main entrance pass.
	 */
	Intent getLinkMainEntrancePassIntent(Context context);

}
