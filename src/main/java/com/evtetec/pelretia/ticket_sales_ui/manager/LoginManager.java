package com.evtetec.pelretia.ticket_sales_ui.manager;

import android.content.Context;

import com.evtetec.pelretia.aligator.Navigator;

/**
 * Manager system to help user login to the system.
 */
public interface LoginManager {

	/**
	 * Request for sign in.
	 */
	Integer REQUEST_SIGNIN = 99;

	/**
	 * Will bring the user to the login screen to perform a login.
	 * 
	 * @param navigator
	 *            the {@link Navigator} to work the navigation for the login operation.
	 * @param callingContext
	 *                       the {@link Context} from which the call is made so that this context can be
	 *                       introduced to the intent to perform the navigation.
	 */
	void loginUser(Navigator navigator, Context callingContext);

}
