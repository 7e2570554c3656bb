/*
 * Declares the operations a DLR manager adds on top of FastPassManager: eligible-date and
 * park-date lookups, experience-time and offer queries keyed by park ids, a date and adult and
 * minor party sizes passed as strings, booking from a cart, retrieval and removal of party
 * members, and operational and wait-time queries. All but three methods carry @UIEvent and return
 * an event object rather than raw data. The remaining three are void, take no arguments and are
 * named as clean-ups that sit beside the date, park-date and party lookups.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.manager;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassExperiencesTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassWaitTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassAllPartyMembersEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRemoveMemberEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassEligibleDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassParksDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassCarryOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetailsEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailOfferEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassBookStatusEvent;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.util.List;

public interface DLRFastPassManager extends FastPassManager {

  @UIEvent
  DLRFastPassEligibleDatesEvent getDlrEligibleDates(List<FastPassPartyMemberModel> members);

  /**
   * Void, with no arguments; named as the cache counterpart of getDlrEligibleDates.
   */
  void cleanEligibleDateCache();

  @UIEvent
  DLRFastPassParksDatesEvent getDlrParksDates(List<String> parkIds, final String date);

  /**
   * Named as the cache counterpart of getDlrParksDates.
   */
  void cleanParkDatesCache();

  @UIEvent
  DLRFastPassDetailOfferEvent refreshAttractionOffer(List<String> parkIds, String date,
                                                     final String experienceId, String adultPartySize, String minorPartySize);

  @UIEvent
  DLRFastPassExperiencesTimesEvent getDlrExperiencesTimes(final List<String> parkIds, String date,
                                                          final String adultPartySize, String minorPartySize);

  /**
   * The same query as the overload above, with an extra type argument.
   */
  @UIEvent
  DLRFastPassExperiencesTimesEvent getDlrExperiencesTimes(final List<String> parkIds, String date,
                                                          final String adultPartySize, String minorPartySize, String type);

  /**
   * Returns an event type nested in DLRFastPassManagerImpl, so this interface depends on that
   * class. Besides the usual query fields it takes an entitlement id and the carried offers.
   */
  @UIEvent
  DLRFastPassManagerImpl.DLRFastPassOfferTimesEvent getDlrSpecificExperienceTime(final List<String> parkIds, String date, final String experienceId,
                                                                                 final String adultPartySize, final String minorPartySize, String entitlementDbId, final DLRFastPassCarryOffers carryOffers);

  /**
   * The cart arrives already serialized as a JSON string.
   */
  @UIEvent
  DLRFastPassBookStatusEvent bookDlrFastPass(final String jsonCart);

  @UIEvent
  DLRFastPassChoosePartyRemoveMemberEvent removeDlrPartyMember(DLRFastPassPartyMemberModel member, String removeMemberServiceCode);

  @UIEvent
  DLRFastPassAllPartyMembersEvent getDlrPartyMembers(List<FastPassParks> passParks);

  /**
   * Named as the cache counterpart of getDlrPartyMembers.
   */
  void cleanPartyCache();

  @UIEvent
  DLRFastPassOperationalDetailsEvent getOperationalDetails();

  /**
   * Takes the park ids as a single string, unlike the lists used by the other park queries.
   */
  @UIEvent
  DLRFastPassWaitTimesEvent getWaitTimes(String parkIds);
}
