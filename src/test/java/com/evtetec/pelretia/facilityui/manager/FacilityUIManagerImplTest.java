/*
 * Tests FacilityUIManagerImpl with FacilityDAO subclasses that answer from in-memory maps, passing
 * null for each collaborator a test does not need. The first tests cover category lists and the
 * facility that holds an item. The lookupFacilitiesWithWaitTimes tests plug in a wait-time client,
 * a FacilityConfig proxy and a remote config client that returns null, then reset the wait-times
 * event in a finally block. The last test stores a remote configuration in shared preferences and
 * checks which finder items it hides.
 */
package com.evtetec.pelretia.facilityui.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Finder items for a category keep the category's order, the facility holding an item is the one
 * it is found in, and the remote configuration hides facilities from the finder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityUIManagerImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The ancestor id links a child to its parent facility; findWithIdList below and
     * findInHereFacility both follow it.
     */
    private static Facility facility(String id, String ancestorFacility) {
        return new Facility.Builder().id(id).name(id).type(Facility.FacilityDataType.ATTRACTIONS)
                .ancestorFacility(ancestorFacility).build();
    }

    /**
     * Only the three DAO lookups overridden below are backed by the map; every other collaborator
     * is null.
     */
    private FacilityUIManagerImpl manager(final Map<String, Facility> database, final List<String> categoryIds) {
        FacilityDAO facilityDAO = new FacilityDAO(null, null) {
            @Override
            public List<Facility> findWithIdList(List<String> facilityIdList) {
                // Like the database: name order, and the children of the ids come along.
                List<Facility> found = Lists.newArrayList();
                // Results follow the map's own order, not the order of the requested ids, so any
                // reordering seen in the result comes from the manager.
                for (Facility facility : database.values()) {
                    // A facility whose ancestor is requested is returned too, e.g. requesting "b"
                    // also yields "child".
                    if (facilityIdList.contains(facility.getId())
                            || facilityIdList.contains(facility.getAncestorFacility())) {
                        found.add(facility);
                    }
                }
                return found;
            }

            @Override
            public Facility findWithId(String facilityId) {
                return database.get(facilityId);
            }

            @Override
            public List<String> findAllFacilityIdsByKey(String categoryKey) {
                // The same id list is returned for every category key.
                return categoryIds;
            }
        };
        // A container of every DLRFacilityType value.
        FacilityTypeContainer container = new FacilityTypeContainer(
                Arrays.<FacilityType>asList(DLRFacilityType.values()), null);
        return new FacilityUIManagerImpl(context, null, facilityDAO, null, null, null, null, null, null, null, null,
                null, null, container, null, null, null, null, null, null, null);
    }

    private static List<String> ids(List<FinderItem> items) {
        List<String> ids = Lists.newArrayList();
        for (FinderItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void categoryItemsKeepTheCategoryOrderAndSkipUnknownIds() {
        Map<String, Facility> database = ImmutableMap.of("a", facility("a", null), "b", facility("b", null),
                "child", facility("child", "b"));
        // The map order is a, b, child while the category order is b, missing, a. The expected b,
        // a shows that the category order is kept, the unknown id is dropped and b's child is left
        // out.
        FacilityUIManagerImpl manager = manager(database, ImmutableList.of("b", "missing", "a"));

        assertEquals(ImmutableList.of("b", "a"), ids(manager.getFinderItemsFacilityTypeByFacilityIds("Attraction")));
        assertEquals(ImmutableList.of("b", "a"),
                ids(manager.getFinderItemsByFacilityIds("Attraction").getPayload()));
    }

    @Test
    public void anItemIsFoundInTheFacilityHoldingIt() {
        FacilityUIManagerImpl manager = manager(ImmutableMap.of("shop", facility("shop", null),
                "hat", facility("hat", "shop")), ImmutableList.<String>of());

        // "hat" has "shop" as its ancestor, so shop is returned; "shop" has no ancestor, so the
        // list is empty.
        assertEquals(ImmutableList.of("shop"), manager.findInHereFacility("hat"));
        assertEquals(ImmutableList.of(), manager.findInHereFacility("shop"));
    }

    @Test
    public void facilitiesWithWaitTimesAreSortedBeforeSchedulesAreLookedUp() {
        final Map<String, Facility> database = ImmutableMap.of("a", facility("a", null), "b", facility("b", null));
        FacilityDAO facilityDAO = new FacilityDAO(null, null) {
            @Override
            public List<Facility> findWithIdList(List<String> facilityIdList) {
                List<Facility> found = Lists.newArrayList();
                // This lookup keeps the order of the requested ids and adds null for an id it does
                // not know.
                for (String id : facilityIdList) {
                    found.add(database.get(id));
                }
                return found;
            }
        };
        // a posts 30 minutes and b posts 10; the expected order b, a puts the shorter wait first.
        final Map<String, WaitTimeInfo> waitTimes = ImmutableMap.of("a", waitTime("a", 30), "b", waitTime("b", 10));
        WaitTimesApiClient waitTimesApiClient = new WaitTimesApiClient() {
            @Override
            public Map<String, WaitTimeInfo> retrieveWaitTimesForDestination(String destinationId) {
                return waitTimes;
            }
        };
        RemoteConfigApiClient remoteConfigApiClient = new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() {
                return null;
            }
        };
        // A FacilityConfig whose every method returns null.
        FacilityConfig facilityConfig = (FacilityConfig) Proxy.newProxyInstance(FacilityConfig.class.getClassLoader(),
                new Class<?>[] {FacilityConfig.class}, (proxy, method, args) -> null);
        FacilityTypeContainer container = new FacilityTypeContainer(
                Arrays.<FacilityType>asList(DLRFacilityType.values()), null);
        FacilityUIManagerImpl manager = new FacilityUIManagerImpl(context, null, facilityDAO, null, null, null, null,
                null, null, waitTimesApiClient, null, null, null, container, null, null,
                new SchedulesAndWaitTimesWrapper(null), facilityConfig, null, remoteConfigApiClient, null);
        try {
            // With an empty type set and wait times present, both facilities are still listed.
            assertEquals(ImmutableList.of("b", "a"), ids(manager.lookupFacilitiesWithWaitTimes(
                    ImmutableSet.<FacilityType>of(), null).getPayload()));
        } finally {
            // Clears the wait-times event through a fresh wrapper, inside finally so it runs even
            // when the assertion fails.
            new SchedulesAndWaitTimesWrapper(null).setWaitTimesEvent(null);
        }
    }

    @Test
    public void withoutWaitTimesTheFacilitiesOfTheGivenTypesAreListed() {
        FacilityDAO facilityDAO = new FacilityDAO(null, null) {
            @Override
            public List<Facility> findWithTypeOrVirtualWithParentType(Facility.FacilityDataType... types) {
                // Returns facility a only when exactly ATTRACTIONS is asked for, so the result
                // shows which types the manager passed.
                return Arrays.asList(types).equals(ImmutableList.of(Facility.FacilityDataType.ATTRACTIONS))
                        ? ImmutableList.of(facility("a", null)) : ImmutableList.<Facility>of();
            }
        };
        // The only wait time has status "Renewal" and a null posted wait, and facility a is still
        // expected in the result.
        final Map<String, WaitTimeInfo> waitTimes = ImmutableMap.of("a", new GsonBuilder()
                .registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create()
                .fromJson("{\"id\":\"a\",\"waitTime\":{\"status\":\"Renewal\",\"postedWaitMinutes\":null}}", WaitTimeInfo.class));
        FacilityConfig facilityConfig = (FacilityConfig) Proxy.newProxyInstance(FacilityConfig.class.getClassLoader(),
                new Class<?>[] {FacilityConfig.class}, (proxy, method, args) -> null);
        // The wait-time and remote config clients are given as lambdas, and the remote config one
        // returns null.
        FacilityUIManagerImpl manager = new FacilityUIManagerImpl(context, null, facilityDAO, null, null, null, null,
                null, null, destinationId -> waitTimes, null, null, null, new FacilityTypeContainer(
                Arrays.<FacilityType>asList(DLRFacilityType.values()), null), null, null,
                new SchedulesAndWaitTimesWrapper(null), facilityConfig, null, () -> null, null);
        try {
            assertEquals(ImmutableList.of("a"), ids(manager.lookupFacilitiesWithWaitTimes(
                    ImmutableSet.<FacilityType>of(DLRFacilityType.ATTRACTIONS), null).getPayload()));
        } finally {
            new SchedulesAndWaitTimesWrapper(null).setWaitTimesEvent(null);
        }
    }

    private static WaitTimeInfo waitTime(String id, int minutes) {
        return new GsonBuilder().registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create().fromJson(
                "{\"id\":\"" + id + "\",\"waitTime\":{\"status\":\"Operating\",\"postedWaitMinutes\":" + minutes + "}}",
                WaitTimeInfo.class);
    }

    @Test
    public void remoteConfigurationHidesFacilitiesFromTheFinder() {
        // The ids are a;entityType=Attraction, b and c; only the first carries a ';' suffix.
        FacilityUIManagerImpl manager = manager(ImmutableMap.of("a;entityType=Attraction", facility("a;entityType=Attraction", null),
                "b", facility("b", null), "c", facility("c", null)), ImmutableList.<String>of());
        List<FinderItem> items = manager.getFinderItemsByIds(ImmutableList.of("a;entityType=Attraction", "b", "c"));

        // Before any configuration is stored, all three items pass the filter.
        assertEquals(ImmutableList.of("a;entityType=Attraction", "b", "c"),
                ids(manager.filterFacilitiesWithRemoteConfig(items)));

        // Stores the configuration under the key "RemoteConfig". finderHiddenFacilities lists "a"
        // and hiddenInFinderFacilities lists "c".
        SharedPreferenceUtility.putString(context, RemoteConfig.class.getSimpleName(),
                "{\"values\":{\"finderHiddenFacilities\":[\"a\"],\"hiddenInFinderFacilities\":[\"c\"]}}");
        // Both lists hide items: "a" removes a;entityType=Attraction, matched on the part before
        // ';', and "c" removes c, leaving only b.
        assertEquals(ImmutableList.of("b"), ids(manager.filterFacilitiesWithRemoteConfig(items)));
    }
}
