/*
 * Round-trips an entitlements event through PersistenceManagerImpl. One instance writes an offline
 * copy under a guest id, and a second new instance reads it back, so the read cannot rely on
 * fields of the writing object. The read event keeps its entitlements, offline flag, timestamp and
 * stored calendars. Its calendar data is built again through CalendarDataManagerImpl. A guest id
 * that was never written reads back as null.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The offline copy of a guest's entitlements: written under the guest's swid, read back with the
 * calendars rebuilt, and nothing for a guest never written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistenceManagerImplTest {

    @Test
    public void aWrittenCopyComesBackWithItsCalendarsRebuilt() {
        Application context = RuntimeEnvironment.getApplication();
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        // The end falls one day after the start, matching the two days given to setNumOfDays.
        end.add(Calendar.DATE, 1);
        Entitlement ticket = new DatedTicketEntitlement.Builder().setStartDate(start).setEndDate(end).setNumOfDays(2)
                .setEntitlementId("VID000111").build();
        // One calendar date with a name key and a colour; the key blockedOut ties the date to its
        // entry in the names map below.
        List<CalendarDates> days = Collections.singletonList(new CalendarDates("2024-03-02", "blockedOut", "#111111"));
        // The calendar is keyed by the entitlement id, which is also the only calendar id listed
        // in the event.
        Map<String, CalendarDetail> calendars = Collections.singletonMap("VID000111", new CalendarDetail(days));
        Map<String, CalendarNameDetail> names = Collections.singletonMap("blockedOut",
                new CalendarNameDetail("Blocked out", "Blocked out"));
        // createOfflineCopy gives the event the offline flag and timestamp that are checked after
        // the read.
        EntitlementsDataEvent event = new EntitlementsDataEvent.Builder()
                .setEntitlements(Collections.singletonList(ticket)).setCalendarIds(Collections.singletonList("VID000111"))
                .setCalendars(calendars).setCalendarNames(names).setContainsCalendars(true)
                .setIsContentComplete(true).build().createOfflineCopy();

        // The swid key is the only link between write and read; reading with another id finds
        // nothing.
        new PersistenceManagerImpl(context, new CalendarDataManagerImpl(context)).writeEntitlementsToDisk("{GUEST-1}", event);
        EntitlementsDataEvent read = new PersistenceManagerImpl(context, new CalendarDataManagerImpl(context))
                .retrieveEntitlementsFromDisk("{GUEST-1}");

        assertEquals("VID000111", read.getEntitlements().get(0).getEntitlementId());
        assertTrue(read.isOfflineCopy());
        // The timestamp is stored with the copy, not taken again at read time.
        assertEquals(event.getOfflineCopyTimeStamp(), read.getOfflineCopyTimeStamp());
        assertEquals("#111111", read.getCalendars().get("VID000111").getDates().get(0).getCalendarColor());
        // the calendar data is not serialized; it is built again from the stored calendars
        assertNull(event.getCalendarData());
        // The rebuilt master map holds a list of size 1 under the ticket's id, built from the one
        // stored calendar date.
        assertEquals(1, read.getCalendarData().getMasterTicketCalendarMap().get("VID000111").size());
    }

    @Test
    public void aGuestWithoutACopyReadsNothing() {
        Application context = RuntimeEnvironment.getApplication();
        // Reading a guest id that was never written returns null, not an empty event.
        assertNull(new PersistenceManagerImpl(context, new CalendarDataManagerImpl(context))
                .retrieveEntitlementsFromDisk("{NOBODY}"));
    }
}
