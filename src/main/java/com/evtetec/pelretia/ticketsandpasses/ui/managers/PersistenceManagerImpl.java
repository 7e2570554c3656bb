/*
 * Stores per-guest entitlement snapshots with Java serialization and restores them. A write
 * creates the entitlements directory under getFilesDir when it is missing and replaces any earlier
 * file for the same swid. A read deserializes the file. For a successful event that carries both
 * calendars and entitlements, it passes the stored calendar ids, calendars and names to
 * CalendarDataManager and rebuilds the event with the manager's calendar data. Failures on either
 * side are logged and swallowed, so callers see only a skipped write or a null read.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

/**
 * Keeps one serialized EntitlementsDataEvent per guest in the app's files directory, in a file
 * named after the guest's swid. The calendar data of an event is not serialized, so a read
 * rebuilds it through the calendar data manager.
 */
public class PersistenceManagerImpl implements PersistenceManager {

    private static final String ENTITLEMENTS_DIRECTORY = "entitlements";

    private final Context context;
    private final CalendarDataManager calendarDataManager;

    @Inject
    public PersistenceManagerImpl(Context context, CalendarDataManager calendarDataManager) {
        this.context = context;
        this.calendarDataManager = calendarDataManager;
    }

    @Override
    public void writeEntitlementsToDisk(String swid, EntitlementsDataEvent entitlementsDataEvent) {
        File directory = new File(context.getFilesDir(), ENTITLEMENTS_DIRECTORY);
        // isDirectory is checked first because mkdirs returns false for a directory that already
        // exists, which would otherwise abort every write after the first.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            DLog.e("Cannot create %s", directory);
            return;
        }
        // try-with-resources closes the stream even when writeObject throws. The swid is used as
        // the file name as given, so a read must pass the same string.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, swid)))) {
            out.writeObject(entitlementsDataEvent);
        } catch (IOException e) {
            // A failed write can leave a truncated file behind. Reading it back throws an
            // IOException, so the read returns null.
            DLog.e(e, "Error writing the entitlements of %s", swid);
        }
    }

    /**
     * Null when nothing was written under this name or the file cannot be read back.
     */
    @Override
    public EntitlementsDataEvent retrieveEntitlementsFromDisk(String fileName) {
        File file = new File(new File(context.getFilesDir(), ENTITLEMENTS_DIRECTORY), fileName);
        if (!file.isFile()) {
            return null;
        }
        EntitlementsDataEvent stored;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            stored = (EntitlementsDataEvent) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            DLog.e(e, "Error reading the entitlements in %s", fileName);
            return null;
        }
        // Failed events, events without calendars and events without entitlements are returned as
        // read, with no rebuilt calendar data.
        if (!stored.isSuccess() || !stored.containsCalendars() || stored.getEntitlements() == null) {
            return stored;
        }
        // This update runs before getCalendarDataInstance below, and the rebuilt event takes its
        // calendar data from that instance.
        calendarDataManager.updateTicketCalendarMap(stored.getEntitlements(), stored.getCalendarIds(),
                stored.getCalendars(), stored.getCalendarNames());
        // The stored values are copied one by one, and only the calendar data comes from the
        // manager. containsCalendars can be set to true because the check above already required
        // it.
        return new EntitlementsDataEvent.Builder()
                .setEntitlements(stored.getEntitlements())
                .setCalendarData(calendarDataManager.getCalendarDataInstance())
                .setCalendarIds(stored.getCalendarIds())
                .setCalendars(stored.getCalendars())
                .setCalendarNames(stored.getCalendarNames())
                .setContainsCalendars(true)
                .setIsContentComplete(stored.isContentComplete())
                .setIsEmptyAccount(stored.isEmptyAccount())
                .setIsOfflineCopy(stored.isOfflineCopy())
                .setOfflineCopyStamp(stored.getOfflineCopyTimeStamp())
                .setListOfEntitlementsResponse(stored.getListOfEntitlementsResponse())
                .setIsOfflineCopyForFirstLogin(stored.isOfflineCopyForFirstLogin())
                .build();
    }
}
