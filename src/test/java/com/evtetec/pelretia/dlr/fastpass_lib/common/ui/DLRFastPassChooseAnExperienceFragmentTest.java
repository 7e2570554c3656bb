/*
 * Builds DLRFastPassChooseAnExperienceFragment without attaching it, setting its adapter, session
 * and offer groups directly. It then feeds PremiumUpsellExperiencesEvent results to the fragment
 * and inspects the adapter's items and the session. The only listed experience, standby A2, is
 * made through DLRFastPassOffer's ExperienceOfferSets transform, using a facility map, a stub DAO
 * and a time window no offer can fall outside. The session maps A2 to a premium id, so a premium
 * result has a standby offer to stand in for.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponent;
import com.evtetec.pelretia.dlr.fastpass_lib.DLRFastPassUIComponentProvider;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter.DLRFastPassChooseExperienceAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.common.multi_interaction.DLRFastPassInteractionEnforcementManager;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesEvent;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.shdr.support_lib.model.FastPassParks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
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
 * The list waits for the Premier Access offers of a fresh answer: once they come (or fail to) the
 * experiences are shown, with the unavailable ones in their paid form where there is one, and the
 * offers are kept in the session for the screens after this one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DLRFastPassChooseAnExperienceFragmentTest.ComponentApplication.class)
public class DLRFastPassChooseAnExperienceFragmentTest {

    @After
    public void closeScreens() {
        JobRun.closeScreens();
    }

    public static class ComponentApplication extends Application implements DLRFastPassUIComponentProvider {
        @Override
        public DLRFastPassUIComponent getDLRFastPassUIComponent() {
            // The toggle uses the default zone and lists every park.
            final DLRFastPassFeatureToggle toggle = new DLRFastPassFeatureToggle(new Time(TimeZone.getDefault()),
                    Arrays.<FastPassParks>asList(DLRFastPassParks.values()));
            return (DLRFastPassUIComponent) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{DLRFastPassUIComponent.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Only getDLRFeatureToggle answers; every other method of the
                            // component returns null.
                            return method.getName().equals("getDLRFeatureToggle") ? toggle : null;
                        }
                    });
        }
    }

    /**
     * The park clock passed to both the adapter and the offer transform.
     */
    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"));
    /**
     * Filled by offer() and passed to the transform, keyed by facility DB id.
     */
    private final Map<String, Facility> facilities = new HashMap<>();
    private DLRFastPassChooseAnExperienceFragment fragment;
    private DLRFastPassOffer standby;

    @Before
    public void setUp() {
        fragment = new DLRFastPassChooseAnExperienceFragment();
        // An activity taken through setup gives the adapter a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter, session and groups are assigned as fields instead of through the fragment's
        // lifecycle.
        fragment.adapter = new DLRFastPassChooseExperienceAdapter(activity,
                new FastPassPark("shdr", "shdr;entityType=theme-park", R.string.disneyland_park, 0, true, false, 0),
                "2026-05-01", fragment, time, new DLRFastPassInteractionEnforcementManager(), null, null,
                new PremiumUtils());
        fragment.session = new DLRFastPassSession();
        HashMap<Object, String> standbyToPremium = new HashMap<>();
        // Links standby experience A2 to the premium id DPA-A2.
        standbyToPremium.put("A2", "DPA-A2");
        fragment.session.setStandByPassIdMap(standbyToPremium);
        standby = offer("A2");
        // The fragment's groups start with a single group that holds only the standby offer.
        fragment.fastPassOfferByGroups = new ArrayList<>(Collections.singletonList(
                new DLRFastPassOfferByGroup(new ArrayList<FastPassOffer>(Collections.singletonList(standby)), 4, false, 1)));
    }

    @Test
    public void premiumOffersReplaceTheirStandbyExperienceAndAreKeptInTheSession() {
        // The premium offer's id begins with DPA-A2, the value mapped from A2; it is made through
        // an anonymous subclass with an empty body.
        FastPassOffer premium = new FastPassOffer("DPA-A2-single", "Premier Access", 0, "", "",
                ExperienceStatus.AVAILABLE, Collections.<FastPassOfferTime>emptyList(), "DPA-A2-single",
                "DPA-A2-single", true, "Attraction") {
        };
        PremiumUpsellExperiencesEvent event = new PremiumUpsellExperiencesEvent();
        event.setResult(Collections.singletonList(premium));

        fragment.onPremiumUpsellExperiencesEvent(event);

        // The result list is stored in the session as given.
        assertEquals(Collections.singletonList(premium), fragment.session.getDpaOffers());
        assertTrue(fragment.adapter.items.contains(premium));
        // The premium offer is listed and the standby offer it maps from is gone.
        assertFalse(fragment.adapter.items.contains(standby));
    }

    @Test
    public void aFailedFetchStillShowsTheListWithNoPremiumOffers() {
        PremiumUpsellExperiencesEvent event = new PremiumUpsellExperiencesEvent();
        // The event carries only an exception and no result.
        event.setException(new IOException("offline"));

        fragment.onPremiumUpsellExperiencesEvent(event);

        // The session is left alone, so getDpaOffers stays null.
        assertNull(fragment.session.getDpaOffers());
        assertTrue(fragment.adapter.items.contains(standby));
        // The standby offer is still listed, but its status changes from the STANDBY set in
        // offer() to NO_AVAILABLE_DPA.
        assertEquals(ExperienceStatus.NO_AVAILABLE_DPA, standby.getExperienceStatus());
    }

    private DLRFastPassOffer offer(String facilityId) {
        // The DB id takes the same id;entityType;destination form the service client builds.
        String dbId = facilityId + ";entityType=Attraction;destination=shdr";
        facilities.put(dbId, new Facility.Builder().id(dbId).name("Experience " + facilityId)
                .type(Facility.FacilityDataType.ATTRACTIONS).build());
        // facilityId A2 matches the key in the session's standby-to-premium map.
        Experience experience = new Experience(null, facilityId, "Attraction", null, null, dbId, dbId);
        experience.setExperienceStatus(ExperienceStatus.STANDBY);
        return (DLRFastPassOffer) DLRFastPassOffer.getExperienceOfferSetsToFastPassOfferTransform(facilities,
                Collections.<String, ViewArea>emptyMap(), Collections.<String, ParkEntry>emptyMap(),
                new Date(0), new Date(Long.MAX_VALUE), time, new FacilityDAO(null, time) {
                    @Override
                    public List<FacilityFacet> findFacetsByFacilityId(String id) {
                        return Collections.emptyList();
                    }
                }).apply(new ExperienceOfferSets(experience, Collections.<OfferTime>emptyList()));
    }

    /**
     * Meets the adapter's interface while doing nothing: it saves nothing, returns a null session
     * and offer, and gives empty prices.
     */
    private static class PremiumUtils implements PremiumOfferPropertiesUtils {
        @Override
        public void saveDLRFastPassOffer(DLRFastPassOffer dlrFastPassOffer) {
        }

        @Override
        public DLRFastPassSession getDLRFastPassSession(Activity activity) {
            return null;
        }

        @Override
        public DLRFastPassOffer getDLRFastPassOffer(FastPassOffer offer) {
            return null;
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
        }
    }
}
