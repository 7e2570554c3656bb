/*
 * Checks DateUtils.getDiffYears(birth, today), the whole number of years between two calendars. A
 * year is counted only once today's month and day reach the birth month and day, and a birth after
 * today gives a negative count.
 */
package com.evtetec.pelretia.family_and_friends_ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    private static Calendar date(int year, int month, int day) {
        // GregorianCalendar months start at 0, which is why the tests pass Calendar constants and
        // never bare month numbers.
        return new GregorianCalendar(year, month, day);
    }

    @Test
    public void ageCountsAYearOnlyOnceTheBirthdayIsReached() {
        Calendar today = date(2026, Calendar.JUNE, 15);
        // Exactly ten years gives 10. One day short of the birthday gives 9, and a birthday a
        // month away also gives 9.
        assertEquals(10, DateUtils.getDiffYears(date(2016, Calendar.JUNE, 15), today));
        assertEquals(9, DateUtils.getDiffYears(date(2016, Calendar.JUNE, 16), today));
        assertEquals(9, DateUtils.getDiffYears(date(2016, Calendar.JULY, 1), today));
        // A birth earlier in the same year gives 0.
        assertEquals(0, DateUtils.getDiffYears(date(2026, Calendar.JANUARY, 1), today));
    }

    @Test
    public void aBirthDateAfterTodayGivesANegativeAge() {
        Calendar today = date(2026, Calendar.JUNE, 15);
        // One day in the future gives -1 rather than 0, and a birth early in the year three years
        // on gives -3, so negative values are not cut off at zero.
        assertEquals(-1, DateUtils.getDiffYears(date(2026, Calendar.JUNE, 16), today));
        assertEquals(-3, DateUtils.getDiffYears(date(2029, Calendar.JANUARY, 1), today));
    }

    @Test
    public void leapDayBirthdayIsReachedOnlyInMarchOfCommonYears() {
        // A leap-day birth has no matching day in a common year.
        Calendar leapBorn = date(2020, Calendar.FEBRUARY, 29);
        // On the last day of February of a common year, six years on, the count is still 5. It
        // becomes 6 on the first of March.
        assertEquals(5, DateUtils.getDiffYears(leapBorn, date(2026, Calendar.FEBRUARY, 28)));
        assertEquals(6, DateUtils.getDiffYears(leapBorn, date(2026, Calendar.MARCH, 1)));
    }
}
