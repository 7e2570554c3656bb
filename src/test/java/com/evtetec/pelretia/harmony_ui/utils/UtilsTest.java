/*
 * Exercises the Utils singleton with a real context: the button text and enabled state for each
 * prize status, which statuses are clickable, time formatting that follows the device's 12/24-hour
 * setting, the arrival-window or last-day info, the ticket-id suffix and the wallpaper asset id
 * taken from a URL.
 */
package com.evtetec.pelretia.harmony_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.pelretia.harmony_ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Utils utils = Utils.INSTANCE;

    @Test
    public void redeemButtonFollowsThePrizeStatus() {
        Button button = new Button(context);

        // Status matching ignores case, and with a booked prize the last argument picks Redeem for
        // true and See detail for false.
        utils.setButtonStates(context, button, "booked", true);
        assertState(button, R.string.harmony_redeem, true);
        utils.setButtonStates(context, button, "BOOKED", false);
        assertState(button, R.string.harmony_see_detail, true);
        utils.setButtonStates(context, button, "EXPIRED", true);
        assertState(button, R.string.harmony_expired, false);
        // A null flag is accepted, and Redeemed shows its own disabled label.
        utils.setButtonStates(context, button, "Redeemed", null);
        assertState(button, R.string.harmony_redeemed, false);
        // EXCEPTION keeps the Redeem text but disables the button.
        utils.setButtonStates(context, button, "EXCEPTION", true);
        assertState(button, R.string.harmony_redeem, false);
        // a status the screen does not know leaves the button as it was
        utils.setButtonStates(context, button, "In Queue", true);
        assertState(button, R.string.harmony_redeem, false);
    }

    @Test
    public void onlyBookedPrizesOpenTheirDetail() {
        // BOOKED in any case is clickable whatever the flag, including null; every other status
        // and null are not.
        assertTrue(utils.isCanClick("BOOKED", true));
        assertTrue(utils.isCanClick("booked", false));
        assertTrue(utils.isCanClick("BOOKED", null));
        assertFalse(utils.isCanClick("EXPIRED", true));
        assertFalse(utils.isCanClick("Redeemed", true));
        assertFalse(utils.isCanClick("ACTIVED", true));
        assertFalse(utils.isCanClick(null, true));
    }

    @Test
    public void timeSlotFollowsTheDeviceClock() {
        // The locale is fixed so that the 12-hour form renders as "9:05 PM".
        Locale.setDefault(Locale.US);
        // TIME_12_24 in system settings decides between the 24-hour and 12-hour output.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("21:05", utils.getTime(context, "2026-10-01T21:05:00"));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("9:05 PM", utils.getTime(context, "2026-10-01T21:05:00"));
        // A null time gives an empty string rather than throwing.
        assertEquals("", utils.getTime(context, null));
    }

    @Test
    public void timeBasedReasonsShowTheArrivalWindowOthersTheLastDay() {
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        TextView name = new TextView(context);
        TextView value = new TextView(context);

        // When the prize's reason is in the given list of timed reasons, the name reads "arrive
        // between" and the value is start - end in device time.
        utils.setMagicalPrizeTimeInfo(context, name, value, Arrays.asList("PARADE", "SHOW"), "SHOW",
                "2026-10-01T19:30:00", "2026-10-01T20:00:00");
        assertEquals(context.getString(R.string.harmony_arrive_between), name.getText().toString());
        assertEquals("19:30 - 20:00", value.getText().toString());

        // RIDE is not in the list, so the name reads "valid until" and the value is the end's date
        // alone.
        utils.setMagicalPrizeTimeInfo(context, name, value, Arrays.asList("PARADE", "SHOW"), "RIDE",
                "2026-10-01T19:30:00", "2026-10-03T20:00:00");
        assertEquals(context.getString(R.string.harmony_valid_util), name.getText().toString());
        assertEquals("2026-10-03", value.getText().toString());
    }

    @Test
    public void ticketsAreNamedByTheLastFourCharactersOfTheirId() {
        // Nine characters give the last four; the three-character id and null both give an empty
        // string.
        assertEquals("6789", utils.getVidSuffix("123456789"));
        assertEquals("", utils.getVidSuffix("789"));
        assertEquals("", utils.getVidSuffix(null));
    }

    @Test
    public void wallpaperAssetIdIsThePathSegmentAfterTheFourthSlash() {
        // Splitting the URL on "/" gives https:, an empty piece, cdn.example, harmony, autograph,
        // A123 and sign.png, and the expected id is the piece at index 5. The shorter URL has too
        // few pieces and comes back unchanged.
        assertEquals("A123", utils.getWallPaperAssetId("https://cdn.example/harmony/autograph/A123/sign.png"));
        assertEquals("https://cdn.example/sign.png", utils.getWallPaperAssetId("https://cdn.example/sign.png"));
    }

    /**
     * Checks the label against the resolved string and the enabled flag together.
     */
    private void assertState(Button button, int text, boolean enabled) {
        assertEquals(context.getString(text), button.getText().toString());
        assertEquals(enabled, button.isEnabled());
    }
}
