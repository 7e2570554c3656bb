/*
 * Callbacks for sign-in visibility, account creation and logout events.
 */
package com.evtetec.pelretia.httpclient.authentication;

import android.accounts.Account;

public interface AuthenticatorListener {

	void showSignIn(boolean showSignIn);

    void onCreateAccount(Account account);
	
	void onLogout();
}
