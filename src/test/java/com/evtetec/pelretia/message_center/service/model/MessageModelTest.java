/*
 * Checks message-center models that Gson builds from JSON: the flags of UnreadMessageResult, and
 * the read state and receive-time text of BaseMessageModel. Test messages get a time string in
 * yyyy-MM-dd HH:mm:ss form, taken from a Calendar moved back from now. The expected text therefore
 * depends on the clock and the default time zone when the test runs. The two-days-ago case is
 * asserted only when that day is still in the current year.
 */
package com.evtetec.pelretia.message_center.service.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageModelTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Formats test times into the string that the message JSON carries in its time field.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private BaseMessageModel message(Calendar time) {
        return message(format.format(time.getTime()));
    }

    private BaseMessageModel message(String time) {
        return new Gson().fromJson("{\"id\":\"m1\",\"time\":\"" + time + "\",\"isRead\":false}",
                BaseMessageModel.class);
    }

    /**
     * Calendar.add with a negative amount moves back by calendar rules, so going back a day or a
     * year can cross a month or year boundary.
     */
    private static Calendar ago(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar;
    }

    @Test
    public void unreadFlagsComeFromTheirKeysAndDefaultToRead() {
        UnreadMessageResult personal = new Gson().fromJson("{\"personal\":true}", UnreadMessageResult.class);
        assertTrue(personal.isPersonalUnread());
        assertFalse(personal.isBroadcastUnread());
        // One unread kind, personal here, is enough for isMessageUnread.
        assertTrue(personal.isMessageUnread());

        // Absent keys read as false, so an empty object means nothing is unread.
        assertFalse(new Gson().fromJson("{}", UnreadMessageResult.class).isMessageUnread());
    }

    @Test
    public void readStateIsKeptOnTheMessage() {
        BaseMessageModel model = message("2020-01-01 10:00:00");
        assertFalse(model.isRead());
        model.setRead(true);
        assertTrue(model.isRead());
    }

    @Test
    public void receiveTimeIsShownRelativeToNow() {
        // Thirty seconds ago gives the just-received text.
        assertEquals("Message just received",
                message(ago(Calendar.SECOND, 30)).getIntuitiveReceiveTime(context));

        Calendar twoDaysAgo = ago(Calendar.DAY_OF_YEAR, 2);
        Calendar lastYear = ago(Calendar.YEAR, 1);
        String lastYearDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastYear.getTime());
        // A time one year back shows as the full yyyy-MM-dd date, with no clock time.
        assertEquals(lastYearDay, message(lastYear).getIntuitiveReceiveTime(context));
        // Two days back shows month and day only when it falls in the current year, so the check
        // is skipped when it does not, such as early in January.
        if (twoDaysAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            assertEquals(new SimpleDateFormat("MM-dd", Locale.US).format(twoDaysAgo.getTime()),
                    message(twoDaysAgo).getIntuitiveReceiveTime(context));
        }

        // A time that does not parse is returned as given, without failing.
        assertEquals("not a time", message("not a time").getIntuitiveReceiveTime(context));
    }

    @Test
    public void earlierTodayShowsTheClockTimeAndYesterdayItsLabel() {
        // Midnight today is earlier than any run time on the same day, so it shows as the HH:mm
        // clock time.
        Calendar earlier = Calendar.getInstance();
        earlier.set(Calendar.HOUR_OF_DAY, 0);
        earlier.set(Calendar.MINUTE, 0);
        earlier.set(Calendar.SECOND, 0);

        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(earlier.getTime()),
                message(earlier).getIntuitiveReceiveTime(context));
        // Exactly one day back gives the yesterday text.
        assertEquals("Message yesterday received",
                message(ago(Calendar.DAY_OF_YEAR, 1)).getIntuitiveReceiveTime(context));
    }
}
