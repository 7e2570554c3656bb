/*
 * Android bound service hosting the account authenticator. onCreate asks the subclass for its
 * AuthenticationManager, rejects null with a message, and wraps it in an Authenticator built on
 * the application context. onBind returns that authenticator's binder.
 */
package com.evtetec.pelretia.httpclient.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;

/**
 * Service that exposes the {@link Authenticator} in charge of managing the user accounts through the
 * {@link android.accounts.AccountManager}.
 */
public abstract class AuthenticationService extends Service {

  private Authenticator mAuthenticator;

  @Override
  public void onCreate() {
    DLog.v("Android MDX Authentication Service started.");
    AuthenticationManager manager = Preconditions.checkNotNull(getAuthenticationManager(),
        "The overrided abstract method getAuthenticationManager is returning null");
    mAuthenticator = new Authenticator(getApplicationContext(), manager);

  }

  @Override
  public void onDestroy() {
    DLog.v("Android MDX Authentication Service stopped.");
  }

  @Override
  public final IBinder onBind(final Intent intent) {
    DLog.v("getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
    // Depends on onCreate having set mAuthenticator; Android calls onCreate before onBind.
    return mAuthenticator.getIBinder();
  }

  public abstract AuthenticationManager getAuthenticationManager();

}
