/*
 * Binds rows of the past-prize history adapter and of the general-prize adapter from Gson-parsed
 * party and prize JSON, then reads the visible text and states. Guest labels come from the party's
 * member list: a member with first and last names shows them, a member with only a nickname shows
 * the nickname, and an id missing from the list shows the app's id prefix. Each label is followed
 * by its trailing digits, for example 0001. How many guests a row counts, and which sections it
 * shows, depends on the prize code. A row view rebound for a different prize must reset its
 * button.
 */
package com.evtetec.pelretia.harmony_ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.service.model.ComplexPrize;
import com.evtetec.pelretia.harmony_ui.service.model.PartyData;
import com.evtetec.pelretia.harmony_ui.service.model.VoucherDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PastPrizeHistoryAdapterTest {

    /**
     * Two members: VID0001 has first and last names plus a nickname, and VID0002 has only a
     * nickname. Every party below shares this list.
     */
    private static final String MEMBERS = "\"partyMembers\":["
            + "{\"id\":\"VID0001\",\"annualPass\":true,\"assignedGuest\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"nickname\":\"Annie\"}},"
            + "{\"id\":\"VID0002\",\"annualPass\":false,\"assignedGuest\":{\"nickname\":\"Bo\"}}]";

    /**
     * The test application's context, used to inflate rows and resolve strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void magicPartyCountsEachGuestOnceAcrossItsPrizes() {
        PartyData party = party("{\"prizeCode\":\"SINGLE_MAGIC_PASS\",\"isTitle\":true,\"createTime\":\"2026-10-01\","
                + MEMBERS + ",\"prizeResults\":[{\"prizes\":["
                + "{\"partyGuests\":[" + guest("VID0001") + "," + guest("VID0002") + "],\"experiences\":[{\"facility\":\"F1\"}]},"
                + "{\"partyGuests\":[" + guest("VID0001") + "," + guest("VID0003") + "],\"experiences\":[{\"facility\":\"F2\"}]}]}]}");

        View row = bind(party);

        assertEquals("3", text(row, R.id.group_size_text_view));
        // VID0003 is not among the members, so it gets the id prefix string. A named member shows
        // the names and not the nickname.
        assertEquals("Ann Lee 0001,Bo 0002," + context.getString(R.string.harmony_vid_prefix) + " 0003",
                text(row, R.id.guests_text_view));
        // isTitle true shows the title block.
        assertEquals(View.VISIBLE, row.findViewById(R.id.title_linear_layout).getVisibility());
    }

    @Test
    public void generalPartyListsOneGuestPerTicketAndEStageHidesTheSize() {
        PartyData general = party("{\"prizeCode\":\"GENERAL\",\"isTitle\":false," + MEMBERS + ",\"prizeResults\":["
                + "{\"vid\":\"VID0002\",\"prizeCategory\":\"Voucher Others\",\"ticketName\":\"\"},"
                + "{\"vid\":\"VID0009\",\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"Online\",\"ticketName\":\"\"}]}");

        View row = bind(general);

        assertEquals("2", text(row, R.id.group_size_text_view));
        assertEquals("Bo 0002," + context.getString(R.string.harmony_vid_prefix) + " 0009", text(row, R.id.guests_text_view));
        // isTitle false hides the title block.
        assertEquals(View.GONE, row.findViewById(R.id.title_linear_layout).getVisibility());

        PartyData eStage = party("{\"prizeCode\":\"E_STAGE\",\"isTitle\":false," + MEMBERS + ",\"prizeResults\":["
                + "{\"vid\":\"VID0001\",\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"Offline\",\"ticketName\":\"\"}]}");

        row = bind(eStage);

        assertEquals(View.GONE, row.findViewById(R.id.group_size_linear_layout).getVisibility());
        // "Stage title" is the string handed to the adapter constructor in bind.
        assertEquals("Stage title", text(row, R.id.past_prize_text));
        assertEquals("Ann Lee 0001", text(row, R.id.guests_text_view));
    }

    @Test
    public void aWallpaperShownInARowThatHeldAnExpiredVoucherCanBeDownloaded() {
        ComplexPrize voucher = new Gson().fromJson("{\"vid\":\"VID0002\",\"prizeCategory\":\"Voucher Others\",\"status\":\"EXPIRED\"}",
                ComplexPrize.class);
        ComplexPrize wallpaper = new Gson().fromJson("{\"vid\":\"VID0001\",\"prizeCategory\":\"Physical Prize\",\"prizeType\":\"Online\"}",
                ComplexPrize.class);
        // A dynamic proxy answers every analytics call with null, so no analytics implementation
        // is needed.
        AnalyticsHelper analytics = (AnalyticsHelper) Proxy.newProxyInstance(AnalyticsHelper.class.getClassLoader(),
                new Class<?>[]{AnalyticsHelper.class}, (proxy, method, args) -> null);
        GeneralPrizeAdapter adapter = new GeneralPrizeAdapter(context, R.layout.item_lucky_general_result,
                Arrays.asList(voucher, wallpaper), new GeneralPrizeAdapter.GeneralPrizeAdapterListener() {
                    @Override
                    public void navigateToWallPaperActivity(String downloadUrl, String recordDate) {
                    }

                    @Override
                    public void navigateToVoucherActivity(VoucherDetail detailData) {
                    }
                }, analytics);
        BaseHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        Button button = holder.itemView.findViewById(R.id.result_redeem);
        adapter.onBindViewHolder(holder, 0);
        assertFalse(button.isEnabled());

        // the same row view reused for the wallpaper
        adapter.onBindViewHolder(holder, 1);

        assertEquals(context.getString(R.string.harmony_download), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    /**
     * Each party guest is BOOKED and has an empty nickname, so names come from the member list.
     */
    private static String guest(String vid) {
        return "{\"guestId\":\"" + vid + "\",\"status\":\"BOOKED\",\"nickName\":\"\"}";
    }

    private static PartyData party(String json) {
        return new Gson().fromJson(json, PartyData.class);
    }

    private View bind(PartyData party) {
        // Every facility lookup returns null, so rows are bound with no facility data. The
        // constructor arguments are null because lookups never reach them.
        FacilityDAO noFacilities = new FacilityDAO(null, null) {
            @Override
            public Facility fuzzyFindWithId(String facilityId) {
                return null;
            }
        };
        // The title string given here is what E_STAGE rows show.
        PastPrizeHistoryAdapter adapter = new PastPrizeHistoryAdapter(context, R.layout.item_lucky_history_past,
                Arrays.asList(party), "Stage title", noFacilities);
        // Views are created under a throwaway FrameLayout and bound at position 0, the only party.
        BaseHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
