/*
 * Checks the rows of FastPassReviewAndConfirmAdapter by comparing sequences of view types. Each
 * adapter starts with a date header, an optional offer warning, the booking card and its party.
 * The tests then book a modified FastPass, or add the cancelled, overlapping and removed-guest
 * sections, and compare the types that result. Two tests replay the adapter's insert and remove
 * notifications on a copy of the starting types to show the list is told of every row it gains or
 * moves.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassReviewAndConfirmAdapterTest {

    /**
     * View-type codes for each kind of row, as the assertions expect the adapter to report them.
     */
    private static final int DATE_HEADER = 10012;
    private static final int OFFER_WARNING = 10021;
    private static final int CARD = 10020;
    private static final int PARTY = 10003;
    private static final int SEPARATOR = 10024;
    private static final int GREY_BACKGROUND = 10043;
    private static final int CANCELLED_HEADER = 10041;
    private static final int CANCELLED_EXPERIENCE = 10040;
    private static final int OVERLAPPING_HEADER = 10030;
    private static final int REMOVED_GUESTS_HEADER = 10031;
    private static final int GUEST = 10008;

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * A single guest, ana, used as the party of every card and as the removed guests.
     */
    private final List<FastPassPartyMemberModel> party = Lists.<FastPassPartyMemberModel>newArrayList(
            new FastPassPartyMemberOnParty("ana", null, "Ana", "Chen", 0, null, true, true, false, "e-ana", true, true));

    /**
     * Builds a card for 2019-05-01 that starts at the epoch and ends one millisecond later; only
     * the entitlement id changes between calls.
     */
    private static FastPassPartyModel card(String entitlementId) {
        return new FastPassPartyModel.Builder("Ride", 0, "Land", "uri")
                .setDates("2019-05-01", new Date(0), new Date(1))
                .setEntitlementId(entitlementId)
                .build();
    }

    /**
     * offerChanged decides whether the warning row appears, and the date argument matches the
     * card's date.
     */
    private FastPassReviewAndConfirmAdapter adapter(boolean offerChanged, FastPassPartyModel card) {
        return new FastPassReviewAndConfirmAdapter(context, offerChanged, card, "2019-05-01",
                R.string.fp_review_and_confirm_party_title, R.string.fp_review_and_confirm_party_title, party, false,
                new Time());
    }

    /**
     * Calls getItemViewType at every position, giving the sequence each test compares.
     */
    private static List<Integer> viewTypes(FastPassReviewAndConfirmAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Starts from the current types and replays each range notification. Inserted types are read
     * from the adapter at that moment and removed ranges are cut out. For example, inserting 2
     * rows at 3 copies the adapter's types at positions 3 and 4 into the copy at index 3.
     */
    private static List<Integer> shownViewTypes(final FastPassReviewAndConfirmAdapter adapter) {
        final List<Integer> shown = viewTypes(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                shown.addAll(start, viewTypes(adapter).subList(start, start + count));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                shown.subList(start, start + count).clear();
            }
        });
        return shown;
    }

    @Test
    public void aChangedOfferIsWarnedAboutBetweenTheDateAndTheCard() {
        // Without a changed offer the rows are the date header, the card and the party; with one,
        // the warning sits right after the date header.
        assertEquals(Arrays.asList(DATE_HEADER, CARD, PARTY), viewTypes(adapter(false, card("a"))));
        assertEquals(Arrays.asList(DATE_HEADER, OFFER_WARNING, CARD, PARTY), viewTypes(adapter(true, card("a"))));
    }

    @Test
    public void aModifiedFastPassShowsTheNewBookingAboveTheOriginal() {
        FastPassPartyModel original = card("old");
        FastPassPartyModel replacement = card("new");
        FastPassReviewAndConfirmAdapter adapter = adapter(true, original);

        // Expected result: the warning stays second, and two blocks of separator, card and party
        // follow, the new booking above the original. Each card gets a title string marking it as
        // new or as modified.
        adapter.setModifiedFastPassBooked(replacement, party, context.getResources());

        assertEquals(Arrays.asList(DATE_HEADER, OFFER_WARNING, SEPARATOR, CARD, PARTY, SEPARATOR, CARD, PARTY),
                viewTypes(adapter));
        assertEquals(context.getString(R.string.fp_review_and_confirm_new_fastpass_title1), replacement.getModifiedTitle());
        assertEquals(context.getString(R.string.fp_review_and_confirm_modified_fastpass_title1), original.getModifiedTitle());
    }

    @Test
    public void sectionsBelowTheCardShareOneBackgroundAndCancellationsComeFirst() {
        FastPassReviewAndConfirmAdapter adapter = adapter(false, card("a"));

        // Sections are added in the order overlapping, cancellations, then removed guests twice.
        // The expected rows put one grey background and the cancellation block ahead of the
        // overlapping header, and that header still appears for an empty plan list. The two
        // removals share one header and add two guest rows.
        adapter.addOverlappingExperiences(Collections.<UserPlan>emptyList());
        adapter.addExperiencesToBeCancelled(Arrays.asList(new FastPassReviewAndConfirmPartyModel.Builder("Show", 0, "Land", "uri")
                .setDates(new Date(0), new Date(1)).build()));
        adapter.addGuestsRemoved(party);
        adapter.addGuestsRemoved(party);

        assertEquals(Arrays.asList(DATE_HEADER, CARD, PARTY, GREY_BACKGROUND, CANCELLED_HEADER, CANCELLED_EXPERIENCE,
                OVERLAPPING_HEADER, REMOVED_GUESTS_HEADER, GUEST, GUEST), viewTypes(adapter));
    }

    @Test
    public void theListIsToldOfEveryRowAModifiedFastPassMovesOrAdds() {
        FastPassReviewAndConfirmAdapter adapter = adapter(true, card("old"));
        // The copy is taken before the change, so every notification the booking sends is replayed
        // onto it.
        List<Integer> shown = shownViewTypes(adapter);

        adapter.setModifiedFastPassBooked(card("new"), party, context.getResources());

        // Equal lists mean the notifications covered every row the booking moved or added.
        assertEquals(viewTypes(adapter), shown);
    }

    @Test
    public void theListIsToldOfEveryRowTheSectionsBelowTheCardAdd() {
        FastPassReviewAndConfirmAdapter adapter = adapter(false, card("a"));
        // The copy is taken before any section is added, so all four additions are replayed onto
        // it.
        List<Integer> shown = shownViewTypes(adapter);

        adapter.addOverlappingExperiences(Collections.<UserPlan>emptyList());
        adapter.addExperiencesToBeCancelled(Arrays.asList(new FastPassReviewAndConfirmPartyModel.Builder("Show", 0, "Land", "uri")
                .setDates(new Date(0), new Date(1)).build()));
        adapter.addGuestsRemoved(party);
        adapter.addGuestsRemoved(party);

        assertEquals(viewTypes(adapter), shown);
    }
}
