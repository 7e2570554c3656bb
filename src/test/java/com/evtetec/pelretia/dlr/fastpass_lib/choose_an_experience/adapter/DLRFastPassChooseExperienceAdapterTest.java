/*
 * Checks how DLRFastPassChooseExperienceAdapter turns groups of offers and a list of premium
 * offers into rows, and how an offer row is bound. Offers are built through DLRFastPassOffer's own
 * transform from Experience and OfferTime objects, with a per-test facility map and a facet lookup
 * that returns nothing. RecordingPremiumUtils records the offers passed to conversionViewType and
 * to saveDLRFastPassOffer into lists the assertions read. experienceRows() filters adapter.items
 * down to offers and group headers, so other row kinds do not disturb the expected order.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpSellSelectExperienceActions;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.httpclient.OptionalTypeAdapterFactory;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.common.base.Optional;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import pelretia.disney.com.shdr.JobRun;

/**
 * How the experience list groups the offers: tiers in order, a header per group only when a tier
 * two group exists, and the experiences with no FastPass left shown once each, in their paid
 * (Premier Access) form when the standby id map matches one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DLRFastPassChooseExperienceAdapterTest.ComponentApplication.class)
public class DLRFastPassChooseExperienceAdapterTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    /**
     * The offer rows read the feature toggle from the application's DLR component.
     */
    public static class ComponentApplication extends Application implements DLRFastPassUIComponentProvider {
        /**
         * Each call returns a new proxy of DLRFastPassUIComponent. It answers getDLRFeatureToggle
         * with a toggle built from the default time zone and every DLRFastPassParks value. Every
         * other method returns null, and under Proxy's rules one with a primitive return type
         * would throw instead.
         */
        @Override
        public DLRFastPassUIComponent getDLRFastPassUIComponent() {
            final DLRFastPassFeatureToggle toggle = new DLRFastPassFeatureToggle(new Time(TimeZone.getDefault()),
                    Arrays.<FastPassParks>asList(DLRFastPassParks.values()));
            return (DLRFastPassUIComponent) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{DLRFastPassUIComponent.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            return method.getName().equals("getDLRFeatureToggle") ? toggle : null;
                        }
                    });
        }
    }

    private Time time;
    private DLRFastPassChooseExperienceAdapter adapter;
    /**
     * Offers the adapter passed to conversionViewType; in these tests these are only premium
     * offers that took a row.
     */
    private final List<FastPassOffer> premiumShown = new ArrayList<>();
    /**
     * Filled by saveDLRFastPassOffer with each standby offer the adapter swapped for a premium
     * one.
     */
    private final List<DLRFastPassOffer> standbyKept = new ArrayList<>();
    /**
     * Recreated for each test; offer() registers every facility here before the transform looks it
     * up.
     */
    private Map<String, Facility> facilities;

    @Before
    public void setUp() {
        time = new Time(TimeZone.getTimeZone("Asia/Shanghai"));
        facilities = new HashMap<>();
        FastPassPark park = new FastPassPark("shdr", "shdr;entityType=theme-park", R.string.disneyland_park,
                0, true, false, 0);
        // The adapter gets a real set-up activity, this park, a fixed date string, no-op actions
        // and premium callbacks, and the recording utilities that write to this test's lists.
        adapter = new DLRFastPassChooseExperienceAdapter(Robolectric.buildActivity(Activity.class).setup().get(), park, "2026-05-01",
                new NoActions(), time, new DLRFastPassInteractionEnforcementManager(), null,
                new PremiumUpSellSelectExperienceActions() {
                    @Override
                    public void DPAOfferSelected(FastPassOffer upsellPremiumOffer, boolean isAdded) {
                    }

                    @Override
                    public void trackUnAvailableItemTapEvent(FastPassOffer item, boolean existingOffer, boolean isPremium) {
                    }
                }, new RecordingPremiumUtils());
    }

    @Test
    public void unavailableExperiencesGiveWayToTheirPremierAccessOffers() {
        DLRFastPassOffer available = offer("A1", ExperienceStatus.AVAILABLE, 1);
        DLRFastPassOffer standbyWithDpa = offer("A2", ExperienceStatus.STANDBY, 0);
        // A second offer for facility A2, to show that one experience yields only one row.
        DLRFastPassOffer sameExperienceAgain = offer("A2", ExperienceStatus.STANDBY, 0);
        DLRFastPassOffer standbyWithoutDpa = offer("A3", ExperienceStatus.STANDBY, 0);
        DLRFastPassOffer closed = offer("A4", ExperienceStatus.CLOSED, 0);
        // Tier 4 holds the unavailable experiences; in the expected rows it is the only group with
        // a header here.
        DLRFastPassOfferByGroup unavailable = group(4, standbyWithDpa, sameExperienceAgain, standbyWithoutDpa, closed);
        FastPassOffer premiumA2 = premium("DPA-A2-single");
        FastPassOffer premiumA4 = premium("DPA-A4-single");
        // No map entry names Z9, so this offer never appears.
        FastPassOffer unrelated = premium("DPA-Z9-bundle");
        // The map values DPA-A2 and DPA-A4 are not equal to the premium ids DPA-A2-single and
        // DPA-A4-single, yet premiumA2 is still matched to A2.
        HashMap<Object, String> standbyToPremium = new HashMap<>();
        standbyToPremium.put("A2", "DPA-A2");
        standbyToPremium.put("A4", "DPA-A4");
        adapter.setStandByPassIdMap(standbyToPremium);

        // The unavailable group is passed before tier one, yet tier one comes first in the rows,
        // so the adapter orders groups by tier.
        adapter.addExperiences(new ArrayList<>(Arrays.asList(unavailable, group(1, available))),
                Arrays.asList(premiumA2, premiumA4, unrelated));

        List<Object> experienceRows = experienceRows();
        // tier one first, without a header; the unavailable group keeps its header
        assertEquals(Arrays.<Object>asList(available, unavailable, premiumA2, standbyWithoutDpa, closed), experienceRows);
        assertEquals(Collections.singletonList(premiumA2), premiumShown);
        // Only the first A2 offer is kept, not its duplicate.
        assertEquals(Collections.singletonList(standbyWithDpa), standbyKept);
        // A3 has no premium offer, so its status is changed from STANDBY to NO_AVAILABLE_DPA.
        assertEquals(ExperienceStatus.NO_AVAILABLE_DPA, standbyWithoutDpa.getExperienceStatus());
        // a closed experience is not sold as Premier Access either
        assertEquals(ExperienceStatus.CLOSED, closed.getExperienceStatus());

        adapter.removeExperiences();
        // removeExperiences clears group headers and offers alike.
        assertTrue(experienceRows().isEmpty());
    }

    @Test
    public void withATierTwoGroupEveryGroupGetsItsHeaderAndNoPremiumOffersAreShown() {
        DLRFastPassOffer first = offer("A1", ExperienceStatus.AVAILABLE, 1);
        DLRFastPassOffer second = offer("A5", ExperienceStatus.AVAILABLE, 1);
        DLRFastPassOffer standby = offer("A2", ExperienceStatus.STANDBY, 0);
        DLRFastPassOfferByGroup tierOne = group(1, first);
        DLRFastPassOfferByGroup tierTwo = group(2, second);
        DLRFastPassOfferByGroup unavailable = group(4, standby);
        HashMap<Object, String> standbyToPremium = new HashMap<>();
        standbyToPremium.put("A2", "DPA-A2");
        adapter.setStandByPassIdMap(standbyToPremium);

        // Groups come in as tiers 2, 4, 1 and leave in the order 1, 2, 4.
        adapter.addExperiences(new ArrayList<>(Arrays.asList(tierTwo, unavailable, tierOne)),
                Collections.singletonList(premium("DPA-A2-single")));

        // With a tier two group present every group has a header, and standby A2 stays itself even
        // though the map and a matching premium offer exist.
        assertEquals(Arrays.<Object>asList(tierOne, first, tierTwo, second, unavailable, standby), experienceRows());
        // No premium offer was passed to conversionViewType.
        assertTrue(premiumShown.isEmpty());
        assertFalse(adapter.items.isEmpty());
    }

    @Test
    public void withoutPremiumOffersTheUnavailableOnesAreMarkedAsHavingNone() {
        DLRFastPassOffer standby = offer("A2", ExperienceStatus.STANDBY, 0);
        DLRFastPassOfferByGroup unavailable = group(4, standby);

        adapter.addExperiences(new ArrayList<>(Collections.singletonList(unavailable)), null);

        assertEquals(Arrays.<Object>asList(unavailable, standby), experienceRows());
        assertEquals(ExperienceStatus.NO_AVAILABLE_DPA, standby.getExperienceStatus());
        // groups holds the very group instance passed in.
        assertSame(unavailable, adapter.groups.get(0));
    }

    @Test
    public void theListIsToldOfEveryRowItGainsAndLoses() {
        // The copy starts from the adapter's rows before any change, then is kept in step only
        // through the notifications below.
        final List<Object> shown = new ArrayList<Object>(adapter.items);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.clear();
                shown.addAll(adapter.items);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Inserted rows are copied from items at the reported range, so a wrong start or
                // count makes the lists differ.
                shown.addAll(start, adapter.items.subList(start, start + count));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                // Removal deletes the reported range from the copy; a removal left unreported
                // leaves stale rows that fail the equality check.
                shown.subList(start, start + count).clear();
            }
        });

        adapter.addExperiences(new ArrayList<>(Collections.singletonList(group(1, offer("A1", ExperienceStatus.AVAILABLE, 1)))),
                null);
        // Equality after both adding and removing shows each change was reported, either with
        // matching ranges or as a full change.
        assertEquals(adapter.items, shown);
        adapter.removeExperiences();
        assertEquals(adapter.items, shown);
    }

    @Test
    public void anOfferRowShowsItsTimesAndWarnsOfTheOneThatOverlapsABookedFastPass() {
        try {
            // Picasso allows one singleton per process and throws IllegalStateException when it is
            // set again. The exception is caught because the other binding test may have set it
            // first.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // Another test of this run set it.
        }
        // Two times, O-A10 and O-A11; the second is marked as overlapping.
        DLRFastPassOffer offer = offer("A1", ExperienceStatus.AVAILABLE, 2, "O-A11");
        adapter.addExperiences(new ArrayList<>(Collections.singletonList(group(1, offer))), null);

        int position = adapter.items.indexOf(offer);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The holder is created and bound directly, without a RecyclerView, with a bare
        // FrameLayout as the parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);

        View row = holder.itemView;
        View left = row.findViewById(R.id.fp_experience_time_left);
        View center = row.findViewById(R.id.fp_experience_time_center);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fp_time_experience_hour_available).getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, center.getVisibility());
        // Two times fill the left and center slots and leave the right one hidden.
        assertEquals(View.GONE, row.findViewById(R.id.fp_experience_time_right).getVisibility());
        String firstTime = offer.getTimes().get(0).getTime();
        // The left slot's text must be a prefix of the first time's getTime() string.
        assertTrue(firstTime.startsWith(((TextView) left.findViewById(R.id.fp_experience_time_time)).getText().toString()));

        int activated = android.R.attr.state_activated;
        assertFalse(contains(left.findViewById(R.id.fp_experience_time_container).getDrawableState(), activated));
        // Only the center slot, holding the overlapping second time, is in the activated state.
        assertTrue(contains(center.findViewById(R.id.fp_experience_time_container).getDrawableState(), activated));
        assertEquals(View.VISIBLE, row.findViewById(R.id.fp_conflict_below_time_container).getVisibility());
    }

    @Test
    public void anOfferRowShowsThePostedStandbyWait() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // Another test of this run set it.
        }
        DLRFastPassOffer offer = offer("A1", ExperienceStatus.AVAILABLE, 1);
        // Wait times are keyed by the offer's facility db id and are set before the offers are
        // added. The WaitTimeInfo is read by a Gson carrying the project's
        // OptionalTypeAdapterFactory, and its JSON posts a 25-minute wait.
        adapter.setWaitTimes(Collections.singletonMap(offer.getFacilityDbId(), new GsonBuilder()
                .registerTypeAdapterFactory(new OptionalTypeAdapterFactory()).create()
                .fromJson("{\"waitTime\":{\"status\":\"Operating\",\"postedWaitMinutes\":25}}", WaitTimeInfo.class)));
        adapter.addExperiences(new ArrayList<>(Collections.singletonList(group(1, offer))), null);

        int position = adapter.items.indexOf(offer);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);

        View waitTime = holder.itemView.findViewById(R.id.fp_attraction_wait_time_container);
        assertEquals(View.VISIBLE, waitTime.getVisibility());
        // Only the start is checked, so any text after 25 is allowed.
        assertTrue(((TextView) holder.itemView.findViewById(R.id.fp_attraction_wait_time)).getText().toString()
                .startsWith("25"));
    }

    /**
     * Linear scan of a view's drawable state array for one state attribute.
     */
    private static boolean contains(int[] states, int state) {
        for (int each : states) {
            if (each == state) {
                return true;
            }
        }
        return false;
    }

    private List<Object> experienceRows() {
        List<Object> rows = new ArrayList<>();
        for (Object item : adapter.items) {
            if (item instanceof FastPassOffer || item instanceof DLRFastPassOfferByGroup) {
                rows.add(item);
            }
        }
        return rows;
    }

    private DLRFastPassOffer offer(String facilityId, ExperienceStatus status, int times) {
        return offer(facilityId, status, times, null);
    }

    /**
     * The time with the given id overlaps a FastPass the guest already holds.
     */
    private DLRFastPassOffer offer(String facilityId, ExperienceStatus status, int times, String overlappingTimeId) {
        // The db id joins the facility id with fixed entity type and destination parts, and it
        // keys both the facility map and the Experience.
        String dbId = facilityId + ";entityType=Attraction;destination=shdr";
        facilities.put(dbId, new Facility.Builder().id(dbId).name("Experience " + facilityId)
                .type(Facility.FacilityDataType.ATTRACTIONS).build());
        Experience experience = new Experience(null, facilityId, "Attraction", null, null, dbId, dbId);
        experience.setExperienceStatus(status);
        List<OfferTime> offerTimes = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // Each time starts one hour (3600000 ms) after the previous one and lasts one hour.
            Date start = new Date(1777600800000L + i * 3600000L);
            // Ids are O- plus the facility id plus the index, e.g. O-A10 and O-A11 for A1.
            String id = "O-" + facilityId + i;
            // Only the time whose id matches gets a conflict, for guest G1, of type
            // ENTITLEMENT_OVERLAP and naming that id; the others get none.
            List<GuestConflicts> conflicts = id.equals(overlappingTimeId)
                    ? Collections.singletonList(new GuestConflicts("G1", Collections.singletonList(
                            new Conflict(Collections.singletonList(id), ConflictType.ENTITLEMENT_OVERLAP))))
                    : Collections.<GuestConflicts>emptyList();
            offerTimes.add(new OfferTime(id, start, new Date(start.getTime() + 3600000L), null, null,
                    false, conflicts, Collections.<ImpactedScheduleItem>emptyList(), dbId));
        }
        // The dates passed span from epoch 0 to Long.MAX_VALUE, and the view area and park entry
        // maps are empty.
        return (DLRFastPassOffer) DLRFastPassOffer.getExperienceOfferSetsToFastPassOfferTransform(facilities,
                Collections.<String, ViewArea>emptyMap(), Collections.<String, ParkEntry>emptyMap(),
                new Date(0), new Date(Long.MAX_VALUE), time, new NoFacetsDAO(time))
                .apply(new ExperienceOfferSets(experience, offerTimes));
    }

    private static DLRFastPassOfferByGroup group(int tier, FastPassOffer... offers) {
        return new DLRFastPassOfferByGroup(new ArrayList<>(Arrays.asList(offers)), tier, false, offers.length);
    }

    private static FastPassOffer premium(String facilityId) {
        // The facility id fills the id and several other fields of the offer; the trailing braces
        // make an anonymous subclass.
        return new FastPassOffer(facilityId, "Premier Access " + facilityId, 0, "", "", ExperienceStatus.AVAILABLE,
                Collections.<FastPassOfferTime>emptyList(), facilityId, facilityId, true, "Attraction") {
        };
    }

    private static class NoFacetsDAO extends FacilityDAO {
        NoFacetsDAO(Time time) {
            // No database is passed; findFacetsByFacilityId is overridden, so the transform gets
            // its facets without one.
            super(null, time);
        }

        @Override
        public List<FacilityFacet> findFacetsByFacilityId(String id) {
            return Collections.emptyList();
        }
    }

    private class RecordingPremiumUtils implements PremiumOfferPropertiesUtils {
        @Override
        public void saveDLRFastPassOffer(DLRFastPassOffer dlrFastPassOffer) {
            standbyKept.add(dlrFastPassOffer);
        }

        @Override
        public DLRFastPassSession getDLRFastPassSession(Activity activity) {
            return null;
        }

        @Override
        public DLRFastPassOffer getDLRFastPassOffer(FastPassOffer offer) {
            return (DLRFastPassOffer) offer;
        }

        @Override
        public String getPrice(FastPassOffer offer) {
            return "";
        }

        @Override
        public List<String> getPrice(FastPassOffer premiumOffer, List<FastPassOffer> subItems) {
            return Collections.emptyList();
        }

        @Override
        public void conversionViewType(FastPassOffer offer) {
            premiumShown.add(offer);
        }
    }

    /**
     * Every callback is empty; these tests check only rows and bindings.
     */
    private static class NoActions implements DLRFastPassChooseExperienceActions {
        @Override
        public void timeSelected(FastPassParkTime fastPassParkTime) {
        }

        @Override
        public void experienceSelected(FastPassOffer experience, List<FastPassOffer> allExperiences,
                WaitTimeInfo waitTimeInfo, Optional<Pair<String, String>> fastPassParkTime, String disposableAccountId,
                String guestId) {
        }

        @Override
        public void experienceSelected(List<FastPassOffer> allExperiences, WaitTimeInfo waitTimeInfo) {
        }

        @Override
        public void refreshExperiences(boolean animated) {
        }

        @Override
        public void offerSelected(List<FastPassOffer> offers, FastPassOfferTime offerTime, View fpPlansListCTA) {
        }

        @Override
        public void navigateToDPA() {
        }
    }
}
