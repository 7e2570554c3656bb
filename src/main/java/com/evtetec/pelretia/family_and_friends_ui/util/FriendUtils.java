/*
 * Conversions and display helpers for guest data: joining name parts, mapping ages between text
 * and numbers, deriving a birthday from an age, parsing picker dates and loading circular avatars.
 * Ages use 18 for the "18+" bucket and 0 for "Infant". Those two constants drive convertAgeToInt,
 * convertAgeToString and getAgeText, so changing one affects all three.
 */
package com.evtetec.pelretia.family_and_friends_ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.family_and_friends_ui.R;
import com.evtetec.pelretia.family_and_friends_ui.model.UIFriend;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.widget.CropCircleTransformation;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FriendUtils {

    /**
     * Null and empty parts are dropped before joining with single spaces. For example, ("", "A",
     * null, "B", "") gives "A B" with no doubled spaces, and all-empty input gives an empty
     * string.
     */
    public static String getUserFullName(String title, String firstName, String middleName,
                                         String lastName, String suffix) {
        return Joiner.on(" ")
                .skipNulls()
                .join(
                        Strings.emptyToNull(title),
                        Strings.emptyToNull(firstName),
                        Strings.emptyToNull(middleName),
                        Strings.emptyToNull(lastName),
                        Strings.emptyToNull(suffix));
    }

    /**
     * Only the exact strings "18+" and "Infant" are special. Any other text goes through
     * Integer.valueOf, which throws NumberFormatException for non-numeric input.
     */
    public static int convertAgeToInt(String age) {
        return (age.equals("18+"))
                ? AGE_18
                : ((age.equals("Infant"))
                ? AGE_INFANT
                : Integer.valueOf(age));
    }

    /**
     * Every age from 18 up becomes "18+", so converting 25 and back yields 18. Only exactly 0
     * becomes "Infant", and a negative age comes out as its digits.
     */
    public static String convertAgeToString(int age) {
        return (age >= AGE_18)
                ? "18+"
                : ((age == AGE_INFANT)
                    ? "Infant"
                    : String.valueOf(age));
    }

    public static void loadAvatar(final ImageView avatar, String pictureUrl, int placeholderResId) {
        Picasso.get()
                .load(pictureUrl)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .fit()
                .transform(new CropCircleTransformation())
                .into(avatar);
    }

    /**
     * Month, day and time are kept from birthday, or from the current moment when birthday is
     * empty or unparseable. Only the year changes, to the current year minus the age. "Infant"
     * keeps the current year, and "18+" gives the current year minus 18. The output uses
     * datePattern, the same pattern used to parse the input.
     */
    public static String calculateBirthdayFromAge(String selectedAge, String birthday, String datePattern) {
        final int age = convertAgeToInt(selectedAge);
        final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        final Calendar cal = Calendar.getInstance(Locale.US);
        if (Strings.isNullOrEmpty(birthday)) {
            cal.setTime(new Date());
        } else {
            try {
                cal.setTime(dateFormat.parse(birthday));
            } catch (ParseException e) {
                cal.setTime(new Date());
            }
        }
        final Calendar today = Calendar.getInstance(Locale.US);
        today.setTime(new Date());
        final int year = today.get(Calendar.YEAR) - age;
        cal.set(Calendar.YEAR, year);

        return dateFormat.format(cal.getTime());
    }

    /**
     * If parsing fails, the Calendar holds the current date instead and an error is logged.
     */
    public static Calendar getCalendarFromDatePickerString(String date, String datePattern) {
        final Calendar cal = Calendar.getInstance(Locale.US);
        final SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            cal.setTime(new Date());
            DLog.e(e, "The date could not be parsed");
        }
        return cal;
    }

    private static final int AGE_18 = 18;
    private static final int AGE_INFANT = 0;

    /**
     * Unlike convertAgeToString, both zero and negative ages get the infant text. Ages 1 to 17
     * fill the friend_item_age placeholder, so 7 gives that string with 7.
     */
    public static String getAgeText(Context context, int age) {
        if (age >= AGE_18) {
            return context.getString(R.string.friend_item_age_18);
        } else if (age <= AGE_INFANT) {
            return context.getString(R.string.friend_item_age_infant);
        } else {
            return context.getString(R.string.friend_item_age, age);
        }
    }

    /**
     * The parts are appended in name order. Title and suffix are each passed to ProfileUtils
     * together with their display array and the matching accessibility array.
     */
    public static String getGuestFullNameForAccessibility(final Context context, final UIFriend guest) {
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);

        contentDescriptionBuilder.append(
                ProfileUtils.getHomologousStringForAccessibility(
                        guest.getTitle(),
                        context.getResources().getStringArray(R.array.titles),
                        context.getResources().getStringArray(R.array.accessibility_titles)));
        contentDescriptionBuilder.append(guest.getFirstName());
        contentDescriptionBuilder.append(guest.getMiddleName());
        contentDescriptionBuilder.append(guest.getLastName());
        contentDescriptionBuilder.append(ProfileUtils.getHomologousStringForAccessibility(
                guest.getSuffix(),
                context.getResources().getStringArray(R.array.suffix),
                context.getResources().getStringArray(R.array.accessibility_suffix)));

        return contentDescriptionBuilder.build();
    }

}
