/*
 * Tests the row bookkeeping of SHDRPremiumSelectExperienceAdapter through
 * RecyclerView.AdapterDataObserver callbacks. Each test builds the adapter with a park and two
 * null arguments. It optionally puts a loading row or an opening header in place, then registers
 * an observer that records inserted and removed ranges. Experiences are added as
 * SHDRPremiumOfferByGroup entries, and the tests check both the final item count and the exact
 * positions reported when rows come and go.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOfferByGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SHDRPremiumSelectExperienceAdapterTest {

    @Test
    public void removingTheExperiencesTakesOutTheBundleRowsToo() {
        // The park carries the empty-experiences string resource. The adapter's last two
        // constructor arguments are null in every test in this class.
        FastPassPark park = new FastPassPark("shdr", "shdr", R.string.premium_fp_empty_experiences_availability,
                0, true, false, 0);
        SHDRPremiumSelectExperienceAdapter adapter = new SHDRPremiumSelectExperienceAdapter(
                RuntimeEnvironment.getApplication(), park, null, null);
        // One group at index 0 with one offer and one bundle (flagged withIsBundle(true)) gives
        // three rows: the group, the bundle and the offer.
        SHDRPremiumBundle.Builder bundle = new SHDRPremiumBundle.Builder();
        bundle.withStoreId("bundle").withIsBundle(true).withFacilityDbId("bundle");
        SHDRPremiumOffer offer = new SHDRPremiumOffer.Builder().withStoreId("offer").withFacilityDbId("offer").build();
        adapter.addExperiences(Collections.singletonList(new SHDRPremiumOfferByGroup(0,
                Collections.singletonList(offer), Collections.singletonList(bundle.build()))));
        // A one-element array lets the anonymous observer accumulate a count. It adds up itemCount
        // over every removal callback, so the test passes whether the rows leave in one range or
        // in several.
        final int[] removed = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] += itemCount;
            }
        });

        adapter.removeExperiences();

        // No row is left behind after removal: the count drops to zero with no placeholder.
        assertEquals(0, adapter.getItemCount());
        assertEquals(3, removed[0]);
    }

    @Test
    public void addingAndRemovingTheExperiencesReportsWhereTheirRowsAre() {
        SHDRPremiumSelectExperienceAdapter adapter = new SHDRPremiumSelectExperienceAdapter(RuntimeEnvironment.getApplication(),
                new FastPassPark("shdr", "shdr", R.string.premium_fp_empty_experiences_availability, 0, true, false, 0), null, null);
        // The loading row is added before the observer exists, so its insertion is not logged, but
        // its later removal is.
        adapter.showLoading();
        // Each insert is logged as " +start,count" and each removal as " -start,count", in call
        // order. The expected string therefore checks both positions and sequence.
        StringBuilder changes = new StringBuilder();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.append(" +").append(positionStart).append(',').append(itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.append(" -").append(positionStart).append(',').append(itemCount);
            }
        });
        SHDRPremiumBundle.Builder bundle = new SHDRPremiumBundle.Builder();
        bundle.withStoreId("bundle").withIsBundle(true).withFacilityDbId("bundle");
        SHDRPremiumOffer offer = new SHDRPremiumOffer.Builder().withStoreId("offer").withFacilityDbId("offer").build();

        // Adding the experiences first takes out the loading row, then inserts the three rows of
        // the group.
        adapter.addExperiences(Collections.singletonList(new SHDRPremiumOfferByGroup(0,
                Collections.singletonList(offer), Collections.singletonList(bundle.build()))));
        adapter.removeExperiences();

        // the loading row (row 0) goes, then the group, its bundle and its offer come in at rows 0 to 2, and go from there
        assertEquals(" -0,1 +0,3 -0,3", changes.toString());
    }

    @Test
    public void removingAGroupWithNoOfferListTakesOutItsRow() {
        SHDRPremiumSelectExperienceAdapter adapter = new SHDRPremiumSelectExperienceAdapter(RuntimeEnvironment.getApplication(),
                new FastPassPark("shdr", "shdr", R.string.premium_fp_empty_experiences_availability, 0, true, false, 0), null, null);
        // A group whose offer and bundle lists are both null still has a row of its own, and
        // removeExperiences must take that row out without its lists.
        adapter.addExperiences(Collections.singletonList(new SHDRPremiumOfferByGroup(0, null, null)));

        adapter.removeExperiences();

        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void theDownMessageReportsTheOpeningHeadersRemoval() {
        SHDRPremiumSelectExperienceAdapter adapter = new SHDRPremiumSelectExperienceAdapter(RuntimeEnvironment.getApplication(),
                new FastPassPark("shdr", "shdr", R.string.premium_fp_empty_experiences_availability, 0, true, false, 0), null, null);
        // The opening header is placed at row 0 before the observer is registered, so only the
        // changes made by showDownEmptyView are logged.
        adapter.addOpending();
        StringBuilder changes = new StringBuilder();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.append(" +").append(positionStart).append(',').append(itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.append(" -").append(positionStart).append(',').append(itemCount);
            }
        });

        adapter.showDownEmptyView();

        // the header (row 0) goes and the message takes row 0
        assertEquals(" -0,1 +0,1", changes.toString());
    }
}
