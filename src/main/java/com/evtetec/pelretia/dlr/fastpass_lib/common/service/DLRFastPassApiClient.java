/*
 * Declares the DLR client's remote calls in three groups: cache evictions, cached lookups and
 * uncached requests. Each cached getter carries @Cacheable with a named region, and a clean method
 * carrying @CacheEvict names the same region, so the two are linked only by that region string.
 * Every data method declares IOException for a failed request.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassChoosePartyRemoveMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassCarryOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetails;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBookStatus;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.service.business.FastPassApiClient;
import com.evtetec.pelretia.service.model.LockOffer;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface DLRFastPassApiClient extends FastPassApiClient {

    // Cache evicts
    @CacheEvict(regions = "dlr_fastpass_eligible_date")
    void cleanEligibleDateCache();

    /**
     * Evicts the region that getDlrParkDatesForToday fills; getDlrParkDates below carries no cache
     * annotation and is not covered by it.
     */
    @CacheEvict(regions = "dlr_fastpass_park_date")
    void cleanParkDateCache();

    /**
     * Evicts the region that getDlrParty fills.
     */
    @CacheEvict(regions = "dlr_fastpass_party")
    void cleanPartyCache();

    // Cacheables
    @Cacheable(region = "dlr_fastpass")
    DLRFastPassOperationalDetails getOperationalDetails() throws IOException;

    /**
     * Its region name matches cleanParkDateCache, which is the declared way to drop its stored
     * results.
     */
    @Cacheable(region = "dlr_fastpass_park_date")
    DLRFastPassParksDates getDlrParkDatesForToday(List<String> parkIds, String experiences) throws IOException;

    /**
     * Shares its region name with cleanEligibleDateCache, so that call discards stored eligibility
     * results.
     */
    @Cacheable(region = "dlr_fastpass_eligible_date")
    DLRFastPassEligibleDates getDlrEligibleDates(List<FastPassPartyMemberModel> members, String parks) throws IOException;

    /**
     * Also declares JsonParseException, the unchecked Gson exception that
     * DLRFastPassParksDeserializer throws when a park id is not in its list.
     */
    @Cacheable(region = "dlr_fastpass_party")
    DLRFastPassAllPartyMembers getDlrParty(String lob, List<FastPassParks> parks) throws IOException, JsonParseException;

    // No cache
    Map<String, WaitTimeInfo> getWaitTimes(String entitlementIds) throws IOException;

    /**
     * Carries no cache annotation, unlike getDlrParkDatesForToday, which returns the same type.
     */
    DLRFastPassParksDates getDlrParkDates(List<String> entitlementIds, String travelParty, String travelPartySize) throws IOException;

    /**
     * getDlrExperiencesTimes, getDlrSpecificExperienceTimes and refreshAttractionOffer all return
     * DLRFastPassTimeAndExperienceOffersWithConflicts, so their results can be handled the same
     * way.
     */
    DLRFastPassTimeAndExperienceOffersWithConflicts getDlrExperiencesTimes(List<String> entitlementIds, String entitlement,
            String travelParty, String travelPartySize, String date, String language) throws IOException;

    DLRFastPassTimeAndExperienceOffersWithConflicts getDlrSpecificExperienceTimes(List<String> entitlementIds, String entitlement,
            String travelParty, String travelPartySize, String experienceCode, String language, String timeShiftedCarriedOffer, DLRFastPassCarryOffers carryOffers)
            throws IOException;

    DLRFastPassTimeAndExperienceOffersWithConflicts refreshAttractionOffer(List<String> entitlementIds,
            String date, String experienceIds, String language, String timeShiftedCarriedOffer)
            throws IOException;

    DLRFastPassBookStatus getDlrBookStatus(String offerIds, String lob) throws IOException;

    LockOffer lockOffer(String entitlement, String offers) throws IOException;

    DLRFastPassChoosePartyRemoveMemberModel removePartyMember(
            DLRFastPassPartyMemberModel member, String entitlement) throws IOException;

}
