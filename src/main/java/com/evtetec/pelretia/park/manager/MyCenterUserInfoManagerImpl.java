/*
 * Guest account operations built on the authentication manager and an OAuth HTTP client: reading
 * the stored access and refresh tokens, fetching the profile, and posting push preferences. Every
 * method looks up the user id from the authentication manager first and uses it either as the
 * token account name or as a URL path segment. No method throws to its caller: each one wraps its
 * result or a false failure flag in a fresh event and returns it.
 */
package com.evtetec.pelretia.park.manager;

import android.accounts.AuthenticatorException;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.model.TokenModel;
import com.evtetec.pelretia.park.model.UpdatePushStatusRequest;
import com.evtetec.pelretia.park.model.UpdatePushStatusResponse;
import com.evtetec.pelretia.park.model.UserInfoModel;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.service.model.GuestError;

import javax.inject.Inject;

public class MyCenterUserInfoManagerImpl implements MyCenterUserInfoManager {

  /**
   * Supplies the environment that holds the profile service base URL and the authz client id.
   */
  private Settings<?> settings;
  private AuthenticationManager authenticationManager;
  private OAuthApiClient oAuthApiClient;

  @Inject
  public MyCenterUserInfoManagerImpl(Settings<?> settings,
                                     AuthenticationManager authenticationManager,
                                     OAuthApiClient oAuthApiClient) {
    this.authenticationManager = authenticationManager;
    this.oAuthApiClient = oAuthApiClient;
    this.settings = settings;
  }

  @Override
  public MyCenterTokenEvent fetchUserTokens() {
    // The same user id is used for both token lookups below.
    final String userName = authenticationManager.getUserSwid();
    MyCenterTokenEvent myCenterTokenEvent = new MyCenterTokenEvent();
    TokenModel result;
    try {
      // Access token is read before the refresh token; if either lookup throws
      // AuthenticatorException, no TokenModel is built.
      String accessTokenValue = authenticationManager.getAuthToken(
              "com.evtetec.pelretia.android.mdx.guest", userName, false);
      String refreshTokenValue = authenticationManager.getAuthToken(
              "com.evtetec.pelretia.android.mdx.guest.refresh", userName, false);
      result = new TokenModel(accessTokenValue, refreshTokenValue);
      myCenterTokenEvent.setResult(result);
    } catch (AuthenticatorException e) {
      e.printStackTrace();
      // Only AuthenticatorException is caught here; any other exception from getAuthToken leaves
      // the method and reaches the caller.
      myCenterTokenEvent.setResult(false);
    }
    return myCenterTokenEvent;
  }

  @Override
  public UserInfoEvent fetchUserInfo() {
    UserInfoEvent userInfoEvent = new UserInfoEvent();
    final String userName = authenticationManager.getUserSwid();
    try {
      // The builder starts from the profile service base URL and carries guest authentication.
      HttpApiClient.RequestBuilder<UserInfoModel> builder = oAuthApiClient.get(settings.getEnvironment()
              .getProfileServiceBaseUrl(), UserInfoModel.class)
              .withGuestAuthentication();

      // Fixed segments go through appendEncodedPath and variable values through appendPath, giving
      // base/v7/clients/{clientId}/guests/{userId}/profile.
      builder.appendEncodedPath("v7/clients");
      builder.appendPath(settings.getEnvironment().getAuthzClientId());
      builder.appendEncodedPath("guests");
      builder.appendPath(userName);
      builder.appendEncodedPath("profile");

      // GuestError is registered as the error payload type, and responses are decoded from JSON
      // with Gson.
      builder.withErrorPayload(GuestError.class);
      builder.acceptsJson();
      builder.withResponseDecoder(new Decoder.GsonDecoder());
      Response<UserInfoModel> response = builder.execute();
      // Whatever payload the response carries is stored as the result.
      userInfoEvent.setResult(response.getPayload());

    } catch (Exception e) {
      // Any exception during building or executing the request is turned into a false result
      // instead of propagating.
      userInfoEvent.setResult(false);
      e.printStackTrace();
    }
    return userInfoEvent;
  }

  @Override
  public UpdatePushStatusEvent updatePushStatus(UpdatePushStatusRequest updatePushStatusRequest) {
    UpdatePushStatusEvent pushEvent = new UpdatePushStatusEvent();
    final String userName = authenticationManager.getUserSwid();
    try{
      HttpApiClient.RequestBuilder<UpdatePushStatusResponse> builder = oAuthApiClient.post(settings.getEnvironment()
              .getProfileServiceBaseUrl(), UpdatePushStatusResponse.class)
              .withGuestAuthentication();
      // Builds base/v7/guests/{userId}/preference; unlike fetchUserInfo, this path has no client
      // id segment.
      builder.appendEncodedPath("v7/guests");
      builder.appendPath(userName);
      builder.appendEncodedPath("preference");
      builder.withErrorPayload(GuestError.class);
      // The request object is sent as a JSON body; the response is decoded with Gson into
      // UpdatePushStatusResponse.
      builder.withBody(updatePushStatusRequest);
      builder.setJsonContentType();
      builder.acceptsJson();
      builder.withResponseDecoder(new Decoder.GsonDecoder());
      Response<UpdatePushStatusResponse> response = builder.execute();
      pushEvent.setResult(response.getPayload());
    } catch (Exception e) {
      // As in fetchUserInfo, every exception is caught, so the caller sees only a false result.
      pushEvent.setResult(false);
      e.printStackTrace();
    }
    return pushEvent;
  }

}
