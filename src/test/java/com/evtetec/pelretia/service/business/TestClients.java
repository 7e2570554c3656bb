/*
 * Builds real HTTP, OAuth and profile-environment objects for tests that talk to a local server.
 * Callers such as UserApiClientImplTest share one HttpApiClient between the other two. oAuthClient
 * wraps that client in an AuthenticationManager, then writes two tokens straight into an existing
 * account of the app's package type. profileEnvironment maps every service url onto a single base
 * url, so all calls reach the same server and differ only in their path prefix.
 */
package com.evtetec.pelretia.service.business;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import org.robolectric.RuntimeEnvironment;

/**
 * Real clients for tests against a LocalHttpServer: an OAuthApiClient whose account already holds
 * the guest token "guest-token" and the public token "public-token", and a ProfileEnvironment
 * whose service urls are the server's.
 */
public final class TestClients {

  /**
   * Swid that the tests send and expect to get back; UserApiClientImplTest checks that its braces
   * are percent-encoded in the request path.
   */
  public static final String GUEST_SWID = "{GUEST-1}";

  private TestClients() {
  }

  public static HttpApiClient httpClient() {
    return new HttpApiClient(new HttpUrlConnectionClientAdapter());
  }

  /**
   * The account lookup below takes index 0 of the accounts of the package's type, so at least one
   * such account must exist once the AuthenticationManager has been built; otherwise it throws
   * ArrayIndexOutOfBoundsException.
   */
  public static OAuthApiClient oAuthClient(HttpApiClient httpClient) {
    Application context = RuntimeEnvironment.getApplication();
    AuthenticationManager authManager = new AuthenticationManager(context,
        new AuthenticationApiClient(httpClient, new AuthEnvironment() {
          @Override
          public String getAuthzServiceUrl() {
            return "http://127.0.0.1:9";
          }

          @Override
          public String getAuthzClientId() {
            return "app";
          }
        }), new AuthenticatorListener() {
          @Override
          public void showSignIn(boolean showSignIn) {
          }

          @Override
          public void onCreateAccount(Account account) {
          }

          @Override
          public void onLogout() {
          }
        }, null);
    AccountManager accountManager = AccountManager.get(context);
    Account account = accountManager.getAccountsByType(context.getPackageName())[0];
    // These are two token types on one account. UserApiClientImplTest expects "BEARER guest-token"
    // on the guest profile lookup and "BEARER public-token" on the security question call.
    accountManager.setAuthToken(account, "com.evtetec.pelretia.android.mdx.guest", "guest-token");
    accountManager.setAuthToken(account, "com.evtetec.pelretia.android.mdx.public", "public-token");
    // The same httpClient is handed on here, so OAuth calls and plain calls go through one
    // adapter.
    return new OAuthApiClient(authManager, httpClient);
  }

  public static ProfileEnvironment profileEnvironment(final String baseUrl) {
    return new ProfileEnvironment() {
      @Override
      public String getSite() {
        return "shdr";
      }

      @Override
      public String getAssemblyServiceUrl() {
        return baseUrl + "/assembly";
      }

      @Override
      public String getDomain() {
        return baseUrl;
      }

      @Override
      public String getRegion() {
        return "cn";
      }

      @Override
      public String getLanguageCode() {
        return "en";
      }

      @Override
      public String getServiceBaseUrl() {
        return baseUrl;
      }

      @Override
      public String getShoppingCartBaseUrl() {
        return baseUrl + "/cart";
      }

      @Override
      public String getProfileServiceBaseUrl() {
        return baseUrl + "/profile";
      }

      @Override
      public String getApimExpandServiceUrl() {
        return baseUrl + "/expand";
      }

      @Override
      public String getGrxUrl() {
        return baseUrl + "/grx";
      }

      @Override
      public String getOneViewEnv() {
        return "test";
      }

      // "app" is the client id that appears in the redeem path
      // "/profile/v4/clients/app/clickback/redeem" checked in UserApiClientImplTest.
      @Override
      public String getAuthzClientId() {
        return "app";
      }
    };
  }
}
