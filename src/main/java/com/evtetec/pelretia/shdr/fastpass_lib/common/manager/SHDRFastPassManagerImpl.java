/*
 * Wraps calls to the premium fast pass API client in event objects, so callers read a result or an
 * exception from the event instead of catching it. Each public method creates an event, stores the
 * client's result in it, and on a caught failure stores the exception instead. Most of the work is
 * in getPremiumExperiences(SHDRFastPassSession). It turns the parsed experiences into single
 * offers and bundles through getSHDRPremiumOffersFromExperiences, then splits both kinds into an
 * available group 0 and an unavailable group 1, each sorted by experience name. The fields are set
 * once in the constructor and only read afterwards.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import static com.evtetec.pelretia.fastpassui.util.CollectionsUtils.isNullOrEmpty;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Predicates.not;
import static com.google.common.collect.Lists.newArrayList;

import android.content.Context;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassAllPartyMembersEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClient;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRFastPassLandingActivity;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.SHDRPremiumAvailableInventoryEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumGetOrdersEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.SHDRPremiumOrdersEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.SHDRPremiumWebPaymentRedirectInfoEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.SHDRPremiumExperiencesEvent;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.AvailableStrategy;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.SHDRPremiumStatusStrategy;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.BundleBindingFacility;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumDiscount;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumDiscountGroupsMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperience;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperiences;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGrid;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridMap;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.transformer.SHDRPremiumExperiencesTransformer;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Every injected dependency is also handed to SHDRCoreFastPassManagerImpl. This class keeps its
 * own references to five of them for the premium flow.
 */
public class SHDRFastPassManagerImpl extends SHDRCoreFastPassManagerImpl implements PremiumUpsellExperiencesManager, SHDRFastPassManager {

    /**
     * Same instance as the one given to the superclass, held with its SHDR type so the premium
     * endpoints can be called without a cast.
     */
    private SHDRFastPassApiClient apiClient;

    private Context context;
    private FacilityDAO facilityDAO;
    private CrashHelper crashHelper;
    private FastPassSorter sorter;

    @Inject
    public SHDRFastPassManagerImpl(
            SHDRFastPassApiClient apiClient,
            FriendsAndFamilyApiClient friendsAndFamilyApiClient,
            FastPassMyPlanApiClient myPlanApiClient,
            FacilityDAO facilityDAO,
            FacilityTypeContainer facilityTypeContainer,
            AuthenticationManager authenticationManager,
            UserApiClient userApiClient,
            ViewAreaDAO viewAreaDAO,
            Map<String, ParkEntry> parkEntries,
            FacetCategoryConfig facetCategoryConfig,
            Time time,
            FastPassEnvironment environment,
            Bus bus,
            Context context,
            FastPassSorter fastPassSorter,
            CrashHelper crashHelper,
            PersistenceManager persistenceManager) {
        // The superclass must receive the full dependency set. The assignments below only keep
        // extra references to objects it already holds; nothing is copied.
        super(apiClient, friendsAndFamilyApiClient, myPlanApiClient, facilityDAO, facilityTypeContainer, authenticationManager, userApiClient, viewAreaDAO, parkEntries, facetCategoryConfig, time, environment, bus, context, fastPassSorter, crashHelper, persistenceManager);
        this.facilityDAO = facilityDAO;
        this.apiClient = apiClient;
        this.crashHelper = crashHelper;
        this.context = context;
        this.sorter = fastPassSorter;
    }

    @Override
    public SHDRPremiumExperiencesEvent getPremiumExperiences(SHDRFastPassSession shdrFastPassSession) {
        // Runs outside the try, so a null session throws NullPointerException to the caller
        // instead of becoming an event exception.
        checkNotNull(shdrFastPassSession, "session cannot be null.");
        SHDRPremiumExperiencesEvent event = new SHDRPremiumExperiencesEvent();
        try {
            SHDRPremiumExperiences experiences = apiClient.getPremiumExperiences(shdrFastPassSession);
            if(experiences != null ) {
                List<SHDRPremiumOfferByGroup> groupes = newArrayList();
                // Can be empty even for a non-null response, because experiences without a usable
                // discount or price grid are skipped.
                List<SHDRPremiumOffer> offers = getSHDRPremiumOffersFromExperiences(experiences, shdrFastPassSession);
                if(!isNullOrEmpty(offers)) {
                    // Non-null here, because offers was just checked to be non-empty. It is a lazy
                    // view built by getSHDRPremiumBundles.
                    List<SHDRPremiumBundle> allBundles = getSHDRPremiumBundles(offers, shdrFastPassSession);
                    // Candidates are the offers not flagged as bundles; bundles are handled
                    // separately through allBundles.
                    ImmutableList<SHDRPremiumOffer> candidates = FluentIterable.from(offers).filter(not(SHDRPremiumExperiencesTransformer.getIsBundleOffer())).toList();
                    ImmutableList<SHDRPremiumOffer> unavailableOffers =  FluentIterable.from(candidates).filter(SHDRPremiumExperiencesTransformer.checkIsUnavailableOffer()).toSortedList(sorter.getComparatorByExperienceName());
                    // This filter and the one on the next statement use the same predicate, one
                    // negated, so together they split unavailableOffers. For example, 3
                    // unavailable offers with 1 matching gives 2 here and 1 moved to the available
                    // list.
                    ImmutableList<SHDRPremiumOffer> unavailableZeroAvailableOffers = (ImmutableList) FluentIterable.from(unavailableOffers).filter(not(SHDRPremiumExperiencesTransformer.checkIsAvailableGroupTagOffer(context, unavailableOffers, candidates))).toSortedList(sorter.getComparatorByExperienceName());
                    // Unavailable offers whose tag group still has an available offer are listed with the available ones
                    ImmutableList<SHDRPremiumOffer> availableOffersGroup = FluentIterable.from(unavailableOffers).filter(SHDRPremiumExperiencesTransformer.checkIsAvailableGroupTagOffer(context, unavailableOffers, candidates)).toList();
                    // The moved offers are appended after the available candidates, so the list is
                    // sorted again. Without that, they would sit at the end instead of in name
                    // order.
                    ImmutableList<SHDRPremiumOffer> availableOffers = FluentIterable.from(candidates).filter(SHDRPremiumExperiencesTransformer.checkIsAvailableOffer()).append(availableOffersGroup).toSortedList(sorter.getComparatorByExperienceName());

                    // allBundles is a Lists.transform view. Every pass over it here, and inside
                    // the group-tag predicates, runs transferToSHDRPremiumBundleWithSellable again
                    // for each element.
                    ImmutableList<SHDRPremiumBundle> unavailableBundles = FluentIterable.from(allBundles)
                            .filter(SHDRPremiumExperiencesTransformer.checkBundleIsUnavailableOffer())
                            .toSortedList(sorter.getComparatorByExperienceName());
                    // Same split as for single offers. Unavailable bundles that fail the group-tag
                    // test stay in the unavailable group; the rest move to availableBundles.
                    ImmutableList<SHDRPremiumBundle> unavailableZeroInventoryBundles = (ImmutableList) FluentIterable.from(unavailableBundles)
                            .filter(not(SHDRPremiumExperiencesTransformer.checkIsAvailableGroupTagBundle(context, unavailableBundles, allBundles)))
                            .toSortedList(sorter.getComparatorByExperienceName());
                    ImmutableList<SHDRPremiumBundle> availableBundlesGroup = FluentIterable.from(unavailableBundles).filter(SHDRPremiumExperiencesTransformer.checkIsAvailableGroupTagBundle(context, unavailableBundles, allBundles)).toList();
                    ImmutableList<SHDRPremiumBundle> availableBundles = FluentIterable.from(allBundles)
                            .filter(SHDRPremiumExperiencesTransformer.checkBundleIsAvailableOffer())
                            .append(availableBundlesGroup)
                            .toSortedList(sorter.getComparatorByExperienceName());

                    // Group 0 holds the available offers and bundles, group 1 the unavailable ones
                    groupes.add(new SHDRPremiumOfferByGroup(0, availableOffers,
                            isNullOrEmpty(availableBundles) ? null : availableBundles));
                    // As in group 0, an empty bundle list is passed as null rather than as an
                    // empty list.
                    groupes.add(new SHDRPremiumOfferByGroup(1, unavailableZeroAvailableOffers,
                            isNullOrEmpty(unavailableZeroInventoryBundles) ? null : unavailableZeroInventoryBundles));
                    // Groups that match checkOfferGroup are dropped. The result holds zero, one or
                    // two groups and keeps the order group 0, then group 1.
                    event.setResult(FluentIterable.from(groupes).filter(not(SHDRPremiumExperiencesTransformer.checkOfferGroup())).toList());
                } else {
                    // An empty offer list is not an error: the event is marked true but carries no
                    // groups.
                    event.setResult(true);
                }

            }else{
                // A null response is treated the same way as an empty one, apart from the debug
                // log.
                event.setResult(true);
                DLog.d("Miss response of experiences");
            }
        } catch (JsonParseException e) {
            // JsonParseException is a RuntimeException, so it has to be caught before the general
            // Exception handler below or that handler would take it first.
            DLog.e(e, "Error parsing experiences Json response");
            event.setResult(false);
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Error fetching experiences Json");
            event.setResult(false);
            event.setException(e);
        }
        catch (Exception ex) {
            // Any other failure, including runtime errors from parsing the offers, is reported to
            // crashHelper and still turned into a false result.
            crashHelper.logHandledException(ex);
            event.setResult(false);
            event.setException(ex);
        }
        return event;
    }

    /**
     * Returns null when offers is null or empty. Otherwise it keeps only the offers that pass
     * getIsBundleOffer and are SHDRPremiumBundle instances, and rebuilds each one. The session is
     * final so the anonymous Function can capture it.
     */
    private List<SHDRPremiumBundle> getSHDRPremiumBundles(List<SHDRPremiumOffer> offers, final DLRFastPassSession session){
        List<SHDRPremiumBundle> premiumBundles = null;
        if(!isNullOrEmpty(offers)) {
            ImmutableList<SHDRPremiumOffer> bundleOffers = FluentIterable.from(offers).filter(SHDRPremiumExperiencesTransformer.getIsBundleOffer()).toList();
            Function<SHDRPremiumBundle, SHDRPremiumBundle> function = new Function<SHDRPremiumBundle, SHDRPremiumBundle>()
            {
                @Override
                public SHDRPremiumBundle apply(SHDRPremiumBundle input) {
                    // Rebuilds the bundle from its own offers, descriptions and show times, using
                    // the session's park.
                    return SHDRPremiumExperiencesTransformer.transferToSHDRPremiumBundleWithSellable(session.getPark(), input, input.getOffers(), input.getOffersDescription(), input.getFacilityShowTimes());
                }
            };
            // Lists.transform gives a lazy view, so this function runs on every element access,
            // not once per bundle. Each access yields a freshly built object.
            premiumBundles = Lists.transform(FluentIterable.from(bundleOffers).filter(SHDRPremiumBundle.class).toList(), function);
        }else{
            // Reached only when offers is null or empty; the method then returns null.
            DLog.e("Miss bundle product or bundle size is not match1");
        }
        return premiumBundles;
    }



    /**
     * For each experience, takes the first STD_GST discount and looks up its price grid. It checks
     * that the grid matches the discount group, store and product type, then builds one offer from
     * the grid's first item. Experiences that fail a check are logged and skipped, and the offers
     * keep the order of the experiences.
     */
    private List<SHDRPremiumOffer> getSHDRPremiumOffersFromExperiences(SHDRPremiumExperiences experiences, SHDRFastPassSession session){
        List<SHDRPremiumOffer> offerList = newArrayList();
        for(SHDRPremiumExperience experience: experiences.getExperiences()){

            // Only the STD_GST discount group is read; other discount groups in the map are
            // ignored.
            List<SHDRPremiumDiscount> discounts = experience.getDiscountGroups().get(SHDRPremiumDiscountGroupsMap.SupportedDiscountGroups.STD_GST);
            if(isNullOrEmpty(discounts)){
                DLog.e("Miss discount group value of "+ experience.getProductTypeId());
                continue;
            }
            SHDRPremiumPriceGridMap priceGrids = experience.getPriceGrids();
            // Only the first discount is used, even when the group holds several.
            SHDRPremiumDiscount discount = discounts.get(0);
            // A missing price grid id gives null here, which sends the experience to the mismatch
            // log below.
            SHDRPremiumPriceGrid priceGrid = priceGrids.get(discount.getPriceGridId());
            if(priceGrid != null
                    && priceGrid.getDiscountGroupId().equals(SHDRPremiumDiscountGroupsMap.SupportedDiscountGroups.STD_GST.getValue())
                    && experience.getStoreId().equals(priceGrid.getStoreId()) && experience.getProductTypeId().equals(priceGrid.getProductTypeId())) {
                // A grid with no items cannot produce an offer, so the experience is skipped.
                if (isNullOrEmpty(priceGrid.getPriceGrid())) {
                    DLog.e("Error price grid size is not one");
                    continue;
                }
                SHDRPremiumPriceGridItem priceGridItem = priceGrid.getPriceGrid().get(0);
                // An empty binding list is normalised to null, so an empty list and a missing one
                // behave the same way below.
                List<BundleBindingFacility> bundleBindingFacilityList = (priceGridItem.getBundleBindingFacilities() != null && priceGridItem.getBundleBindingFacilities().size() > 0) ? priceGridItem.getBundleBindingFacilities() : null;
                // Needs at least two bound facilities and a sellable item. For example, 2
                // facilities with sellable true gives true, while 1 facility, or sellable false,
                // gives false.
                boolean isAllProductSellable = !isNullOrEmpty(bundleBindingFacilityList) && bundleBindingFacilityList.size() > 1 && priceGridItem.isSellable();
                // Covers items flagged as bundles that list no bound facilities.
                boolean isAllProductNotInList = priceGridItem.isBundle() && isNullOrEmpty(bundleBindingFacilityList);
                // Items bound to several facilities, or bundles without bound facilities, become bundle offers
                if (isAllProductSellable || isAllProductNotInList) {
                    // The transformer can return null here, and such items are dropped without a
                    // log.
                    SHDRPremiumOffer offer = SHDRPremiumExperiencesTransformer.transferToSHDRPremiumBundle(bundleBindingFacilityList, experience, discount, priceGridItem, session, facilityDAO, experience.getTagGroups(), experience.getDescriptions());
                    if(offer!= null) {
                        // The bundle is available only when the strategy is an AvailableStrategy,
                        // isAllProductSellable is true and the strategy applies to this item and
                        // session. So a bundle that qualified only through isAllProductNotInList
                        // is always marked unavailable.
                        SHDRPremiumStatusStrategy strategy = offer.getStrategy();
                        ((SHDRPremiumBundle) offer).setAvailable(strategy instanceof AvailableStrategy && isAllProductSellable && strategy.isApplicable(priceGridItem, session));
                        // Copies the experience and item fields onto the offer after it is built,
                        // overwriting any values the transformer set for those attributes.
                        setOfferAttribute(experience, offer, priceGridItem);
                        offerList.add(offer);
                    }
                } else {
                    // A missing facility id is looked up as an empty string rather than null. The
                    // returned offer is used without a null check.
                    SHDRPremiumOffer offer = SHDRPremiumExperiencesTransformer.transferToSHDRPremiumOffer(facilityDAO.findWithId(Strings.nullToEmpty(priceGridItem.getFacilityId())), experience.getStoreId(), discount, SHDRPremiumExperience.getPolicyDescriptions(experience.getPolicies(), priceGridItem), priceGridItem, session, facilityDAO, experience.getTagGroups(), experience.getDescriptions(), experience.getPromotion());
                    setOfferAttribute(experience, offer, priceGridItem);
                    offer.setDetailDescription(priceGridItem.getDescriptions());
                    offerList.add(offer);
                }
            }else{
                // Reached when the grid is missing or its discount group, store or product type
                // differ from the experience.
                DLog.e("Miss discount group match price grid"+ experience.getProductTypeId());
            }

        }
        // Never null; empty when no experience produced an offer.
        return offerList;
    }

    /**
     * The description is copied only when getDescriptions(), getDescription() and its text are all
     * non-null. The offer description is copied only when non-null, so the transformer's value is
     * otherwise kept. The remaining fields are copied as they are, nulls included.
     */
    private void setOfferAttribute(SHDRPremiumExperience experience, SHDRPremiumOffer offer, SHDRPremiumPriceGridItem item){
        if(experience.getDescriptions() != null && experience.getDescription() != null && experience.getDescription().getText() != null){
            offer.setDescription(experience.getDescription().getText());
        }
        if(experience.getOfferDescription() != null) {
            offer.setOfferDescription(experience.getOfferDescription());
        }
        offer.setProductTypeId(experience.getProductTypeId());
        offer.setAvailableStartDateTime(item.getAvailableStartDateTime());
        offer.setAvailableEndDateTime(item.getAvailableEndDateTime());
        offer.setAvailableCount(item.getAvailableCount());
        offer.setDetailDescription(item.getDescriptions());
        offer.setEntShowTimes(item.getEntShowTimes());
    }

    @Override
    public DLRFastPassAllPartyMembersEvent getDlrPartyMembers(String productType, List<FastPassParks> selectedParks, String selectedDate) {
        DLRFastPassAllPartyMembersEvent event = new DLRFastPassAllPartyMembersEvent();
        try {
            event.setResult(((SHDRFastPassApiClient)apiClient.noCache()).getDlrParty(productType, selectedParks, selectedDate));
        } catch (IOException e) {
            event.setException(e);
        } catch (JsonParseException e) {
            event.setException(e);
        }
        return event;
    }

    @Override
    public SHDRPremiumOrdersEvent getPremiumOrderFromTos(SHDRFastPassSession session) {
        SHDRPremiumOrdersEvent event = new SHDRPremiumOrdersEvent();
        try {
            event.setResult(apiClient.getPremiumOrderFromTos(session));
        } catch (IOException e) {
            DLog.e(e, "Error fetching order Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing order Json response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);
        }
        return event;
    }

    @Override
    public SHDRPremiumGetOrdersEvent getPremiumOrderFromEntitlement(SHDRFastPassSession session) {
        SHDRPremiumGetOrdersEvent event = new SHDRPremiumGetOrdersEvent();
        try {
            event.setResult(apiClient.getPremiumOrderFromEntitlement(session));
        } catch (IOException e) {
            DLog.e(e, "Error fetching order Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing order Json response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);
        }
        return event;
    }

    @Override
    public SHDRPremiumRedirectInfoEvent callPaymentMiddleWare(SHDRFastPassSession session) {
        SHDRPremiumRedirectInfoEvent event = new SHDRPremiumRedirectInfoEvent();
        try {
            event.setResult(apiClient.getPaymentMiddleWare(session));
        } catch (UnSuccessStatusException e) {
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Error fetching payment middle ware Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing payment middle ware Json response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);
        }
        return event;
    }

    @Override
    public SHDRPremiumWebPaymentRedirectInfoEvent callWebPayment(SHDRFastPassSession session) {
        SHDRPremiumWebPaymentRedirectInfoEvent event = new SHDRPremiumWebPaymentRedirectInfoEvent();
        try {
            event.setResult(apiClient.getWebPaymentRedirectInfo(session));
        } catch (UnSuccessStatusException e) {
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Error fetching payment middle ware Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing payment middle ware Json response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);
        }
        return event;
    }
    @Override
    public SHDRPremiumOrdersEvent createOrder(SHDRFastPassSession session) {
        SHDRPremiumOrdersEvent event = new SHDRPremiumOrdersEvent();
        try {
            event.setResult(apiClient.createOrder(session));
        } catch (UnSuccessStatusException e) {
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Error fetching create order Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing create order response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);

        }
        return event;
    }

    @Override
    public PremiumUpsellExperiencesEvent getPremiumExperiences(String storeIdString, Context context) {
        PremiumUpsellExperiencesEvent event = new PremiumUpsellExperiencesEvent();
        try {
            SHDRPremiumExperiences experiences = apiClient.getPremiumExperiences(storeIdString);
            if (experiences != null) {
                List<SHDRPremiumOffer> offers = getSHDRPremiumOffersFromExperiences(experiences, ((SHDRFastPassLandingActivity) context).getSHDRFastPassSession());
                // Unlike the session overload, bundles are left out entirely. The available single
                // offers are not sorted, so they keep the experience order.
                ImmutableList<SHDRPremiumOffer> candidates = FluentIterable.from(offers).filter(not(SHDRPremiumExperiencesTransformer.getIsBundleOffer())).toList();
                List<SHDRPremiumOffer> availableOffers = FluentIterable.from(candidates).filter(SHDRPremiumExperiencesTransformer.checkIsAvailableOffer()).toList();
                // The identity function only widens the element type, because a list of
                // SHDRPremiumOffer is not a list of FastPassOffer under Java generics.
                event.setResult(FluentIterable.from(availableOffers).transform(new Function<SHDRPremiumOffer, FastPassOffer>() {
                    @Override
                    public FastPassOffer apply(SHDRPremiumOffer shdrPremiumOffer) {
                        return shdrPremiumOffer;
                    }
                }).toList());
            }
        } catch (IOException e) {
            // The stack trace goes to standard error instead of DLog, and the exception is still
            // stored on the event.
            e.printStackTrace();
            event.setException(e);
        }
        return event;
    }

    @Override
    public SHDRPremiumAvailableInventoryEvent checkInventory(String guid, SHDRFastPassSession session) {
        SHDRPremiumAvailableInventoryEvent event = new SHDRPremiumAvailableInventoryEvent();
        try {
            event.setResult(apiClient.checkInventory(guid, session));
        } catch (IOException e) {
            event.setException(e);
        } catch (JsonParseException e) {
            event.setException(e);
        }
        return event;
    }

    @Override
    public SHDRPremiumOrdersEvent bookOrder(SHDRFastPassSession session) {
        SHDRPremiumOrdersEvent event = new SHDRPremiumOrdersEvent();
        try {
            event.setResult(apiClient.bookOrder(session));
        } catch (UnSuccessStatusException e) {
            event.setException(e);
        } catch (IOException e) {
            DLog.e(e, "Error fetching book order Json");
            event.setException(e);
        } catch (JsonParseException e) {
            DLog.e(e, "Error parsing book order response");
            event.setException(e);
        }
        catch (Exception ex) {
            crashHelper.logHandledException(ex);
            event.setException(ex);
        }
        return event;
    }
}
