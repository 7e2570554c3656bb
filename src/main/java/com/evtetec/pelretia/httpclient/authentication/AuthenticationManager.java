/*
 * Keeps a single Android account for this app package and uses the AccountManager to store guest,
 * refresh and public tokens, the guest SWID, status flags and a JSON copy of the user data. The
 * decoded user data is also cached in memory. A static fair semaphore serializes guest token
 * requests. When no usable token exists, the caller posts a sign-in prompt to the main thread and
 * blocks on SIGNIN_LOCK until storeCredentials, reached through login, records an authenticated
 * response and wakes it. Logout clears stored data and tokens and interrupts every thread queued
 * for a guest token.
 */
package com.evtetec.pelretia.httpclient.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OnAccountsUpdateListener;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

/**
 * <p>
 * The Authentication Manager manages the authentication tokens stored in the {@link AccountManager} and keeps the
 * user data in memory, releasing the client from re-fetching it from their servers. Works closely with the
 * {@link AuthenticationService}.
 * </p>
 */
@Singleton
public class AuthenticationManager {

  /**
   * These locks and the queue are static, so they are shared by every instance in the process.
   */
  private static final Object SIGNIN_LOCK = new Object();
  /**
   * Set by storeCredentials after a successful sign-in. Guarded by SIGNIN_LOCK.
   */
  private static boolean signInCompleted;
  /**
   * One permit with fair ordering: guest token callers run the critical section one at a time in
   * arrival order, so at most one thread waits for sign-in.
   */
  private static final Semaphore MUTEX_GUEST_TOKEN = new java.util.concurrent.Semaphore(1, true);
  /**
   * Holds threads inside getGuestAuthToken so that removePendingRequests can interrupt them,
   * whether they are waiting for the permit or for sign-in.
   */
  private static final Queue<Thread> GUEST_TOKEN_THREADS = Queues.newConcurrentLinkedQueue();
  private AccountManager accountManager;
  private AuthenticatorListener listener;
  private AuthenticationApiClient authenticationApiClient;
  private String accountType;
  private Object userData;
  private UserDataProvider<?> userDataProvider;
  /**
   * Set to the computed scoped flag under the mutex and reset to false when the guest call ends.
   */
  private boolean previousCallRequiredSecureScope;

  @Inject
  public AuthenticationManager(Context context, AuthenticationApiClient authenticationApiClient, AuthenticatorListener listener, UserDataProvider<?> userDataProvider) {
	  super();
    Preconditions.checkNotNull(context);
    this.listener = Preconditions.checkNotNull(listener);
    this.authenticationApiClient = Preconditions.checkNotNull(authenticationApiClient);
    accountManager = AccountManager.get(context.getApplicationContext());
    accountType = context.getPackageName();
    this.userDataProvider = userDataProvider;

    // A null handler delivers callbacks on the main thread, and true fires the listener at once
    // with the current accounts. When no account of this package type remains, the cache is
    // dropped so getUserData reads storage again.
    accountManager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
      @Override
      public void onAccountsUpdated(Account[] accounts) {
        boolean genieAccountExists = false;
        for (int i = 0; i < accounts.length && !genieAccountExists; i++) {
          genieAccountExists = AuthenticationManager.this.accountType.equals(accounts[i].type);
        }
        if (!genieAccountExists) {
          userData = null;
        }
      }
    }, null, true);

    // getAccount creates the account if it is missing. A pending information-required flag or a
    // pending verification means the user starts signed out: logout clears data and tokens and
    // calls listener.onLogout.
    if (accountManager.getUserData(getAccount(), "com.evtetec.pelretia.android.mdx.guest.inforequired") != null
        || isUserVerifyNeed()) {
      logout();
    }
  }

  @Deprecated
  public String getAuthToken(final String authTokenType, String swid) throws AuthenticatorException {
    return getAuthToken(authTokenType, swid, false);
  }

  /**
   * Guest tokens go through the sign-in flow below. Other types use blockingGetAuthToken with
   * notifyAuthFailure true. Interrupts become InterruptedThreadException; cancellation and I/O
   * failures become AuthenticatorException.
   */
  public String getAuthToken(final String authTokenType, String swid, boolean scoped) throws AuthenticatorException {
    Account account = getAccount();
    try {
      return "com.evtetec.pelretia.android.mdx.guest".equals(authTokenType) ? getGuestAuthToken(account, swid,
          scoped) : accountManager.blockingGetAuthToken(account, authTokenType, true);
    } catch (final InterruptedException e) {
      DLog.d("Interrupted trying to get the authToken type %s", authTokenType);
      throw new InterruptedThreadException("Interrupted while getting the auth token. "
          + "User must've canceled the SignIn", e);
    } catch (final OperationCanceledException e) { // NOSONAR
      throw new AuthenticatorException("Auth Failure", e);
    } catch (final IOException e) {
      throw new AuthenticatorException("Auth Failure", e);
    }
  }

  private String getGuestAuthToken(Account account, String swid, boolean scoped) throws InterruptedException,
      OperationCanceledException,
      AuthenticatorException, IOException {
    // Registered before acquiring the semaphore, so the thread can be interrupted while it waits
    // for the permit as well as during sign-in.
    GUEST_TOKEN_THREADS.offer(Thread.currentThread());
    String authToken = null;
    // True only when scoped is requested and the field was false when read. Example: scoped=true
    // with the field false gives true, which skips the stored token and forces a fresh sign-in.
    // scoped=false always gives false.
    boolean oldScopedAndNewNonScoped = scoped && !previousCallRequiredSecureScope;

    MUTEX_GUEST_TOKEN.acquire();
    previousCallRequiredSecureScope = oldScopedAndNewNonScoped;
    try {
      if (!oldScopedAndNewNonScoped) {
        authToken = accountManager.blockingGetAuthToken(account, "com.evtetec.pelretia.android.mdx.guest", true);
      }
      // Reached when the stored token is null or empty, or when the scoped case skipped it. The
      // flag is cleared before posting so that an earlier sign-in cannot release this wait.
      if (TextUtils.isEmpty(authToken)) {
        synchronized (SIGNIN_LOCK) {
          signInCompleted = false;
        }
        // UI work must run on the main looper; this worker thread stays blocked below.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            listener.showSignIn(isUserVerifyNeed());
          }
        });

        // Wait until storeCredentials signals a successful sign in
        synchronized (SIGNIN_LOCK) {
          // Returns once storeCredentials has signalled; an interrupt throws InterruptedException
          // instead. Because of the mutex, at most one thread waits here.
          while (!signInCompleted) {
            // wait releases SIGNIN_LOCK so storeCredentials can enter and signal; the loop
            // re-checks the flag after any wakeup.
            SIGNIN_LOCK.wait();
          }
        }

        // storeCredentials saves the SWID before signalling, so this compares the caller's SWID
        // with the account just signed in; a different user fails here. A null swid matches only a
        // missing stored value.
        if (!TextUtils.equals(swid, accountManager.getUserData(account, "com.evtetec.pelretia.android.mdx.guest.swid"))) {
          throw new AuthenticatorException("SWID mismatch");
        }
        // Peeked rather than fetched with the blocking call, since storeCredentials has just
        // stored it.
        authToken = accountManager.peekAuthToken(account, "com.evtetec.pelretia.android.mdx.guest");
      }
    } finally {
      // Runs on success, exception or interrupt during the wait; releasing the permit here keeps
      // later callers from blocking.
      previousCallRequiredSecureScope = false;
      GUEST_TOKEN_THREADS.remove(Thread.currentThread());
      MUTEX_GUEST_TOKEN.release();
    }

    return authToken;
  }

  /**
   * Null and empty stored tokens both come back as absent.
   */
  Optional<String> peekAuthToken(String authTokeType) {
    Account account = getAccount();
    String authToken = accountManager.peekAuthToken(account, authTokeType);
    if (TextUtils.isEmpty(authToken)) {
      return Optional.absent();
    }
    return Optional.of(authToken);
  }

  private void setAuthToken(String authTokenType, String authToken) throws JSONException {
    Account account = getAccount();
    accountManager.setAuthToken(account, authTokenType, authToken);
  }

  /**
   * Invalidates the stored authtoken of the specified type. For e.g., after obtaining an authtoken to make a web
   * service request, the service may find the token is no longer recognized. The client code should call this method
   * to invalidate the token.
   * @param authTokenType the authtoken type
   * @return boolean true if a token of that type was present and got invalidated
   */
  public boolean invalidateAuthToken(String authTokenType) {
    // AccountManager needs the token value to invalidate it, so with nothing stored no call is
    // made and false is returned.
    Optional<String> authToken = peekAuthToken(authTokenType);
    if (!authToken.isPresent()) {
      return false;
    }
    String authTokenValue = authToken.get();
    String accountType = this.accountType;
    accountManager.invalidateAuthToken(accountType, authTokenValue);
    return true;
  }

  public boolean isGuestTokenValidated() {
    Optional<String> guestToken = peekAuthToken("com.evtetec.pelretia.android.mdx.guest");
    return guestToken.isPresent();
  }

  /**
   * Also clears the guest and guest refresh tokens; invalidateAuthToken skips a type that has no
   * stored value.
   */
  void invalidateTokens() {
    accountManager.invalidateAuthToken("Disney Experience", accountType);
    invalidateAuthToken("com.evtetec.pelretia.android.mdx.guest");
    invalidateAuthToken("com.evtetec.pelretia.android.mdx.guest.refresh");
  }

  /**
   * Synchronized so that two threads finding no account cannot both create one. With zero
   * accounts, one is added with a fixed name and no password, and the listener is told; with one,
   * it is returned; with two or more, IllegalStateException. Many methods call this first, so
   * reads can create the account.
   */
  synchronized Account getAccount() {
    String accountName = "Disney Experience";
    Account[] accounts = accountManager.getAccountsByType(accountType);
    Account account;
    switch (accounts.length) {
    case 0:
      String accountType1 = this.accountType;
      account = new Account(accountName, accountType1);
      accountManager.addAccountExplicitly(account, null, null);
      listener.onCreateAccount(account);
      break;
    case 1:
      account = accounts[0];
      break;
    default:
      throw new IllegalStateException(
          "There cannot be more than one Account. Account must've not been property deleted");
    }
    return account;
  }

  /**
   * Authenticates a user and returns a {@link com.evtetec.pelretia.httpclient
   * .authentication.model.LoginResponse} with the tokens and the user
   * SWID.
   * @param username the user email/username.
   * @param password the user password.
   * @return the server response.
   * @throws IOException any exception trying to sign in.
   */
  public LoginResponse login(String username, String password) throws IOException, JSONException {
    LoginResponse response;
    // A non-success status still carries a body. The service error becomes the response, and
    // storeCredentials ignores it unless it reports authentication, so the caller receives the
    // failure details.
    try {
      response = authenticationApiClient.loginUser(this, username, password);
    } catch (UnSuccessStatusException e) {
      response = (LoginResponse) e.getServiceError();
    }
    storeCredentials(response);
    return response;
  }

  public LoginResponse login(String username, String password, String verificationCode) throws IOException,
      JSONException {
    LoginResponse response;
    try {
      // Same flow as the two-argument login, with the verification code passed to the client.
      response = authenticationApiClient.loginUser(this, username, password, verificationCode);
    } catch (UnSuccessStatusException e) {
      response = (LoginResponse) e.getServiceError();
    }
    storeCredentials(response);
    return response;
  }

  @SuppressWarnings("unchecked")
  public <T> T refreshUserData() throws AuthenticatorException, IOException {
    // Without a stored SWID there is no signed-in guest, so this fails before any network call.
    String swid = getUserSwid();
    if (swid == null) {
      throw new AuthenticatorException();
    }
    try {
      // Unscoped: a stored guest token is reused; otherwise this blocks until the user signs in. A
      // logout interrupt surfaces as AuthenticatorException.
      String guestToken = getAuthToken("com.evtetec.pelretia.android.mdx.guest", swid, false);
      return (T)getServerUserData(swid, guestToken);
    } catch (InterruptedThreadException e) {
      throw new AuthenticatorException();
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T updateUserData(T userData) {
    // Null is returned unchanged and leaves earlier data in place. The class name is saved with
    // the JSON so getUserData can rebuild the right type.
    if (userData != null) {
      Account account = getAccount();
      accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdata", new Gson().toJson(userData));
      accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdataclass", userData.getClass().getName());
      this.userData = userData;
    }
    return userData;
  }

  public void setExternalValue(String key, String value) {
    // Empty or null input is ignored, so this cannot clear an entry.
    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
      Account account = getAccount();
      accountManager.setUserData(account, key, value);      
    }
  }

  public String getExternalValue(String key) {
    if (!TextUtils.isEmpty(key)) {
      Account account = getAccount();
      return accountManager.getUserData(account, key);      
    }
    return null;
  }
    
  private <T> T getServerUserData(String guestId, String guestToken) throws IOException {
    // Without a provider the result is null, which updateUserData ignores.
    T userData = userDataProvider != null ? (T)userDataProvider.provideUserData(guestId, guestToken) : null;
    return updateUserData(userData);
  }

  public void finishIncrementalRegistration() {
    // Clearing this flag stops the constructor from logging out on the next start.
    accountManager.setUserData(getAccount(), "com.evtetec.pelretia.android.mdx.guest.inforequired", null);
  }

  public void finishVerifyNumber() {
    // Stores false, so isUserVerifyNeed returns false.
    accountManager.setUserData(getAccount(), "com.evtetec.pelretia.android.mdx.guest.verifyed", Boolean.toString(false));
  }

  /**
   * Stores the credentials (valid token and swid) on the
   * {@link android.accounts.AccountManager}
   * @param response containing a valid token.
   * @throws JSONException
   */
  public void storeCredentials(LoginResponse response) throws JSONException, IOException {
    // Unauthenticated responses change nothing, and any thread waiting for sign-in stays blocked.
    if (response.isAuthenticated()) {
      String authToken = response.getAccessToken();
      String refreshToken = response.getRefreshToken();
      String swid = response.getSwid();
      Account account = getAccount();

      // Stored before the user data fetch. If the fetch fails, tokens are invalidated, but the
      // writes below still run and store this token again.
      accountManager.setAuthToken(account, "com.evtetec.pelretia.android.mdx.guest", authToken);
      try {
        getServerUserData(swid, authToken);
      } catch (Exception e) {
        invalidateTokens();
      }

      accountManager.setPassword(account, authToken);
      accountManager.setAuthToken(account, "com.evtetec.pelretia.android.mdx.guest", authToken);
      accountManager.setAuthToken(account, "com.evtetec.pelretia.android.mdx.guest.refresh", refreshToken);
      accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.swid", swid);
      // The flag is only set here; finishIncrementalRegistration clears it.
      if (response.areMandatoryFieldsMissing()) {
        accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.inforequired", Boolean.toString
            (true));
      }
      setVerifyNeeded(response.isVerifyNeeded());
      // Signalled last, after the SWID and tokens are saved, because the waiter reads both as soon
      // as it wakes. notify wakes a single thread, and the mutex admits only one waiter.
      synchronized (SIGNIN_LOCK) {
        signInCompleted = true;
        SIGNIN_LOCK.notify();
      }
    }
  }

  public void removePendingRequests() {
    Thread thread;
    // Drains the queue; each interrupted thread ends its permit or sign-in wait with
    // InterruptedException.
    while ((thread = GUEST_TOKEN_THREADS.poll()) != null) {
      thread.interrupt();
    }
  }

  private void invalidateUserData() {
    // Clears the cache and each user data key this class writes; values stored through
    // setExternalValue remain.
    userData = null;
    Account account = getAccount();
    accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.swid", null);
    accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdata", null);
    accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdataclass", null);
    accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.inforequired", null);
    accountManager.setUserData(account, "com.evtetec.pelretia.android.mdx.guest.verifyed", null);
  }

  public void logout() {
    // Data and tokens go first, then blocked guest callers are interrupted, then the listener is
    // told.
    invalidateUserData();
    invalidateTokens();
    removePendingRequests();
    listener.onLogout();
  }

  public String getUserSwid() {
    Account account = getAccount();
    return accountManager.getUserData(account, "com.evtetec.pelretia.android.mdx.guest.swid");
  }

  public boolean isUserVerifyNeed() {
    Account account = getAccount();
    String verifyStatus = accountManager.getUserData(account, "com.evtetec.pelretia.android.mdx.guest.verifyed");
    // A missing status counts as no verification needed; only a stored value that parses as true
    // returns true.
    if (verifyStatus == null) {
      DLog.e("verifyStatus = null, legacy user needs to verify");
      return false;
    }
    return Boolean.parseBoolean(verifyStatus);
  }

  @SuppressWarnings("unchecked")
  public <T> T getUserData() {
    // Lazily rebuilt from the stored JSON and class name. Parse or class-lookup failures are
    // logged and null is returned. The unchecked cast means a wrong T fails at the caller.
    if (userData == null) {
      Account account = getAccount();
      try {
        String json = accountManager.getUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdata");
        String clazz = accountManager.getUserData(account, "com.evtetec.pelretia.android.mdx.guest.userdataclass");
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(clazz)) {
          userData = new Gson().fromJson(json, Class.forName(clazz));
        }
      } catch (JsonSyntaxException e) {
        DLog.e(e, "Error while parsing the user data stored by the Auth Manager.");
      } catch (ClassNotFoundException e) {
        DLog.e(e, "The user data class was not found in the classpath.");
      }
    }
    return (T)userData;
  }

  public boolean isUserAuthenticated() {
    // Requires a stored SWID and no pending verification.
    return getUserSwid() != null && !isUserVerifyNeed();
  }

  String refreshGuestToken(String refreshToken) throws IOException, JSONException {
    // The new access and refresh tokens both replace the stored ones.
    LoginResponse refreshTokenGuestResponse = authenticationApiClient.refreshToken(this, refreshToken);

    String newToken = refreshTokenGuestResponse.getAccessToken();
    setAuthToken("com.evtetec.pelretia.android.mdx.guest", newToken);
    setAuthToken("com.evtetec.pelretia.android.mdx.guest.refresh", refreshTokenGuestResponse.getRefreshToken());
    return newToken;
  }

  String getPublicToken() throws IOException, JSONException {
    // Fetched on every call and stored under the public token type.
    String publicToken = authenticationApiClient.publicAuthentication();
    setAuthToken("com.evtetec.pelretia.android.mdx.public", publicToken);
    return publicToken;
  }

  public void setVerifyNeeded(boolean needed) {
    // Stored as a string that isUserVerifyNeed parses back.
    accountManager.setUserData(getAccount(), "com.evtetec.pelretia.android.mdx.guest.verifyed", Boolean.toString(needed));
  }

}
