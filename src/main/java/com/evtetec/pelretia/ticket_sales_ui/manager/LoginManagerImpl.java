package com.evtetec.pelretia.ticket_sales_ui.manager;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;

/**
 * Implementation for the Login Manager - will start the login navigation
 */
public class LoginManagerImpl implements LoginManager {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.evtetec.pelretia.ticket_sales_ui.manager.LoginManager#loginUser(com.evtetec.pelretia.aligator.Navigator, android.content
	 * .Context)
	 */
	@Override
	public void loginUser(Navigator navigator, Context callingContext) {
		Intent intent = new Intent(callingContext, LoginActivity.class);
		// Tags the navigation with REQUEST_SIGNIN so the result that comes back to the caller can
		// be matched to this login request.
		navigator.to(intent).withRequestCode(REQUEST_SIGNIN).navigate();
	}

}
