/*
 * Wraps an AnalyticsHelper to build and send fast pass premium analytics. Instance methods begin
 * from the helper's default context map, add keys such as location, entity type, detail name and
 * one-source id taken from offers or bundles, and then track an action or a state. Product strings
 * for purchases follow the "tix;sku;count;cost" pattern. Static methods read the selected offer,
 * bundle and time type from an SHDRFastPassSession to derive the show time, detail name, entity
 * type and id. They tell a bundle from a single offer by its SKU and detect an entertainment
 * bundle from its offers' facility types.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.analytics;

import android.content.res.Resources;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.profile_ui.utils.StringUtils;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PremiumDisplayNameMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Contains helper method for fast pass analytics.
 *
 */
@SuppressWarnings("PMD")
public class SHDRFastPassAnalyticsHelper {

    /**
     * Holds the same key and value that trackFPPremiumAction puts, so it can be passed as a
     * varargs entry to trackStateWithSTEM.
     */
    public static final Map.Entry<String, String> ENTRY_FP_PREMIUM = Maps.immutableEntry("link.category",
	    "FPPremium");

    public static final Map.Entry<String, String> ENTRY_CONSUMER = Maps.immutableEntry("store", "Consumer");

    /**
     * Every tracking call and default context in this class comes from this delegate.
     */
    private AnalyticsHelper analyticsHelper;

    public SHDRFastPassAnalyticsHelper(AnalyticsHelper analyticsHelper) {
	this.analyticsHelper = analyticsHelper;
    }

    public void trackFPPremiumAction(String state) {
	trackFPPremiumAction(state, getDefaultContext());
    }

    public void trackFPPremiumAction(String state, Map<String, String> analyticsDataMap) {
	// Writes into the caller's map and overwrites any existing link.category, so the map must be
	// mutable.
	analyticsDataMap.put("link.category", "FPPremium");
	analyticsHelper.trackAction(state, analyticsDataMap);
    }

    public void trackAction(String actionToTrack, Map<String, String> params) {
	analyticsHelper.trackAction(actionToTrack, params);
    }

    public void trackStateWithSTEM(String state, String stemValue, Map.Entry<String, String>... stems) {
	analyticsHelper.trackStateWithSTEM(state, stemValue, stems);
    }

    public void trackStateWithSTEM(String state, String stemValue, Map<String, String> stems) {
	analyticsHelper.trackStateWithSTEM(state, stemValue, stems);
    }

    public void trackTimedActionEnd(String actionKey) {
	analyticsHelper.trackTimedActionEnd(actionKey);
    }

    public void trackTimedActionStart(String actionKey, Map<String, Object> params) {
	analyticsHelper.trackTimedActionStart(actionKey, params);
    }

    /**
     * Returns the pre-set context data with current request context.
     * 
     * @return a Map containing the context data.
     */
    public Map<String, String> getDefaultContext() {
	return analyticsHelper.getDefaultContext();
    }

    public AnalyticsHelper getAnalyticsHelper() {
	return analyticsHelper;
    }

        /**
     * Uses {@link PremiumDisplayNameId#PRODUCT_NAME} to get bundle name map.
     *
     * @param bundle, {@link SHDRPremiumBundle}.
     * @return the analytics context map with the bundle name.
     */
    public Map<String, String> getSelectBundleNameMap(final SHDRPremiumBundle bundle) {
        final Map<String, String> analyticsBundleMap = getDefaultContext();
        // The bundle's names must hold PRODUCT_NAME; otherwise get yields null and getText throws
        // NullPointerException.
        analyticsBundleMap.put("fastpass.bundle",
                bundle.getNames().get(PremiumDisplayNameId.PRODUCT_NAME).getText());
        return analyticsBundleMap;
    }


    /**
     * Context of the "SelectBundle" action: the default context with the bundle's product name.
     */
    public Map<String, String> getSelectBundleMap(final SHDRPremiumBundle bundle) {
        return getSelectBundleNameMap(bundle);
    }

    /**
     * Context of the "SelectIndividual" action: the offer's type, name and first facility id, and
     * the park list it was chosen from.
     */
    public Map<String, String> getSelectIndividualMap(final SHDRPremiumOffer offer, final String park) {
        Map<String, String> analyticsMap = getDefaultContext();
        analyticsMap.put("location", park);
        analyticsMap.put("entity.type", offer.getFacilityType());
        analyticsMap.put("page.detailname", offer.getExperienceName());
        // Shortens the id through DLRFastPassAnalyticsUtils, unlike the offer and experience maps
        // below, which split the raw id on ';'.
        analyticsMap.put("onesourceid", DLRFastPassAnalyticsUtils.getShortFacilityId(offer.getFacilityId()));
        return analyticsMap;
    }

    public void trackLifetimeValueIncrease(BigDecimal totalCost, Map<String, String> analyticsMap) {
    }

    /**
     * This method calculate and put parameters in analyticsDataMap, for get offers.
     *
     * @param offer {@link FastPassOffer}
     * @param analyticsPageName
     * @param entityOrProductSource
     * @param isConsumer
     */
    public Map<String, String> getSelectIndividualOfferMap(FastPassOffer offer, String analyticsPageName, String entityOrProductSource, boolean isConsumer){
        Map<String, String> analyticsMap = getDefaultContext();
        // Only consumer flows add the store and cast.guest keys.
        if(isConsumer){
            analyticsMap.put("store", "Consumer");
            analyticsMap.put("cast.guest", "0");
        }
        analyticsMap.put("location",  analyticsPageName);
        analyticsMap.put("product.source", entityOrProductSource);
        analyticsMap.put("entity.type", offer.getFacilityType());
        analyticsMap.put("page.detailname", offer.getExperienceName());
        // Keeps the part before the first ';', so "a;b" gives "a"; an id without ';' is used
        // whole.
        String[] oneSourceIds = offer.getFacilityId().split(";");
        analyticsMap.put("onesourceid", oneSourceIds[0]);
        return analyticsMap;
    }

    /**
     * This method calculate and put parameters in analyticsDataMap, for get details.
     *
     * @param experience The offer that represents the experience.
     */
    public Map<String, String> getSelectBundleExperienceMap(FastPassOffer experience, String prefix){
        Map<String, String> analyticsMap = getDefaultContext();
        // The category and store are fixed here and do not depend on the caller.
        analyticsMap.put("link.category", "DPASetDetail");
        analyticsMap.put("location", prefix);
        analyticsMap.put("store", "Consumer");
        analyticsMap.put("entity.type", experience.getFacilityType());
        analyticsMap.put("page.detailname", experience.getExperienceName());
        String[] oneSourceIds = experience.getFacilityId().split(";");
        analyticsMap.put("onesourceid", oneSourceIds[0]);
        return analyticsMap;
    }

    public String getProductStringValue(String sku, BigDecimal amount) {
        // The quantity is always "1", so sku "S1" with amount 100 gives "tix;S1;1;100".
        String productString = "tix;%1$s;%2$s;%3$s";//catagory, amt, event1
        return String.format(productString, sku, "1", amount);
    }

    /**
     *  format is "tix;sku;totalCount;totalCost;;eVar36=Ticket,tix;sku;totalCount;totalCost;;eVar36=Pass"
     *
     * @param sku, skuId.
     * @param amount, amount for one item.
     * @return the product string.
     */
    public String getProductStringValue(String sku, BigDecimal amount, int totalTickets, int totalPass) {
        StringBuilder stringSb = new StringBuilder();
        // Appends the ticket segment first and the pass segment second; each is skipped when its
        // count is not positive, so two zero counts give an empty string.
        stringSb = getProductStringValueWithTotalNum(stringSb, sku, amount, totalTickets, getCapitalizeFirstLetter(DLRFastPassTicketTypes.TICKET.name()));
        stringSb = getProductStringValueWithTotalNum(stringSb, sku, amount, totalPass, getCapitalizeFirstLetter(DLRFastPassTicketTypes.PASS.name()));
        return stringSb.toString();
    }

    public StringBuilder getProductStringValueWithTotalNum(StringBuilder stringSb, String sku, BigDecimal amount, int totalNum, String eVar36){
        if(totalNum > 0){
            // A comma goes in only when an earlier segment exists, so a lone pass segment has no
            // leading separator.
            if(stringSb.length() > 0)
                stringSb.append(",");
            String prodPattern = "tix;%1$s;%2$s;%3$s;;eVar36=%4$s";
            // The cost is the unit amount times the count, so sku "S1", amount 50, count 3 and
            // eVar36 "Pass" give "tix;S1;3;150;;eVar36=Pass".
            stringSb.append(String.format(prodPattern, sku, totalNum, amount.multiply(new BigDecimal(totalNum)), eVar36));
        }
        return stringSb;
    }

    private String getCapitalizeFirstLetter(final String toCap) {
        return StringUtils.capitalizeFirstLetter(toCap);
    }

    public void trackGuestPhotoAnalyticsData(FastPassPartyMemberModel fastPassPartyMemberModel,
                                             String ticketType, String analyticsPageName, String state, Resources resources) {
        String analyticsFName;
        fastPassPartyMemberModel.getFullName();
        resources.getString(R.string.dlr_fp_default_name);
        String idStr = fastPassPartyMemberModel.getId();
        // Takes the context straight from the delegate instead of going through getDefaultContext.
        Map<String, String> analyticsMap = analyticsHelper.getDefaultContext();
        analyticsMap.put("visualid", idStr);
        analyticsMap.put("tickets.type", ticketType);
        // The name value comes from the member's origin name and resources, not from the full
        // name.
        analyticsFName = DLRFastPassAnalyticsConstants.getAnalyticsNameValue(fastPassPartyMemberModel.getOriginName(), resources);
        analyticsMap.put("name", analyticsFName);
        analyticsMap.put("link.category", analyticsPageName);
        // The STEM value is the runtime class's toString, so a subclass reports its own class
        // name.
        analyticsHelper.trackStateWithSTEM(state, this.getClass().toString(), analyticsMap);
    }

    /**
     * Get analytics show time of the selected offer or bundle.
     * @param session the current session.
     * @return the show time for analytics.
     */
    public static String getAnalyticsSearchTime(final SHDRFastPassSession session){
        String analyticsSearchTime;
        // The selected bundle must be an SHDRPremiumBundle; a null bundle casts without error and
        // selects the single-offer path.
        SHDRPremiumBundle shdrPremiumBundle = (SHDRPremiumBundle) session.getSelectedBundle();

        // Only a bundle whose offers are all Entertainment uses the bundle show time. No bundle
        // and a park bundle both fall back to the single-offer time.
        if(shdrPremiumBundle == null){
            //this for single DPA.
            analyticsSearchTime = getAnalyticsSearchTimeForSingleDPA(session);
        }else if(isEntBundle(shdrPremiumBundle)){
            //this for Entertainment bundle.
            analyticsSearchTime = getAnalyticsSearchTimeForEntBundle(shdrPremiumBundle);
        }else {
            //this is for park bundle.
            analyticsSearchTime = getAnalyticsSearchTimeForSingleDPA(session);
        }
        return analyticsSearchTime;
    }

    /**
     * Get detail name of the selected offer.
     * @param session the current session.
     * @return the bundle name or the experience name.
     */
    public static String getDetailName(final SHDRFastPassSession session) {
        // The selected offer must be a non-null SHDRPremiumOffer, because isBundle dereferences
        // its SKU.
        final SHDRPremiumOffer premiumOffer = (SHDRPremiumOffer) session.getSelectedOffer();
        // A bundle reports its product name, or "" without one, while a single offer reports the
        // selected party's experience name.
        return isBundle(premiumOffer)? getBundleName(premiumOffer) : session.getSelectedParty().getExperienceName();
    }

    /**
     * get entity type of the selected offer.
     * @param session the current session.
     * @return the facility type.
     */
    public static String getEntityType(final SHDRFastPassSession session) {
        final SHDRPremiumOffer premiumOffer = (SHDRPremiumOffer) session.getSelectedOffer();
        String entityType = "";
        // For a bundle, the type comes from the first offer of the selected bundle, and an empty
        // offer list leaves "".
        if(isBundle(premiumOffer)){

            // Assumes a bundle offer comes with a selected bundle of type SHDRPremiumBundle in the
            // session.
            final List<SHDRPremiumOffer> offers = ((SHDRPremiumBundle) session.getSelectedBundle()).getOffers();
            if(!CollectionsUtils.isEmpty(offers)){
                entityType = offers.get(0).getFacilityType();
            }
        }else {
            entityType = premiumOffer.getFacilityType();
        }
        return entityType;
    }

    /**
     * get one source Id of the selected offer.
     * @param session the current session.
     * @return the bundle name or the short facility id.
     */
    public static String getOneSourceId(final SHDRFastPassSession session) {
        final SHDRPremiumOffer premiumOffer = (SHDRPremiumOffer) session.getSelectedOffer();
        // A bundle's id is its product name; a single offer uses the shortened facility id.
        return isBundle(premiumOffer)? getBundleName(premiumOffer) : DLRFastPassAnalyticsUtils.getShortFacilityId(premiumOffer.getFacilityId());
    }

    private static String getAnalyticsSearchTimeForEntBundle(final SHDRPremiumBundle shdrPremiumBundle){
        // Looks up the show time of the bundle's entertainment offer by that offer's id.
        return SHDRPremiumDetailUtils.Companion.getBundleAnalyticsShowTimeById(shdrPremiumBundle,
                shdrPremiumBundle.getEntertainmentOfferId());
    }

    private static String getAnalyticsSearchTimeForSingleDPA(final SHDRFastPassSession session){
        SHDRPremiumOffer premiumOffer = (SHDRPremiumOffer) session.getSelectedOffer();
        // "None" remains the result when no start time applies, for example for an all-day
        // session.
        String timeBasedStartTime = "None";

        String analyticsSearchTime;

        // Per-offer time lookup is skipped when the session time type is all-day or entertainment.
        if(!(session.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ALL_DAY
                || session.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT)){
            //for park and time based.
            DLRFastPassArriveTimeType type = premiumOffer.getTimeType();
            // A time-based offer reformats its available start date-time from the ISO-style
            // pattern to "hh:mm a". An entertainment offer reformats its start time from "H:mm" to
            // "hh:mm a".
            if(DLRFastPassArriveTimeType.ARRIVE_TIME_TIME_BASED.equals(type)){
                timeBasedStartTime = DLRFastPassAnalyticsConstants.generateTimeString(
                        SHDRPremiumDetailUtils.Companion.transSpecifyDateFormat(premiumOffer.getAvailableStartDateTime(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "hh:mm a"));
            }else if(DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT.equals(type)){
                timeBasedStartTime = DLRFastPassAnalyticsConstants.generateTimeString(
                        SHDRPremiumDetailUtils.Companion.transSpecifyDateFormat(SHDRPremiumDetailUtils.Companion.getOfferStartTime(premiumOffer),
                                "H:mm", "hh:mm a"));
            }
        }
        analyticsSearchTime = timeBasedStartTime;

        // An entertainment session replaces the value computed above with the offer's show time,
        // looked up by its entertainment offer id.
        if(session.getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT){
            analyticsSearchTime = SHDRPremiumDetailUtils.Companion.getSingleAnalyticsShowTimeById(premiumOffer,
                    premiumOffer.getEntertainmentOfferId());
        }

        return analyticsSearchTime;
    }

    private static boolean isEntBundle(final SHDRPremiumBundle shdrPremiumBundle){
        // Starts true and is cleared for a null or empty list. The loop stops at the first offer
        // whose facility type is not "Entertainment", ignoring case, so the result is true only
        // when every offer matches.
        boolean isEntBundle = true;
        final List<SHDRPremiumOffer> offers = shdrPremiumBundle.getOffers();
        if(offers == null || CollectionsUtils.isEmpty(offers)){
            isEntBundle = false;
        }else {
            //check Entertainment bundle in bundle offers level.
            for(final SHDRPremiumOffer offer : offers){
                isEntBundle = "Entertainment".equalsIgnoreCase(offer.getFacilityType());
                if(!isEntBundle){
                    break;
                }
            }
        }
        return isEntBundle;
    }

    private static boolean isBundle(final SHDRPremiumOffer premiumOffer){
        // The match is case-sensitive on "BUND", and a null SKU throws NullPointerException.
        return premiumOffer.getSku().contains("BUND");
    }

    private static String getBundleName(final SHDRPremiumOffer premiumOffer){
        final PremiumDisplayNameMap pdm = premiumOffer.getNames();
        // Falls back to "" when the names map is null or lacks PRODUCT_NAME.
        return pdm != null && pdm.containsKey(PremiumDisplayNameId.PRODUCT_NAME) ?
                pdm.get(PremiumDisplayNameId.PRODUCT_NAME).getText() : "";
    }



}
