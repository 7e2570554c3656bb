package com.evtetec.pelretia.service.util;

import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Some utility methods that use the profile  */
public class ProfileUtils {

    /**
     * Calculates age from a given birthday
     *
     * @param birthday string date to be parsed
     * @return the age
     */
    public static int calculateAge(String birthday) {
        // Null, empty or unparseable birthdays give 0, the same result as a real age of 0.
        if(!Strings.isNullOrEmpty(birthday)) {
            Calendar calendar = Calendar.getInstance();
            try {
                // The parser is lenient by default, so a month of 13 rolls into the next year
                // instead of failing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                calendar.setTimeInMillis(simpleDateFormat.parse(birthday).getTime());
            } catch (ParseException ex) {
                return 0;
            }

            return calculateAge(calendar);
        }

        return 0;
    }

    /**
     * Calculates age from a given birthday
     *
     * @param birthDay calendar date
     * @return the age
     */
    public static int calculateAge(Calendar birthDay) {
        int age = 0;

        if(null != birthDay) {
            Calendar today = Calendar.getInstance();

            age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);

            int m1 = today.get(Calendar.MONTH);
            int m2 = birthDay.get(Calendar.MONTH);

            int d1 = today.get(Calendar.DAY_OF_MONTH);
            int d2 = birthDay.get(Calendar.DAY_OF_MONTH);

            // One year is taken off until the birthday has come round: born in June, checked in
            // May thirty years later, the age is 29.
            if ((m1 < m2) || (m1 == m2 && d1 < d2)) {
                age--;
            }
        }

        return age;
    }
}
