package com.evtetec.pelretia.family_and_friends_ui.util;

import java.util.Calendar;

/**
 * Date arithmetic for guest ages.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Whole years from first to last: the age on the last date of someone born on the first. A
     * year counts only once its month and day are reached, so the result is negative when first
     * comes after last.
     */
    public static int getDiffYears(Calendar first, Calendar last) {
        int diff = last.get(Calendar.YEAR) - first.get(Calendar.YEAR);
        if (first.get(Calendar.MONTH) > last.get(Calendar.MONTH)
                || (first.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                && first.get(Calendar.DAY_OF_MONTH) > last.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return diff;
    }
}
