/*
 * Builds a UserMinimumProfile for one guest id from up to three HTTP calls on the injected client.
 * provideUserData passes straight to getProfileManually, which fetches the compact profile and
 * then the client-specific profile, takes the avatar from the compact profile and, only if that is
 * null and the profile has a non-empty character value, fetches an avatar from the facility
 * service. Every request sends the given token in a BEARER Authorization header, and an
 * IOException from any call ends the method and reaches the caller.
 */
package com.evtetec.pelretia.service.authentication;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.authentication.UserDataProvider;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.ClientConfiguration;
import com.evtetec.pelretia.service.model.CompactProfile;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.ProfileResponse;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

public class UserMinimumProfileProvider implements UserDataProvider<UserMinimumProfile> {

  private ProfileEnvironment environment;

  private HttpApiClient httpClient;

  @Inject
  public UserMinimumProfileProvider(HttpApiClient httpApiClient, ProfileEnvironment environment) {
    // Both dependencies are required; a null here fails construction with NullPointerException
    // instead of failing at the first request.
    this.environment = Preconditions.checkNotNull(environment);
    this.httpClient = Preconditions.checkNotNull(httpApiClient);
  }

  @Override
  public UserMinimumProfile provideUserData(String swid, String accessToken) throws IOException {
    return getProfileManually(swid, accessToken);
  }

  private UserMinimumProfile getProfileManually(String swid, String drmToken) throws IOException {

    CompactProfile compactProfile;
    Avatar avatar;

    // Kept in a variable rather than executed inline so the optional environment header can be
    // added before execute; the path is v4/guests/{swid}/compact-profile with the site as a query
    // parameter.
    HttpApiClient.RequestBuilder compactProfileRequest = httpClient.get(environment.getProfileServiceBaseUrl(), CompactProfile.class)
        .withHeader("Authorization", "BEARER " + drmToken)
        .appendEncodedPath("v4/guests").appendPath(swid).appendEncodedPath("compact-profile")
        .withParam("site", environment.getSite());
    String oneViewEnv = environment.getOneViewEnv();
    // The extra environment header is sent only when the environment supplies a value.
    if (oneViewEnv != null) {
      compactProfileRequest.withHeader("X-Disney-Internal-Oneview-Env", oneViewEnv);
    }
    compactProfile = (CompactProfile) compactProfileRequest.acceptsJson().setJsonContentType()
        .withResponseDecoder(new Decoder.GsonDecoder()).execute().getPayload();

    // Fetched every time, even when the compact profile already has an avatar, because it supplies
    // the name, age band, first and last name flags and the character value for the avatar
    // fallback.
    ProfileResponse profileResponse = httpClient.get(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
              .withHeader("Authorization", "BEARER " + drmToken)
              .appendEncodedPath("v4/clients").appendPath(environment.getAuthzClientId()).appendEncodedPath("guests")
              .appendPath(swid).appendEncodedPath("profile").acceptsJson()
              .withResponseDecoder(new Decoder.GsonDecoder()).execute().getPayload();

    avatar = compactProfile.getAvatar();

    // Fall back to the facility service avatar when the compact profile has none
    if ( avatar == null && !Strings.isNullOrEmpty(profileResponse.getCharacterVal())) {

      // The character value is inserted as an already-encoded path segment after
      // facility-service/avatars, and the environment region is sent as a query parameter.
      HttpApiClient.RequestBuilder avatarRequest = httpClient.get(environment.getServiceBaseUrl(), Avatar.class)
          .withHeader("Authorization", "BEARER " + drmToken)
          .appendEncodedPath("facility-service/avatars").appendEncodedPath(profileResponse.getCharacterVal())
          .withParam("region", environment.getRegion()).acceptsJson();

      avatar = (Avatar) avatarRequest.withResponseDecoder(new Decoder.GsonDecoder()).execute().getPayload();
    }

    // The adult flag is true only when the age band equals ADULT; because equals is called on the
    // constant, a null age band gives false rather than an exception.
    return new UserMinimumProfile(swid, profileResponse.getName(),
        ClientConfiguration.AgeBand.ADULT.equals(profileResponse.getAgeBand()),
        avatar, profileResponse.getHasFirstName(), profileResponse.getHasLastName());
  }

}
