package com.evtetec.pelretia.fastpassui.commons.analytics.landing;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Multiset;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A single shared instance serves the whole component, so it must not hold per-screen state.
 */
@Singleton
public class FastPassLandingAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassLandingAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    /**
     * Tracks Book New Action
     */
    public void trackBookNewAction() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        analyticsHelper.trackAction("Book New", context);
    }

    /**
     * Tracks Experience Card Tap Action
     */
    public void trackExperienceCardTap() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        analyticsHelper.trackAction("Experience Card Tap", context);
    }

    /**
     * Tracks Pull to refresh Action
     */
    public void trackPTR() {
        // Unlike the other actions, this one sends the default context without "link.category".
        analyticsHelper.trackAction("pull.refresh", analyticsHelper.getDefaultContext());
    }

    /**
     * Tracks FastPass selections state of the landing
     *
     * @param standardParties    list of standard parties
     * @param nonStandardParties list of non standard parties
     * @param xid                of the user logged in
     * @param dates              number of dates
     * @param pageName           page name to track
     */
    public void trackFastPassSelections(List<StandardParty> standardParties,
                                        List<NonStandardParty> nonStandardParties, String xid,
                                        int dates, String pageName) {

        Map<String, String> map = mapBuilder(standardParties, nonStandardParties, xid, dates);
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/landing", pageName, map);
    }

    /**
     * Tracks FastPass FAQ State
     *
     * @param pageName page name to track
     */
    public void trackFAQState(String pageName) {
        analyticsHelper.trackStateWithSTEM("tools/helpcenter/fastpass", pageName, analyticsHelper.getDefaultContext());
    }

    /**
     * Tracks Cancel All Selections Action
     */
    public void trackCancelAllItemAction() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        analyticsHelper.trackAction("CancelAll", context);
    }

    /**
     * Tracks Undo Cancel All Selections Action
     */
    public void trackUndoCancelAllItemAction() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        analyticsHelper.trackAction("CancelAllGoBack", context);
    }


    /**
     * Tracks the confirmed Cancel All Selections Action
     *
     * @param fastPassPartyModelGroupByDate of one specific day
     */
    public void onCancelAllItemConfirmedAction(FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate) {

        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");

        // The date must be in the service date format. If parsing fails, nothing is tracked and
        // only a debug log is written.
        String dateToCancel = fastPassPartyModelGroupByDate.getDate();
        try {
            Date selectedDate = time.getServiceDateFormatter().parse(dateToCancel);
            Date today = time.getNowTrimed();
            int days = time.daysBetween(today, selectedDate);
            context.put("fastpass.date", sdfDate.format(selectedDate));
            context.put("fastpass.window", String.valueOf(days));
            context.put("store", "FastPass+");

            // Produces one product string per party model of that day, in list order. "&&products"
            // receives them joined by commas, with no spaces, and an empty day gives an empty
            // string.
            ImmutableList<String> productsStrings = FluentIterable.from(fastPassPartyModelGroupByDate.getFastPassPartyModelList())
                    .transform(getFastPassPartyModelToAnalyticProductStringFunction(time))
                    .toList();

            context.put("&&products", Joiner.on(",").join(productsStrings));

            analyticsHelper.trackAction("CancelConfirm", context);
        } catch (ParseException ex) {
            DLog.d("Error parsing date");
        }
    }

    /**
     * Tracks Additional Fastpass Notification
     */
    public void trackExtraNotification() {
        Map<String, String> map = getDefaultFastPassContext();
        map.put("alert.message", "Additional FastPass");
        analyticsHelper.trackAction("User Alert", map);
    }

    /**
     * Tracks Book for Uncapped Guest Action
     */
    public void trackBookForUncappedGuest() {
        trackActionFastPass("AdditionalFastPass");
    }

    /**
     * it creates a map with params that tracks fastpass selections state
     *
     * @param standardParties    list of standard parties
     * @param nonStandardParties list of non standard parties
     * @param xid                of the user logged in
     * @param dates              number of dates
     * @return a map with all the params to track
     */
    private Map<String, String> mapBuilder(List<StandardParty> standardParties, List<NonStandardParty> nonStandardParties, String xid, int dates) {
        // A party holding both the logged in guest and someone else is counted in both totals. For
        // example, parties {self}, {self, friend} and {friend} give self:2 and others:2 out of 3
        // parties.
        int loggedUserCount = countPartiesWithLoggedUser(standardParties, xid);
        int restMembersCount = countPartiesWithNotLoggedUser(standardParties, xid);
        // dasCount is a subset of nonStandardParties, and it is later subtracted from their size
        // to get the NonStandard figure.
        int dasCount = FluentIterable.from(nonStandardParties).filter(FastPassNonStandardPartyModel.getPredicateToFilterDas()).size();

        ImmutableList<EntityType> entityTypes = FluentIterable.from(standardParties)
                .transform(getStandardPartyToEntityTypeTransformFunction())
                .toList();

        // The multiset returns 0 for a type that never occurs, so every type is always reported.
        Multiset<EntityType> entityTypesCount = ImmutableMultiset.<EntityType>builder().addAll(entityTypes).build();

        // The standard party count feeds both "fastpass.results.total" and the Standard figure of
        // "fastpass.results.type".
        return new TrackStateBuilder(analyticsHelper.getDefaultContext())
                .addFastPassResultsGuests(loggedUserCount, restMembersCount)
                .addFastPassResultsDates(dates)
                .addFastPassResultsGuests(loggedUserCount, restMembersCount)
                .addFastPassResultsEntityType(entityTypesCount.count(EntityType.ATTRACTION), entityTypesCount.count(EntityType.CHARACTER),
                        entityTypesCount.count(EntityType.SHOW), entityTypesCount.count(EntityType.TIME_BASED))
                .addFastPassResultTotal(standardParties.size())
                .addFastPassTypesCount(standardParties.size(), nonStandardParties.size(), dasCount).build();
    }

    /**
     * Tracks Landing Load Time Action
     *
     * @param loadTime load time to track
     */
    public void trackLoadTimeAction(int loadTime) {
        trackLoadTimeAction("LoadTime_ExperienceList", "fastpass.results.total", loadTime);
    }

    /**
     * @param standardParties of the selection guest
     * @param xidValue        of the logged in guest
     * @return the number of parties that include the logged in guest
     */
    private static int countPartiesWithLoggedUser(List<StandardParty> standardParties, String xidValue) {

        Predicate<StandardParty> hasLoggedUserPartyPredicate = getStandardPartyFilterPredicateByXid(xidValue, true);
        return FluentIterable.from(standardParties).filter(hasLoggedUserPartyPredicate).size();
    }

    /**
     * @param standardParties of the selection guest
     * @param xidValue        of the logged in guest
     * @return the number of parties that include a guest other than the logged in guest
     */
    private static int countPartiesWithNotLoggedUser(List<StandardParty> standardParties, final String xidValue) {
        Predicate<StandardParty> hasNoLoggedUserPartyPredicate = getStandardPartyFilterPredicateByXid(xidValue, false);
        return FluentIterable.from(standardParties)
                .filter(hasNoLoggedUserPartyPredicate).size();
    }

    /**
     * @param xidValue          id of the user logged in
     * @param isLoggedExtractor flag to indicate if its extracting the user logged in or not
     * @return a predicate matching parties with at least one entitlement that matches the flag and the user logged in
     */
    private static Predicate<StandardParty> getStandardPartyFilterPredicateByXid(final String xidValue,
                                                                                 boolean isLoggedExtractor) {
        return new Predicate<StandardParty>() {
            @Override
            public boolean apply(StandardParty standardParty) {
                // A party matches when at least one of its entitlements matches. A party with no
                // entitlements never matches either predicate.
                return !FluentIterable.from(standardParty.getStandardEntitlements())
                        .filter(getStandardEntitlementFilterPredicateByXid(xidValue, isLoggedExtractor)).isEmpty();
            }
        };
    }

    /**
     * @param xidValue          the id of the user logged in
     * @param isLoggedExtractor flag to indicate if its extracting the user logged in or not
     * @return a predicate matching entitlements whose party member is (or is not) the user logged in
     */
    private static Predicate<StandardEntitlement> getStandardEntitlementFilterPredicateByXid(final String xidValue,
                                                                                             final boolean isLoggedExtractor) {
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(StandardEntitlement standardEntitlement) {
                // When xidValue is null, equals is never true. In that case no entitlement counts
                // as the logged in guest, and every entitlement counts as another guest.
                return isLoggedExtractor ? standardEntitlement.getPartyMember().getId().equals(xidValue)
                        : !standardEntitlement.getPartyMember().getId().equals(xidValue);
            }
        };
    }

    /**
     * Tracks View FAQ Action
     */
    public void trackViewFaq() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "FastPass+");
        analyticsHelper.trackAction("View FAQ", context);
    }

    /**
     * @return a function that transforms a @StandardParty into an @EntityType
     */
    private static Function<StandardParty, EntityType> getStandardPartyToEntityTypeTransformFunction() {
        return new Function<StandardParty, EntityType>() {
            @Override
            public EntityType apply(StandardParty facility) {
                return getStandarPartyToEntityType(facility);
            }
        };
    }

    //Helper builder class
    public static class TrackStateBuilder {
        private String fastPassResultsEntityType;
        private Integer fastPassResultTotal;
        private Map<String, String> defaultContext;
        private String fastPassResultsGuests;
        private Integer fastPassResultsDates;
        private String fastPassResultsFpType;

        /**
         * Private, so only the enclosing helper can create a builder around a default context.
         */
        private TrackStateBuilder(Map<String, String> defaultContext) {
            this.defaultContext = defaultContext;
        }

        public TrackStateBuilder addFastPassResultTotal(int fastPassRestultTotal) {
            this.fastPassResultTotal = fastPassRestultTotal;
            return this;
        }

        public TrackStateBuilder addFastPassResultsDates(int fastPassResultsDates) {
            this.fastPassResultsDates = fastPassResultsDates;
            return this;
        }

        public TrackStateBuilder addFastPassResultsEntityType(int attraction, int character, int show, int timeBased) {
            // Example output: 2 attractions, 1 show and nothing else gives
            // "attraction:2,character:0,show:1,timebased:0".
            this.fastPassResultsEntityType = String.format("attraction:%d,character:%d,show:%d,timebased:%d", attraction, character, show, timeBased);
            return this;
        }

        public TrackStateBuilder addFastPassResultsGuests(int self, int others) {
            this.fastPassResultsGuests = String.format("self:%d,others:%d", self, others);
            return this;
        }

        public TrackStateBuilder addFastPassTypesCount(int fpCount, int nsCount, int dasCount) {
            // NonStandard excludes DAS. For example, fpCount 4, nsCount 5 and dasCount 2 give
            // "Standard:4,NonStandard:3,DAS:2".
            this.fastPassResultsFpType = String.format("Standard:%d,NonStandard:%d,DAS:%d", fpCount, nsCount - dasCount, dasCount);
            return this;
        }

        public Map<String, String> build() {

            Preconditions.checkNotNull(defaultContext, "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");
            // Writes into the map passed to the constructor and returns that same map, not a copy.
            defaultContext.put("link.category", "FastPass+");
            // Integer fields that were never set are written as the text "null" by String.valueOf.
            defaultContext.put("fastpass.results.total", String.valueOf(fastPassResultTotal));
            defaultContext.put("fastpass.results.entitytype", fastPassResultsEntityType);
            defaultContext.put("fastpass.results.guests", fastPassResultsGuests);
            defaultContext.put("fastpass.results.dates", String.valueOf(fastPassResultsDates));
            defaultContext.put("fastpass.results.type", fastPassResultsFpType);
            return defaultContext;
        }
    }
}
