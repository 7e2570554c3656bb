/*
 * Declares the fast-pass operations: park availability, eligible dates, party members, time and
 * experience offers, offer locking, party updates for an entitlement, booking and cancellation.
 * Most methods carry @Cacheable with either the fastpass_plus or the fastpass_plus_ext region,
 * while bookOffer and cancelEntitlements carry @CacheEvict over both of those regions plus
 * MyPlans, and cleanCache carries @CacheEvict over the two fast-pass regions. The noCache and
 * preload modifiers are inherited through CacheContextModifier.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.model.AllPartyMembers;
import com.evtetec.pelretia.service.model.BookStatus;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.ParkAvailabilityDate;
import com.evtetec.pelretia.service.model.PartyForEntitlement;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;
import com.evtetec.pelretia.service.model.UpdatePartyOffers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface FastPassApiClient extends CacheContextModifier<FastPassApiClient> {
  @Cacheable(region = "fastpass_plus")
  Map<String, ParkAvailabilityDate> retrieveParkAvailability(List<String> dlOperIds, String dayId, String swid) throws IOException;

  /**
   * First of two overloads: this one takes a time slot id and ddaProduct ids, while the next takes
   * ele ids and no time slot; both share the fastpass_plus_ext region.
   */
  @Cacheable(region = "fastpass_plus_ext")
  TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String swid, String timeSlotId,
      String dlOperId, String dayId, List<String> ptMstIds, String offerSetId, List<String> ddaProductIds,
      List<String> offerIds, boolean cliDay) throws IOException;

  @Cacheable(region = "fastpass_plus_ext")
  TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String swid, String dlOperId, String dayId, List<String> ptMstIds,
      String offerSetId, List<String> eleIds, List<String> offerIds, boolean cliDay) throws IOException;

  /**
   * Names MyPlans as well as both fast-pass regions, one region more than cleanCache.
   */
  @CacheEvict(regions = {"fastpass_plus", "fastpass_plus_ext", "MyPlans"})
  BookStatus bookOffer(String bookingSetId, List<String> rcdLists, List<String> flexExperienceIds) throws IOException;

  void cancelOfferSet(String offerSetId) throws IOException;

  @CacheEvict(regions = {"fastpass_plus", "fastpass_plus_ext"})
  void cleanCache();

  @Cacheable(region = "fastpass_plus")
  EligibleDates retrieveEligibleDates(String swid) throws IOException;

  @Cacheable(region = "fastpass_plus")
  AllPartyMembers retrieveAllPartyMembers(String swid, boolean optimizeForSpeed) throws IOException;

  /**
   * First of two overloads: this one takes member lists to add and remove plus ele and qpv ids and
   * a speed flag; the next names one entitlement, guests added and removed by xid, entitlements to
   * cancel and an includeAssets flag.
   */
  @Cacheable(region = "fastpass_plus_ext")
  UpdatePartyOffers updatePartyForEntitlement(String swid, List<String> partyMembersToAdd, List<String> partyMembersToRemove,
      List<String> eleIds, List<String> qpvIds, boolean optimizeForSpeed) throws IOException;

  @Cacheable(region = "fastpass_plus_ext")
  UpdatePartyOffers updatePartyForEntitlement(String swid, String entitlementId, List<String> guestAddedXids,
      List<String> guestRemovedXids, List<String> entitlementsToCancel, boolean includeAssets) throws IOException;

  @CacheEvict(regions = {"fastpass_plus", "fastpass_plus_ext", "MyPlans"})
  void cancelEntitlements(List<String> partyMembersIds) throws IOException;

  @Cacheable(region = "fastpass_plus_ext")
  PartyForEntitlement retrievePartyForEntitlement(String swid, String qualifyingEleId, boolean optimizeForSpeed)
      throws IOException;

  @Cacheable(region = "fastpass_plus_ext")
  LockOffer lockOffer(String lockPriceEntId) throws IOException;

}
