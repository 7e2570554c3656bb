/*
 * Tests how parties are grouped by operational date, whether a day offers anything cancelable, and
 * that a group's end date survives a Parcel round trip and takes part in the date comparator. The
 * builder helper lets each test vary the date, the start time and the all versus cancelable
 * entitlement lists separately.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassPartyModelGroupByDateTest {

    /**
     * Every party lasts one hour (3,600,000 ms) from startMillis. The entitlement id is added to
     * the name so each party is distinguishable.
     */
    static FastPassPartyModel party(String entitlementId, String operationalDate, long startMillis,
            List<String> entitlements, List<String> cancelable) {
        return new FastPassPartyModel.Builder("Ride " + entitlementId, 0, "Land", "uri")
                .setDates(operationalDate, new Date(startMillis), new Date(startMillis + 3_600_000L))
                .setEntitlementId(entitlementId)
                .setAllEntitlementsIds(Lists.newArrayList(entitlements))
                .setAllCancelableEntitlements(Lists.newArrayList(cancelable))
                .build();
    }

    @Test
    public void partiesAreGroupedByOperationalDateInDateAndStartTimeOrder() {
        // The inputs are deliberately out of date and time order.
        FastPassPartyModel mayTwoLate = party("a", "2019-05-02", 5_000, Collections.<String>emptyList(), Collections.<String>emptyList());
        FastPassPartyModel mayOne = party("b", "2019-05-01", 9_000, Collections.<String>emptyList(), Collections.<String>emptyList());
        FastPassPartyModel mayTwoEarly = party("c", "2019-05-02", 1_000, Collections.<String>emptyList(), Collections.<String>emptyList());

        List<FastPassPartyModelGroupByDate> groups = FastPassPartyModelGroupByDate
                .transformFastPassPartyModelToFastPassPartyModelGroupByDate(Arrays.asList(mayTwoLate, mayOne, mayTwoEarly));

        // The earlier date's group comes first. Within a date, parties are ordered by start time,
        // so 1,000 comes before 5,000.
        assertEquals(2, groups.size());
        assertEquals("2019-05-01", groups.get(0).getDate());
        assertEquals(Arrays.asList(mayOne), groups.get(0).getFastPassPartyModelList());
        assertEquals("2019-05-02", groups.get(1).getDate());
        assertEquals(Arrays.asList(mayTwoEarly, mayTwoLate), groups.get(1).getFastPassPartyModelList());
    }

    @Test
    public void aDayCanBeCancelledWhenAnyOfItsPartiesHasACancelableEntitlement() {
        // locked has an entitlement, but none of them is cancelable.
        FastPassPartyModel locked = party("a", "2019-05-01", 1_000, Arrays.asList("e1"), Collections.<String>emptyList());
        FastPassPartyModel open = party("b", "2019-05-01", 2_000, Arrays.asList("e2"), Arrays.asList("e2"));

        assertFalse(new FastPassPartyModelGroupByDate("2019-05-01", Lists.newArrayList(locked)).atLeastOnePartyCanBeCancelled());
        // Adding one party with a cancelable entitlement makes the whole day cancelable.
        assertTrue(new FastPassPartyModelGroupByDate("2019-05-01", Lists.newArrayList(locked, open)).atLeastOnePartyCanBeCancelled());
    }

    @Test
    public void aGroupKeepsItsEndDateThroughAParcel() {
        // span carries an end date, while sameDay has none.
        FastPassPartyModelGroupByDate span = new FastPassPartyModelGroupByDate("2019-05-01", Lists.<FastPassPartyModel>newArrayList());
        span.setEndDate("2019-05-03");
        FastPassPartyModelGroupByDate sameDay = new FastPassPartyModelGroupByDate("2019-05-01", Lists.<FastPassPartyModel>newArrayList());

        Parcel parcel = Parcel.obtain();
        span.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FastPassPartyModelGroupByDate restored = FastPassPartyModelGroupByDate.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // the comparator orders by date, then by end date
        assertEquals(0, FastPassPartyModelGroupByDate.getFastPassPartyModelGroupByDateComparatorByOpDate().compare(span, restored));
        // A group with the same date but no end date is expected to sort before one that has an
        // end date.
        assertTrue(FastPassPartyModelGroupByDate.getFastPassPartyModelGroupByDateComparatorByOpDate().compare(sameDay, restored) < 0);
    }
}
