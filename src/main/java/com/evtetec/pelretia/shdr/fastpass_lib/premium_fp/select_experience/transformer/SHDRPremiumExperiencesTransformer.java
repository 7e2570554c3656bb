/*
 * Turns price-grid items and facilities into `SHDRPremiumOffer` and `SHDRPremiumBundle` objects,
 * and supplies Guava predicates that filter lists of them by availability, product type and group
 * tag. The public offer builders first ask `SHDRFastPassStatusRule` for a status strategy from the
 * item and session, then fill an offer builder from the facility, session park, discount and item.
 * Building a bundle follows a longer path. It looks up the bundle's child facilities through
 * `FacilityDAO`, drops points of interest and DPA points, builds one offer per child, sorts the
 * children by experience name, and collects description and show-time lists that line up with that
 * order. It then builds the bundle's own offer from the item's facility, takes its status from
 * `getFastPassBundleStatus`, and copies everything into a bundle builder. Every member is static,
 * and no state is kept between calls.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.transformer;

import android.content.Context;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.AvailableStrategy;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.NotAvailableStrategy;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.SHDRFastPassStatusRule;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business.SHDRPremiumStatusStrategy;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.BundleBindingFacility;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.DescriptionId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.PolicyId;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumDescription;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumDiscount;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperience;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumTagGroups;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.regex.Pattern;

public final class SHDRPremiumExperiencesTransformer {

    /**
     * The match ignores case. The offer's id is trimmed but the argument is not, so an offer id "
     * abc " matches "ABC", while an argument " abc" matches nothing. Null offers and offers with a
     * null or empty id never match.
     */
    public static Predicate<SHDRPremiumOffer> checkIsExistProductTypeId(final String productTypeId) {
        return new Predicate<SHDRPremiumOffer>() {
            @Override
            public boolean apply(SHDRPremiumOffer input) {
                return input != null && !Strings.isNullOrEmpty(input.getProductTypeId()) &&
                        input.getProductTypeId().trim().equalsIgnoreCase(productTypeId);
            }
        };
    }

    /**
     * Entries must be non-null, because `getStrategy` is called without a check. An offer counts
     * as available only when its strategy is an `AvailableStrategy` instance.
     */
    public static Predicate<SHDRPremiumOffer> checkIsAvailableOffer() {
        return new Predicate<SHDRPremiumOffer>() {
            @Override
            public boolean apply(SHDRPremiumOffer entity) {
                return entity.getStrategy() instanceof AvailableStrategy;
            }
        };
    }

    /**
     * Splits the entity's group tag on the connector text from the string resources, then tests
     * each part. It is true as soon as one part is a product type id found in `availableOffers`
     * but absent from `offers`. For example, if the tag splits into A and B, A is in both lists
     * and B is only in `availableOffers`, then A is skipped and B gives true. A null or empty
     * group tag gives false.
     */
    public static Predicate<SHDRPremiumOffer> checkIsAvailableGroupTagOffer(final Context context,
                                                                            final List<SHDRPremiumOffer> offers,
                                                                            final List<SHDRPremiumOffer> availableOffers) {
        return new Predicate<SHDRPremiumOffer>() {
            @Override
            public boolean apply(SHDRPremiumOffer entity) {
                if (!Strings.isNullOrEmpty(entity.getGroupTag())) {
                    // `Pattern.quote` makes `split` treat the connector as literal text, even if
                    // it contains regex symbols. The parts themselves are not trimmed.
                    String[] groupTagArray = entity.getGroupTag().split(Pattern.
                            quote(context.getString(R.string.premium_fp_group_tag_connect_label)));
                    for (String groupTagId : groupTagArray) {
                        // Both lists are scanned again for each tag part, so the cost grows with
                        // the number of parts times the list sizes.
                        if (FluentIterable.from(availableOffers).firstMatch(checkIsExistProductTypeId(groupTagId))
                                .isPresent() && !FluentIterable.from(offers).
                                firstMatch(checkIsExistProductTypeId(groupTagId)).isPresent()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    /**
     * Same test as `checkIsAvailableGroupTagOffer`, applied to bundles. This compiles because
     * `SHDRPremiumBundle` is a kind of `SHDRPremiumOffer`, so `checkIsExistProductTypeId` accepts
     * it.
     */
    public static Predicate<SHDRPremiumBundle> checkIsAvailableGroupTagBundle(final Context context,
                                                                              final List<SHDRPremiumBundle> bundles,
                                                                              final List<SHDRPremiumBundle> availableBundles) {
        return new Predicate<SHDRPremiumBundle>() {
            @Override
            public boolean apply(SHDRPremiumBundle entity) {
                if (!Strings.isNullOrEmpty(entity.getGroupTag())) {
                    String[] groupTagArray = entity.getGroupTag().split(Pattern.
                            quote(context.getString(R.string.premium_fp_group_tag_connect_label)));
                    for (String groupTagId : groupTagArray) {
                        if (FluentIterable.from(availableBundles)
                                .firstMatch(checkIsExistProductTypeId(groupTagId)).isPresent() && !FluentIterable.from(bundles)
                                .firstMatch(checkIsExistProductTypeId(groupTagId)).isPresent()) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    /**
     * Entries must be non-null. An offer whose strategy is neither `AvailableStrategy` nor
     * `NotAvailableStrategy` passes neither this predicate nor `checkIsAvailableOffer`.
     */
    public static Predicate<SHDRPremiumOffer> checkIsUnavailableOffer() {
        return new Predicate<SHDRPremiumOffer>() {
            @Override
            public boolean apply(SHDRPremiumOffer entity) {
                return entity.getStrategy() instanceof NotAvailableStrategy;
            }
        };
    }

    /**
     * Uses the bundle's `isAvailable` flag rather than its strategy, while
     * `checkBundleIsUnavailableOffer` looks at the strategy. The two predicates are therefore not
     * guaranteed to be opposites. A null bundle throws here.
     */
    public static Predicate<SHDRPremiumBundle> checkBundleIsAvailableOffer() {
        return new Predicate<SHDRPremiumBundle>() {
            @Override
            public boolean apply(SHDRPremiumBundle entity) {
                return entity.isAvailable();
            }
        };
    }

    /**
     * Null-safe: a null bundle gives false.
     */
    public static Predicate<SHDRPremiumBundle> checkBundleIsUnavailableOffer() {
        return new Predicate<SHDRPremiumBundle>() {
            @Override
            public boolean apply(SHDRPremiumBundle entity) {
                return entity != null && entity.getStrategy() instanceof NotAvailableStrategy;
            }
        };
    }

    /**
     * True only when the bundle list is null and the offer list is null or empty. A group with an
     * empty, non-null bundle list gives false.
     */
    public static Predicate<SHDRPremiumOfferByGroup> checkOfferGroup() {
        return new Predicate<SHDRPremiumOfferByGroup>() {
            @Override
            public boolean apply(SHDRPremiumOfferByGroup offer) {
                return offer.getPremiumBundles() == null && CollectionsUtils.isNullOrEmpty(offer.getOffers());
            }
        };
    }

    /**
     * Computes the status from the item and session, then delegates to the private builder that
     * leaves tag groups unset. Note that the private method takes `session` as its second
     * argument, so the arguments are reordered here.
     */
    public static SHDRPremiumOffer transferToSHDRPremiumOffer(Facility facility, String storeID,
                                                              SHDRPremiumDiscount discount,
                                                              EnumMap<PolicyId, SHDRPremiumDescription> policyDescriptionMap,
                                                              SHDRPremiumPriceGridItem priceGrid, SHDRFastPassSession session,
                                                              FacilityDAO facilityDAO,
                                                              EnumMap<DescriptionId, SHDRPremiumDescription> dpDescriptionMap,
                                                              Promotion promotion) {

        SHDRPremiumStatusStrategy strategy = SHDRFastPassStatusRule
                .getFastPassStatusByItem(priceGrid, session);

        return transferToSHDRPremiumOffer(facility, session, storeID, discount, policyDescriptionMap,
                strategy, priceGrid, facilityDAO, dpDescriptionMap, promotion);
    }

    /**
     * Same as the overload above, but it also passes `tagGroups` on to the private builder that
     * sets them on the offer.
     */
    public static SHDRPremiumOffer transferToSHDRPremiumOffer(Facility facility, String storeID,
                                                              SHDRPremiumDiscount discount,
                                                              EnumMap<PolicyId, SHDRPremiumDescription> policyDescriptionMap,
                                                              SHDRPremiumPriceGridItem priceGrid, SHDRFastPassSession session,
                                                              FacilityDAO facilityDAO, List<SHDRPremiumTagGroups> tagGroups,
                                                              EnumMap<DescriptionId, SHDRPremiumDescription> dpDescriptionMap,
                                                              Promotion promotion) {

        SHDRPremiumStatusStrategy strategy = SHDRFastPassStatusRule
                .getFastPassStatusByItem(priceGrid, session);

        return transferToSHDRPremiumOffer(facility, session, storeID, discount, policyDescriptionMap,
                strategy, priceGrid, facilityDAO, tagGroups, dpDescriptionMap, promotion);
    }

    /**
     * Returns null for a null or empty binding list, before any facility lookup is made. Otherwise
     * the result's strategy comes from the bundle's own offer, and its child offers are ordered by
     * experience name.
     */
    public static SHDRPremiumBundle transferToSHDRPremiumBundle(
            final List<BundleBindingFacility> bundleBindingFacilities,
            final SHDRPremiumExperience premiumExperience, final SHDRPremiumDiscount discount,
            final SHDRPremiumPriceGridItem item, final SHDRFastPassSession session, final FacilityDAO facilityDAO,
            List<SHDRPremiumTagGroups> tagGroups,
            final EnumMap<DescriptionId, SHDRPremiumDescription> dpDescriptionMap) {
        if (CollectionsUtils.isNullOrEmpty(bundleBindingFacilities)) {
            return null;
        }
        // `Lists.transform` gives a view of the binding facility ids. The facilities found for
        // those ids are then filtered to exclude points of interest and DPA points, and copied
        // into an immutable list.
        ImmutableList<Facility> facilities = FluentIterable.from(facilityDAO
                .findWithIdList(Lists.transform(bundleBindingFacilities, new Function<BundleBindingFacility, String>() {
                    @Override
                    public String apply(BundleBindingFacility bundleBindingFacility) {
                        return bundleBindingFacility.getFacilityId();
                    }
                }))).filter(Predicates.not(getIsPOIorDPAPoints())).toList();

        // Every child offer is built from the bundle's own item, so each child's SKU, pricing,
        // names, status and `isBundle` flag come from that item, not from the child facility.
        // Child offers get no tag groups.
        Function<Facility, SHDRPremiumOffer> offerFunction = new Function<Facility, SHDRPremiumOffer>() {
            @Override
            public SHDRPremiumOffer apply(Facility facility) {
                return transferToSHDRPremiumOffer(
                        facility, premiumExperience.getStoreId(), discount,
                        SHDRPremiumExperience.getPolicyDescriptions(premiumExperience
                                .getPolicies(), item), item, session, facilityDAO, dpDescriptionMap,
                        premiumExperience.getPromotion());
            }
        };
        // `toList` runs the transform eagerly, so each child's height lookup through `facilityDAO`
        // happens here.
        ImmutableList<SHDRPremiumOffer> offers = FluentIterable.from(facilities).transform(offerFunction).toList();
        // The description and show-time lists below are built from this sorted list. Their index i
        // therefore belongs to `sortOffers.get(i)`.
        List<SHDRPremiumOffer> sortOffers = SimplifiedChineseSorter.sortByFieldName(offers, "experienceName", true);
        List<String> offersDescriptionList = getFacilityDescriptionList(bundleBindingFacilities, sortOffers);
        List<String> offersShowTimeList = getFacilityShowTimeList(bundleBindingFacilities, sortOffers);
        // `nullToEmpty` keeps a null item facility id from reaching the lookup. If no facility
        // comes back, the offer builder fills its facility fields with "" and the image URL with
        // null.
        Facility facility = facilityDAO.findWithId(Strings.nullToEmpty(item.getFacilityId()));
        SHDRPremiumOffer shdrPremiumOffer = transferToSHDRPremiumOffer(facility, premiumExperience.getStoreId(), discount,
                SHDRPremiumExperience.getPolicyDescriptions(premiumExperience.getPolicies(),
                        item), item, session, facilityDAO, dpDescriptionMap,
                premiumExperience.getPromotion());
        // The bundle's status is derived from the assembled offer rather than from the item,
        // unlike the plain offer path.
        SHDRPremiumStatusStrategy strategy = SHDRFastPassStatusRule
                .getFastPassBundleStatus(shdrPremiumOffer);
        // `session` must be non-null here, because `getPark` is called on it directly. The bundle
        // takes the park's name, while the offers built above take the park's resId.
        return transferToSHDRPremiumBundle(session.getPark(), shdrPremiumOffer, strategy, sortOffers,
                tagGroups, offersDescriptionList, offersShowTimeList);
    }

    /**
     * Produces one string per offer, in the order of `offers`, using "" when no binding supplies a
     * description. For example, offers [F1, F2] with a description bound only to F2 give ["", F2's
     * text]. A null binding list, or a null or empty offer list, gives an empty list.
     */
    public static List<String> getFacilityDescriptionList(List<BundleBindingFacility> bundleBindingFacilities, List<SHDRPremiumOffer> offers) {
        List<String> offersDescriptionList = new ArrayList<>();
        if((bundleBindingFacilities!=null) && !CollectionsUtils.isNullOrEmpty(offers)) {
            for (int index = 0; index < offers.size(); index++) {
                SHDRPremiumOffer offer = offers.get(index);
                offersDescriptionList.add(getDescByFacilityId(bundleBindingFacilities, offer.getFacilityId()));
            }
        }
        return offersDescriptionList;
    }

    /**
     * Works like `getFacilityDescriptionList`, but reads each facility's show time instead.
     */
    private static List<String> getFacilityShowTimeList(List<BundleBindingFacility> bundleBindingFacilities, List<SHDRPremiumOffer> offers) {
        List<String> offersShowTimeList = new ArrayList<>();
        if((bundleBindingFacilities!=null) && !CollectionsUtils.isNullOrEmpty(offers)) {
            for (int i = 0; i < offers.size(); i++) {
                SHDRPremiumOffer offer = offers.get(i);
                offersShowTimeList.add(getShowTimeByFacilityId(bundleBindingFacilities, offer.getFacilityId()));
            }
        }
        return offersShowTimeList;
    }

    /**
     * The first binding whose id equals `facilityId` and that has a non-null description and
     * facility description wins. A matching binding without these is skipped. `facilityId` must be
     * non-null. The returned text may be null if the binding stores null.
     */
    public static String getDescByFacilityId(List<BundleBindingFacility> bundleBindingFacilities, String facilityId) {
        for (int index = 0; index < bundleBindingFacilities.size(); index++) {
            BundleBindingFacility bundleBindingFacility = bundleBindingFacilities.get(index);
            if (bundleBindingFacility.getDescription() != null && bundleBindingFacility.getDescription().
                    getFacilityDesc() != null && facilityId.equals(bundleBindingFacility.getFacilityId())) {
                return bundleBindingFacility.getDescription().getFacilityDesc().getText();
            }
        }
        return "";
    }

    /**
     * Same lookup as `getDescByFacilityId`, but it reads the show-time entry. It returns "" when
     * no binding matches.
     */
    private static String getShowTimeByFacilityId(List<BundleBindingFacility> bundleBindingFacilities, String facilityId) {
        for (int index = 0; index < bundleBindingFacilities.size(); index++) {
            BundleBindingFacility bundleBindingFacility = bundleBindingFacilities.get(index);
            if (bundleBindingFacility.getDescription() != null && bundleBindingFacility.getDescription().
                    getFacilityShowTime() != null && facilityId.equals(bundleBindingFacility.getFacilityId())) {
                return bundleBindingFacility.getDescription().getFacilityShowTime().getText();
            }
        }
        return "";
    }

    /**
     * Wraps an existing offer as a bundle. It recomputes the status with `getFastPassBundleStatus`
     * and reuses the offer's own tag groups.
     */
    public static SHDRPremiumBundle transferToSHDRPremiumBundleWithSellable(final FastPassPark park,
                                                                            final SHDRPremiumOffer shdrPremiumOffer, final List<SHDRPremiumOffer> offers,
                                                                            final List<String> offersDescriptionList, final List<String> offersShowTimeList) {
        return transferToSHDRPremiumBundle(park, shdrPremiumOffer,
                SHDRFastPassStatusRule.getFastPassBundleStatus(shdrPremiumOffer),
                offers, shdrPremiumOffer.getTagGroups(), offersDescriptionList, offersShowTimeList);
    }

    /**
     * Copies the base offer's fields into a new bundle. The strategy, child offers, tag groups and
     * the two text lists come from the arguments rather than from `shdrOffer`.
     */
    private static SHDRPremiumBundle transferToSHDRPremiumBundle(FastPassPark park, SHDRPremiumOffer shdrOffer,
                                                                 SHDRPremiumStatusStrategy strategy, List<SHDRPremiumOffer> offers,
                                                                 List<SHDRPremiumTagGroups> tagGroups, List<String> offersDescriptionList,
                                                                 List<String> offersShowTimeList) {
        SHDRPremiumBundle.Builder bundleBuilder = new SHDRPremiumBundle.Builder();
        bundleBuilder.withOffers(offers);
        // A missing park is only logged, and the bundle is built without a park value.
        if (park != null) {
            bundleBuilder.withExperienceParkRes(park.getName());
        } else {
            DLog.d("Miss park");
        }

        // The lines from here on mirror the offer field by field, so a field added to offers is
        // only carried into bundles if a matching builder call is added here.
        bundleBuilder.withFacilityDbId(shdrOffer.getFacilityDbId());
        bundleBuilder.withFacilityId(shdrOffer.getFacilityId());
        bundleBuilder.withExperienceName(shdrOffer.getExperienceName());
        bundleBuilder.withExperienceLocation(shdrOffer.getExperienceLocation());
        bundleBuilder.withExperienceUri(shdrOffer.getExperienceUri());
        bundleBuilder.withFacilityType(shdrOffer.getFacilityType());

        bundleBuilder.withStrategy(strategy);
        bundleBuilder.withDescriptions(shdrOffer.getDescriptions());
        bundleBuilder.withGroupDescriptions(shdrOffer.getGroupDescriptions());
        bundleBuilder.withNames(shdrOffer.getNames());
        bundleBuilder.withNumDays(shdrOffer.getNumDays());
        bundleBuilder.withStartDateTime(shdrOffer.getStartDateTime());
        bundleBuilder.withSku(shdrOffer.getSku());
        bundleBuilder.withPricing(shdrOffer.getPricing());
        bundleBuilder.withStoreId(shdrOffer.getStoreId());
        bundleBuilder.withIsBundle(shdrOffer.isBundle());
        bundleBuilder.withPromotion(shdrOffer.getPromotion());
        bundleBuilder.withDescription(shdrOffer.getDescription());
        bundleBuilder.withProductTypeId(shdrOffer.getProductTypeId());
        bundleBuilder.withTagGroups(tagGroups);
        bundleBuilder.withOfferDescriptionList(offersDescriptionList);
        bundleBuilder.withOfferShowTimeList(offersShowTimeList);
        bundleBuilder.withTimeType(shdrOffer.getTimeType());
        bundleBuilder.withAvailableCount(shdrOffer.getAvailableCount());
        bundleBuilder.withAvailableStartDateTime(shdrOffer.getAvailableStartDateTime());
        bundleBuilder.withAvailableEndDateTime(shdrOffer.getAvailableEndDateTime());
        bundleBuilder.withDetailDescription(shdrOffer.getDetailDescription());
        bundleBuilder.withOfferDescription(shdrOffer.getOfferDescription());
        bundleBuilder.withEntShowTimes(shdrOffer.getEntShowTimes());


        // `isAvailable` is carried over only when the source is already a bundle. Otherwise
        // `withIsAvailable` is never called on the builder.
        if (shdrOffer instanceof SHDRPremiumBundle) {
            SHDRPremiumBundle shdrPremiumBundle = (SHDRPremiumBundle) shdrOffer;
            bundleBuilder.withIsAvailable(shdrPremiumBundle.isAvailable());
        }

        return bundleBuilder.build();
    }

    /**
     * Builds an offer without tag groups. A null facility gives "" for each text field and null
     * for the image URL. `discount` and `priceGrid` must be non-null because they are read without
     * checks.
     */
    private static SHDRPremiumOffer transferToSHDRPremiumOffer(Facility facility, SHDRFastPassSession session,
                                                               String storeID, SHDRPremiumDiscount discount,
                                                               EnumMap<PolicyId, SHDRPremiumDescription> policyDescriptionMap,
                                                               SHDRPremiumStatusStrategy strategy,
                                                               SHDRPremiumPriceGridItem priceGrid,
                                                               FacilityDAO facilityDAO, EnumMap<DescriptionId,
            SHDRPremiumDescription> dpDescriptionMap, Promotion promotion) {

        SHDRPremiumOffer.Builder builder = new SHDRPremiumOffer.Builder();
        builder.withFacilityId(facility != null ? Strings.nullToEmpty(facility.getId()) : "");
        builder.withExperienceName(facility != null ? Strings.nullToEmpty(facility.getName()) : "");
        builder.withExperienceLocation(facility != null ? Strings.nullToEmpty(facility.getAncestorLand()) : "");
        // An empty image URL is stored as null, whereas the other facility fields turn null into
        // "".
        builder.withExperienceUri(facility != null ? Strings.emptyToNull(facility.getListImageUrl()) : null);
        builder.withFacilityType(facility != null ? Strings.nullToEmpty(facility.getType().getType()) : "");
        // The database id is filled with the same value as the facility id.
        builder.withFacilityDbId(facility != null ? Strings.nullToEmpty(facility.getId()) : "");

        // The park resId is set only when both the session and its park exist. Otherwise the gap
        // is just logged.
        if (session != null && session.getPark() != null) {
            builder.withExperienceParkRes(session.getPark().getResId());
        } else {
            DLog.d("Miss park");
        }

        builder.withStrategy(strategy);
        builder.withDescriptions(policyDescriptionMap);
        builder.withGroupDescriptions(dpDescriptionMap);
        builder.withNames(priceGrid.getNames());
        builder.withNumDays(priceGrid.getNumDays());
        builder.withStartDateTime(discount.getStartDateTime());
        builder.withSku(priceGrid.getSku());
        builder.withPricing(priceGrid.getPricing());
        builder.withStoreId(storeID);
        builder.withIsBundle(priceGrid.isBundle());
        builder.withPromotion(promotion);
        builder.withTimeType(priceGrid.getDpaType());
        builder.withEntShowTimes(priceGrid.getEntShowTimes());
        // The height lookup goes through `facilityDAO`, and is skipped when there is no facility
        // or facility id.
        if (facility != null && facility.getId() != null) {
            builder.withHeight(FastPassOffer.getAttractionPermitHeight(facility.getId(), facilityDAO));
        }

        return builder.build();
    }

    /**
     * Same as the builder above, except that it also sets `tagGroups`. Both bodies repeat the same
     * steps, so a change to one is not picked up by the other.
     */
    private static SHDRPremiumOffer transferToSHDRPremiumOffer(Facility facility, SHDRFastPassSession session,
                                                               String storeID, SHDRPremiumDiscount discount,
                                                               EnumMap<PolicyId, SHDRPremiumDescription> policyDescriptionMap,
                                                               SHDRPremiumStatusStrategy strategy,
                                                               SHDRPremiumPriceGridItem priceGrid,
                                                               FacilityDAO facilityDAO,
                                                               List<SHDRPremiumTagGroups> tagGroups,
                                                               EnumMap<DescriptionId, SHDRPremiumDescription> dpDescriptionMap,
                                                               Promotion promotion) {

        SHDRPremiumOffer.Builder builder = new SHDRPremiumOffer.Builder();
        builder.withFacilityId(facility != null ? Strings.nullToEmpty(facility.getId()) : "");
        builder.withExperienceName(facility != null ? Strings.nullToEmpty(facility.getName()) : "");
        builder.withExperienceLocation(facility != null ? Strings.nullToEmpty(facility.getAncestorLand()) : "");
        builder.withExperienceUri(facility != null ? Strings.emptyToNull(facility.getListImageUrl()) : null);
        builder.withFacilityType(facility != null ? Strings.nullToEmpty(facility.getType().getType()) : "");
        builder.withFacilityDbId(facility != null ? Strings.nullToEmpty(facility.getId()) : "");

        if (session != null && session.getPark() != null) {
            builder.withExperienceParkRes(session.getPark().getResId());
        } else {
            DLog.d("Miss park");
        }

        builder.withStrategy(strategy);
        builder.withDescriptions(policyDescriptionMap);
        builder.withGroupDescriptions(dpDescriptionMap);
        builder.withNames(priceGrid.getNames());
        builder.withNumDays(priceGrid.getNumDays());
        builder.withStartDateTime(discount.getStartDateTime());
        builder.withSku(priceGrid.getSku());
        builder.withPricing(priceGrid.getPricing());
        builder.withStoreId(storeID);
        builder.withIsBundle(priceGrid.isBundle());
        builder.withTagGroups(tagGroups);
        builder.withPromotion(promotion);
        builder.withTimeType(priceGrid.getDpaType());
        builder.withEntShowTimes(priceGrid.getEntShowTimes());

        // The height lookup goes through `facilityDAO`, and is skipped when there is no facility
        // or facility id.
        if (facility != null && facility.getId() != null) {
            builder.withHeight(FastPassOffer.getAttractionPermitHeight(facility.getId(), facilityDAO));
        }

        return builder.build();
    }

    /**
     * Reads the offer's bundle flag. Offers built in this class take that flag from
     * `priceGrid.isBundle`, which tests the SKU for the text "BUND".
     */
    public static Predicate<SHDRPremiumOffer> getIsBundleOffer() {
        return new Predicate<SHDRPremiumOffer>() {
            @Override
            public boolean apply(SHDRPremiumOffer baseOffer) {
                return baseOffer.isBundle();
            }
        };
    }

    /**
     * Matches points of interest and DPA points. Bundle building uses it negated to drop these
     * from the child facilities. Facilities must be non-null.
     */
    private static Predicate<Facility> getIsPOIorDPAPoints() {
        return new Predicate<Facility>() {
            @Override
            public boolean apply(Facility facility) {
                return facility.getType() == Facility.FacilityDataType.POINT_OF_INTEREST ||
                        facility.getType() == Facility.FacilityDataType.DPAPoints;
            }
        };
    }

}
