/*
 * Checks the country-list, friends and payment-reference API clients against a LocalHttpServer
 * that records every request. serve() starts a server that answers each request with status 200
 * and the given body, then builds the OAuth client and a ProfileEnvironment aimed at its url. The
 * tests compare the recorded method, path and Authorization header with what was expected, and
 * check the decoded result. The last test builds its own server, which refuses POST requests.
 */
package com.evtetec.pelretia.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.BillingAddress;
import com.evtetec.pelretia.service.model.Card;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.country.CountryList;
import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.service.model.fnf.GroupClassificationType;
import com.evtetec.pelretia.service.model.payment.CardPaymentMethod;
import com.evtetec.pelretia.service.model.payment.PaymentReferenceResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * Request building and response decoding of the country, friends and payment-reference clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileServiceClientsTest {

  /**
   * Set either by serve() or by the test itself; tearDown closes it after every test, so each test
   * must create one.
   */
  private LocalHttpServer server;
  private OAuthApiClient oAuthClient;
  private ProfileEnvironment environment;

  @After
  public void tearDown() {
    server.close();
  }

  private void serve(String body) throws Exception {
    // The reply ignores the attempt argument, so a repeated request gets the same answer.
    server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, body));
    oAuthClient = TestClients.oAuthClient(TestClients.httpClient());
    environment = TestClients.profileEnvironment(server.url());
  }

  @Test
  public void countryListIsReadForTheAppClient() throws Exception {
    serve("{\"countries\":[{\"name\":\"China\",\"phoneCode\":\"86\",\"isoCountryCode2\":\"CN\"}]}");

    CountryList countries = new DynamicCountryApiClientImpl(oAuthClient, environment).getDynamicCountry();

    assertEquals("/profile/v4/clients/app/guests/countryList", server.requests.get(0).uri);
    // The country list is requested with the public token.
    assertEquals("BEARER public-token", server.requests.get(0).header("Authorization"));
    CountryList.CountryBean china = countries.getCountries().get(0);
    assertEquals("China", china.getName());
    assertEquals("86", china.getPhoneCode());
    assertEquals("CN", china.getIsoCountryCode2());
  }

  @Test
  public void managedGuestsAreExpandedFromTheAssemblyFriendsUrl() throws Exception {
    serve("{\"friends\":[{\"firstName\":\"Minnie\",\"lastName\":\"Mouse\",\"age\":\"7\",\"guestType\":\"MANAGED\","
        + "\"accessClassificationCode\":\"PLAN_VIEW_SHARED\",\"groupClassificationCode\":\"FRIENDS\","
        + "\"guestIdentifiers\":[{\"type\":\"guid\",\"value\":\"G-7\"}]}]}");

    List<Friend> friends = new FriendsAndFamilyApiClientImpl(oAuthClient, environment)
        .retrieveManagedGuests("swid", TestClients.GUEST_SWID);

    // The recorded uri holds only the path and query, so it is joined to the server url before
    // parsing.
    Uri sent = Uri.parse(server.url() + server.requests.get(0).uri);
    assertEquals("/expand/expand", sent.getPath());
    // The real request travels in the url query parameter of /expand/expand, and Uri decodes that
    // parameter before it is parsed again.
    Uri expanded = Uri.parse(sent.getQueryParameter("url"));
    assertEquals("/assembly/friends", expanded.getPath());
    assertEquals("swid", expanded.getQueryParameter("guest-id-type"));
    assertEquals(TestClients.GUEST_SWID, expanded.getQueryParameter("guest-id-value"));
    // No group-classification filter is sent when managed guests are requested.
    assertNull(expanded.getQueryParameter("group-classification-code"));

    Friend minnie = friends.get(0);
    assertEquals("Minnie", minnie.getFirstName());
    assertEquals("Mouse", minnie.getLastName());
    assertEquals(AccessClassificationType.PLAN_VIEW_SHARED, minnie.getAccessClassification());
    assertEquals(GroupClassificationType.FRIENDS, minnie.getGroupClassification());
    assertEquals("G-7", minnie.getGuestIdentifiers().get(0).getValue());
  }

  @Test
  public void oneTimeCardGetsAPaymentReferenceAndItsShortType() throws Exception {
    serve("{\"paymentReference\":{\"id\":\"R-1\",\"key\":\"K-1\"}}");
    Card.CardBuilder builder = new Card.CardBuilder();
    builder.setCardNumber("4111111111111111");
    // Only the number is set; the test expects the client to fill in the card type.
    Card card = new Card(builder);

    PaymentReferenceResult result = new PaymentApiClientImpl(oAuthClient, null, environment).addOneTimeCard(card);

    LocalHttpServer.Recorded sent = server.requests.get(0);
    assertEquals("POST", sent.method);
    assertEquals("/payment-service/payment-reference", sent.uri);
    // Payment references use the guest token, whereas the country list uses the public one.
    assertEquals("BEARER guest-token", sent.header("Authorization"));
    // The card object itself carries the short type VI after the call.
    assertEquals("VI", card.getCardType());
    assertEquals("R-1", result.getPaymentReference().getId());
    assertEquals("K-1", result.getPaymentReference().getKey());
  }

  @Test
  public void editedCardKeepsItsOldMethodWhenTheNewOneIsRefused() throws Exception {
    // Every POST gets 500, and any other method gets 200 with an empty object.
    server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply("POST".equals(request.method) ? 500 : 200, "{}"));
    Card card = new Card("Wei Li", new BillingAddress(), null, "xxxxxxxxxxxx1111", "12", "2030", null, "VI");

    try {
      new PaymentApiClientImpl(TestClients.oAuthClient(TestClients.httpClient()), null, TestClients.profileEnvironment(server.url()))
          .editCard("CA-1", new CardPaymentMethod(card, "PM-1", "K-1", "R-1"), card);
      fail();
    } catch (IOException expected) {
      // Exactly one request is recorded, the refused POST, so nothing else is sent after the
      // failure.
      assertEquals(1, server.requests.size());
      assertEquals("POST", server.requests.get(0).method);
    }
  }
}
