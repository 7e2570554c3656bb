/*
 * Reacts to account and sign-in callbacks from the authentication layer. When an account is
 * created, it registers that account with the sync framework for the configured content authority
 * and starts a first sync. When sign-in is required, it posts an event that carries whether
 * verification is needed. Logout is only logged.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.park.AppConfiguration;
import com.google.common.collect.Sets;
import com.squareup.otto.StickyEventBus;

import javax.inject.Inject;

public class AuthenticatorHandler implements AuthenticatorListener {

	private final StickyEventBus bus;
	private final AppConfiguration appConfiguration;

	@Inject
	public AuthenticatorHandler(StickyEventBus bus, AppConfiguration appConfiguration) {
		this.bus = bus;
		this.appConfiguration = appConfiguration;
	}

	@Override
	public void onCreateAccount(Account account) {
		DLog.d("Configuring Sync Adapter");
		// allow sync
		ContentResolver.setIsSyncable(account, appConfiguration.getContentAuthority(), 1);
		// artificially enable automatic sync
		ContentResolver.setSyncAutomatically(account, appConfiguration.getContentAuthority(), true);
		// register the time to wait in seconds between periodic syncs
		ContentResolver.addPeriodicSync(account, appConfiguration.getContentAuthority(), new Bundle(), 3 * 60);
		// sync now
		Bundle setupBundle = new Bundle();
		// Marking the request both manual and expedited asks the sync framework to run this first
		// sync right away, ahead of the 180-second (3 * 60) periodic schedule registered above.
		setupBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		setupBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(account, appConfiguration.getContentAuthority(), setupBundle);

	}

	@Override
	public void onLogout() {
		DLog.d("onLogout called.");
	}

	@Override
	public void showSignIn(boolean verifyNeed) {
		DLog.d("showSignIn called.");
		DisplaySignInScreenEvent displaySignInScreenEvent = new DisplaySignInScreenEvent();
		displaySignInScreenEvent.setVerifyNeed(verifyNeed);
		// Posted through postSticky with a set holding one tag string; the event carries only the
		// verifyNeed flag.
		bus.postSticky(displaySignInScreenEvent, Sets
				.newHashSet("com.evtetec.pelretia.httpclient.authentication.signInEvent"));

	}

	public static class DisplaySignInScreenEvent {
		boolean isVerifyNeed;

		public void setVerifyNeed(boolean verifyNeed) {
			this.isVerifyNeed = verifyNeed;
		}

		public boolean isVerifyNeed() {
			return isVerifyNeed;
		}
	}
}
