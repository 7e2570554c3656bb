/*
 * Exercises UserApiClientImpl against a LocalHttpServer. Each test calls client() with a reply
 * handler, calls one client method, then checks both the request the server recorded and the
 * decoded result. The handler receives an attempt number starting at 1, so one test can answer
 * successive calls differently. tearDown closes whichever server client() last opened.
 */
package com.evtetec.pelretia.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.RedeemResponse;
import com.evtetec.pelretia.service.model.SecurityQuestion;
import com.evtetec.pelretia.service.model.UserIdentification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiClientImplTest {

  /**
   * This field is set only by client(), and tearDown dereferences it, so every test must call
   * client() or tearDown fails with NullPointerException.
   */
  private LocalHttpServer server;

  @After
  public void tearDown() {
    server.close();
  }

  /**
   * Starts a new server first so that server.url() exists, then builds the client with every
   * service url pointing at it.
   */
  private UserApiClientImpl client(LocalHttpServer.Handler handler) throws Exception {
    server = new LocalHttpServer(handler);
    HttpApiClient httpClient = TestClients.httpClient();
    // One HttpApiClient backs both the OAuth client and the plain client.
    return new UserApiClientImpl(TestClients.oAuthClient(httpClient), httpClient,
        TestClients.profileEnvironment(server.url()), null, new Time());
  }

  @Test
  public void userIdsAreReadFromTheGuestProfileOfTheEncodedSwid() throws Exception {
    // The xid in this reply is "12-34", used below to check the formatted form.
    UserApiClientImpl client = client((request, attempt) -> new LocalHttpServer.Reply(200,
        "{\"guestIdentifiers\":[{\"type\":\"SWID\",\"value\":\"{GUEST-1}\"},{\"type\":\"xid\",\"value\":\"12-34\"}]}"));

    UserIdentification ids = client.getUserIds(TestClients.GUEST_SWID);

    // The server records requests in arrival order, so index 0 is the single request getUserIds
    // sent.
    LocalHttpServer.Recorded sent = server.requests.get(0);
    // The swid is sent as a matrix parameter with "{" and "}" encoded as %7B and %7D.
    assertEquals("/assembly/guest/id;swid=%7BGUEST-1%7D/profile", sent.uri);
    assertEquals("BEARER guest-token", sent.header("Authorization"));
    assertEquals("{GUEST-1}", ids.getSwid());
    // The formatted xid drops the hyphen: "12-34" becomes "1234".
    assertEquals("1234", ids.getFormattedXid());
  }

  @Test
  public void securityQuestionsAreDecodedAndMissingEntriesGiveAnEmptyList() throws Exception {
    // Attempt 1 answers the first call with one entry; every later call gets "{}".
    UserApiClientImpl client = client((request, attempt) -> new LocalHttpServer.Reply(200, attempt == 1
        ? "{\"entries\":[{\"questionCode\":\"PET\",\"question\":\"First pet?\"}]}" : "{}"));

    List<SecurityQuestion> questions = client.getAllSecurityQuestions();

    assertEquals("/profile/v4/approved-security-questions", server.requests.get(0).uri);
    assertEquals("BEARER public-token", server.requests.get(0).header("Authorization"));
    assertEquals("PET", questions.get(0).getQuestionCode());
    assertEquals("First pet?", questions.get(0).getQuestion());
    // The second call receives "{}" with no "entries" key, and the client returns an empty list
    // rather than null.
    assertTrue(client.getAllSecurityQuestions().isEmpty());
  }

  @Test
  public void redeemedCodeGivesTheTokenAndLoginValue() throws Exception {
    // The reply gives the token and login value that the asserts below read back.
    UserApiClientImpl client = client((request, attempt) -> new LocalHttpServer.Reply(200,
        "{\"accessToken\":\"t-1\",\"loginValue\":\"guest@example.com\"}"));

    RedeemResponse response = client.redeemCode("click-1");

    LocalHttpServer.Recorded sent = server.requests.get(0);
    // Redeeming is a POST whose JSON body carries the code under "clickbackCode".
    assertEquals("POST", sent.method);
    assertEquals("/profile/v4/clients/app/clickback/redeem", sent.uri);
    assertEquals("{\"clickbackCode\":\"click-1\"}", sent.body);
    assertEquals("t-1", response.getAccessToken());
    assertEquals("guest@example.com", response.getLoginValue());
  }

  @Test
  public void aUsedClickbackCodeIsAnInvalidToken() throws Exception {
    // The first request gets the used-clickback error code and the second a different code; both
    // replies carry status 400.
    UserApiClientImpl client = client((request, attempt) -> new LocalHttpServer.Reply(400, attempt == 1
        ? "{\"error\":{\"errors\":[{\"code\":\"AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN\"}]}}"
        : "{\"error\":{\"errors\":[{\"code\":\"SERVER_ERROR\"}]}}"));

    try {
      client.redeemCode("used");
      fail();
    } catch (UserApiClientImpl.InvalidRedeemTokenException expected) {
      // mapped
    }
    try {
      // A 400 with any other error code is not mapped and surfaces as UnSuccessStatusException
      // with that status.
      client.redeemCode("other");
      fail();
    } catch (UnSuccessStatusException expected) {
      assertEquals(400, expected.getStatusCode());
    }
  }

  @Test
  public void profileWithoutAnAgeBandIsReadAsNotAdult() throws Exception {
    // The profile in this reply has no age band field, and the etag sits beside the profile under
    // "data".
    UserApiClientImpl client = client((request, attempt) -> new LocalHttpServer.Reply(200,
        "{\"data\":{\"etag\":\"e-1\",\"profile\":{\"swid\":\"{GUEST-1}\",\"firstName\":\"Wei\"}}}"));

    Profile profile = client.getProfile(TestClients.GUEST_SWID);

    assertEquals("e-1", profile.getEtag());
    assertFalse(profile.isAdult());
  }
}
