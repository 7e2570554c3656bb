/*
 * Reads and creates friends-and-family guests through the OAuth client with guest authentication.
 * retrieveGuests builds an assembly-service friends URL from the guest id type and value, then
 * asks the expand service to fetch it, expanding each friend's invite, self, parent profile and
 * avatar links and limiting the returned fields. retrieveManagedGuests is the same call with no
 * group classification filter. createManagedGuest posts the guest as the JSON body to the profile
 * service and reports success from the status code.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.Uri;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.service.model.fnf.Friends;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class FriendsAndFamilyApiClientImpl implements FriendsAndFamilyApiClient {

  private OAuthApiClient httpApiClient;
  private ProfileEnvironment environment;

  @Inject
  public FriendsAndFamilyApiClientImpl(OAuthApiClient httpApiClient, ProfileEnvironment environment) {
    this.httpApiClient = httpApiClient;
    this.environment = environment;
  }

  @Override
  public List<Friend> retrieveManagedGuests(String guestIdType, String guestId) throws IOException {
    return retrieveGuests(guestIdType, guestId, null);
  }

  @Override
  public List<Friend> retrieveGuests(String guestIdType, String guestId,
                                     String expand) throws IOException {
    // Both ids are required; a null fails with NullPointerException before any URL is built.
    Preconditions.checkNotNull(guestId, "guestId cannot be null!");
    Preconditions.checkNotNull(guestIdType, "guestIdType cannot be null!");

    Uri.Builder urlBuo = Uri.parse(environment.getAssemblyServiceUrl()).buildUpon();

    urlBuo.appendPath("friends");
    urlBuo.appendQueryParameter("guest-id-type", guestIdType);
    urlBuo.appendQueryParameter("guest-id-value", guestId);
    // A fixed limit of 99999 items, so up to that many friends come back in one response.
    urlBuo.appendQueryParameter("item-limit", "99999");

    if (expand != null) {
      urlBuo.appendQueryParameter("group-classification-code", expand);
    }
    // The whole friends URL, query included, becomes the url parameter of the expand request
    // below, so the friends endpoint is reached only through the expand service.
    String url = urlBuo.toString();

    DLog.i("the retrieve managedGuests url to be expanded: %s", url);
    // The no-cache header asks for a fresh response instead of a stored one.
    Friends friends = httpApiClient.get(environment.getApimExpandServiceUrl(), Friends.class).withGuestAuthentication()
    .appendEncodedPath("expand").withParam("url", url)
        .withParam("expand", "friends(.invite),friends(.(self,parentGuestProfile,pelretiaAvatar))")
        .withParam("fields",
            "friends(.(errors,title,firstName,middleName,lastName,suffix,dateOfBirth,age,ageGroup,gender,guestType,guestIdentifiers,links(pelretiaAvatar,self)))")
        .withParam("ignoreMissingLinks", "true").withHeader("Cache-Control", "no-cache, max-age=0")
        .withResponseDecoder(new Decoder.GsonDecoder()).acceptsJson().setJsonContentType().execute().getPayload();

    return friends.getFriends();
  }

  /**
   * POST v4/guests/{profileId}/managed-guests on the profile service with the guest as the body.
   */
  @Override
  public boolean createManagedGuest(String profileId, Friend managedGuest) throws IOException {
    Preconditions.checkNotNull(profileId, "profileId cannot be null!");
    Preconditions.checkNotNull(managedGuest, "managedGuest cannot be null!");

    Response<Void> response = httpApiClient.post(environment.getProfileServiceBaseUrl(), Void.class)
        .withGuestAuthentication()
        .appendEncodedPath("v4/guests")
        .appendPath(profileId)
        .appendEncodedPath("managed-guests")
        .acceptsJson()
        .setJsonContentType()
        .withBody(managedGuest)
        .execute();
    // Any 2xx status, such as 201, gives true, and any other status in the response gives false.
    int statusCode = response.getStatusCode();
    return statusCode >= 200 && statusCode < 300;
  }

}
