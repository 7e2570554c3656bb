/*
 * Checks how StandardPartyTransformer turns decoded party responses into StandardParty objects.
 * The parties helper builds the JSON for one party, and Gson decodes it into
 * StandardPartyResponse. The tests then call the transformer with and without a
 * guest-id-to-PartyMember index, and call the per-party function directly to see a failure.
 */
package com.evtetec.pelretia.service.business.tranformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.service.business.model.StandardPartyResponse;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class StandardPartyTransformerTest {

  /**
   * Each guest id becomes one party guest with entitlement id "E-" plus that id, in argument
   * order. For example, parties("x2", "x1") gives [{E-x2, x2}, {E-x1, x1}]. A comma is added only
   * once the builder already holds a guest.
   */
  private static List<StandardPartyResponse> parties(String... guestIds) {
    StringBuilder guests = new StringBuilder();
    for (String guestId : guestIds) {
      guests.append(guests.length() > 0 ? "," : "")
          .append("{\"entitlementId\":\"E-").append(guestId).append("\",\"guestId\":\"").append(guestId).append("\"}");
    }
    String json = "[{\"facility\":\"F1\",\"facilityType\":\"Attraction\",\"parkId\":\"P1\",\"partyGuests\":[" + guests + "]}]";
    // The anonymous TypeToken subclass keeps the generic List<StandardPartyResponse> type, which
    // Gson needs to decode the list elements.
    return new Gson().fromJson(json, new TypeToken<List<StandardPartyResponse>>() {}.getType());
  }

  @Test
  public void entitlementMembersComeFromThePartyMemberIndex() {
    PartyMember mickey = new PartyMember("x1", null, 3, "avatar", true, null);
    PartyMember minnie = new PartyMember("x2", null, 4, "avatar", true, null);
    Map<String, PartyMember> index = ImmutableMap.of("x1", mickey, "x2", minnie);

    // The guests are given as x2 then x1, so the asserts show that entitlement order follows
    // partyGuests, not the index.
    List<StandardParty> result = StandardPartyTransformer.transformStandardParties(parties("x2", "x1"), index);

    assertEquals(1, result.size());
    // assertSame shows that the member taken from the index is the same instance, not an equal
    // one.
    assertSame(minnie, result.get(0).getStandardEntitlements().get(0).getPartyMember());
    assertSame(mickey, result.get(0).getStandardEntitlements().get(1).getPartyMember());
    assertEquals("E-x1", result.get(0).getStandardEntitlements().get(1).getEntitlementId());
  }

  @Test
  public void aGuestMissingFromTheIndexFailsTheTransform() {
    Map<String, PartyMember> index = ImmutableMap.of("x1", new PartyMember("x1", null, 3, "avatar", true, null));
    try {
      // Guest x9 is not in the index. The function throws a RuntimeException whose cause carries
      // the WRONG_PARTY_SERVER_RESPONSE message.
      StandardPartyTransformer.getTransformStandardPartyFunction(index).apply(parties("x1", "x9").get(0));
      fail();
    } catch (RuntimeException expected) {
      assertEquals(TransformerConstants.Error.WRONG_PARTY_SERVER_RESPONSE, expected.getCause().getMessage());
    }
  }

  @Test
  public void withoutAnIndexMembersCarryOnlyTheGuestId() {
    // With no index, the member is built from the guest id alone.
    List<StandardParty> result = StandardPartyTransformer.transformStandardParties(parties("x7"));

    assertEquals("x7", result.get(0).getStandardEntitlements().get(0).getPartyMember().getId());
  }
}
