/*
 * Static helpers for the profile screens: reshaping link spans in a TextView's text, looking up
 * resources by name, mapping marketing subscription codes to yes/no choices, building a person's
 * full name in plain, labelled and spoken forms, and checking registration age. The name builders
 * all end in getUserFullName, so the same formatting template and whitespace clean-up apply to
 * every variant. The minimum registration age and the cached country list live in shared
 * preferences, and the country list is stored under a key that depends on the current environment
 * language.
 */
package com.evtetec.pelretia.profile_ui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.profile_ui.R;
import com.evtetec.pelretia.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.pelretia.support.font.URLSpanNoUnderline;
import com.evtetec.pelretia.service.model.ManagedGuestAffiliation;
import com.evtetec.pelretia.service.model.Profile;
import com.evtetec.pelretia.service.model.Subscription;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.service.model.country.CountryList;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.input.DatePickerTextField;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileUtils {

    /**
     * Removes the underlines to URLSpans in a string.
     *
     * @param contentDescription
     */
    public static void removeUnderlines(TextView contentDescription) {
        // The method works on a copy of the text, so the TextView changes only at the final
        // setText. Each URLSpan is replaced by a URLSpanNoUnderline with the same URL and range,
        // and the original span flags are dropped in favour of 0.
        Spannable s = new SpannableString(contentDescription.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        contentDescription.setText(s);
    }

    /**
     * Accessibility: Adds the link text to the description of the URLSpans.
     *
     * @param context
     * @param contentDescription
     * @return
     */
    public static CharSequence createContentDescriptionAddingLinkTextToURLs(Context context, TextView
            contentDescription) {
        // Two copies are kept: spannable keeps the original span positions, while charSequence is
        // plain text that is rebuilt once for each link.
        Spannable spannable = new SpannableString(contentDescription.getText());
        CharSequence charSequence = contentDescription.getText().toString();
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        CharSequence linkText = context.getString(R.string.profile_accessibility_disney_communications_link);
        for (int c = 0; c < spans.length; c++) {
            // Each earlier insertion shifts later text by the link text's length, so the offset is
            // that length times the loop index. For example, with spans ending at 9 and 21 and a
            // link text of length 6, the text is inserted at 9 and then at 21 + 6 = 27.
            int position = spannable.getSpanEnd(spans[c]) + (linkText.length() * c);
            String partWichContainsLink1 = charSequence.toString().substring(0, position);
            String partWichContainsLink2 = charSequence.toString().substring(position);
            ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(
                    contentDescription.getContext());
            contentDescriptionBuilder.append(partWichContainsLink1);
            contentDescriptionBuilder.append(linkText.toString());
            contentDescriptionBuilder.append(partWichContainsLink2);
            // charSequence is replaced on every pass, so the next position is measured against
            // text that already contains the earlier insertions.
            charSequence = contentDescriptionBuilder.build();
        }

        Spannable updatedSpanable = new SpannableString(charSequence);

        // set the same spans and flags
        for (int k = 0; k < spans.length; k++) {
            URLSpan span = spans[k];
            updatedSpanable.setSpan(span, spannable.getSpanStart(span) + (linkText.length() * k), spannable
                            .getSpanEnd(span) + (linkText.length() * k),
                    spannable.getSpanFlags(span));
        }

        return updatedSpanable;
    }

    /**
     * This will return the android resource id {@link Integer} id based on a String key, the key has to
     * be exactly the name of the resource.
     *
     * @param name     the name to look for the resource.
     * @param def_type the type of resource (inside of the context's Resources).
     * @param context  the context to look for the identifier.
     * @return and {@link Integer} representing the id of the resource in the Android system, 0 if no resource is found
     */
    public static int getResourceIdentifier(String name, String def_type, Context context) {
        // name is the bare resource name, without a type prefix, and def_type is a resource type
        // such as "string" or "drawable". The lookup is done in the app's own package.
        return context.getResources().getIdentifier(name,
                def_type, context.getPackageName());
    }

    /**
     * Process the user's information to detect the subscriptions the use has selected/unselected
     *
     * @param profile     the use's information
     * @param subscribers the searchable list of terms to look in the user's information
     * @return
     */
    public static Map<String, Boolean> getMarketingUserSelection(final Profile profile, List<String> subscribers) {
        // When the profile has no subscriptions, or an empty list, every requested code maps to
        // false.
        boolean hasSubscribers = profile.getSubscriptions() != null && !profile.getSubscriptions().isEmpty();
        // match the codes ignoring case and record whether each one is subscribed
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        for (String subscriber : subscribers) {
            boolean found = false;

            if (hasSubscribers) {
                // The inner loop does not stop at the first match. If several subscriptions match
                // the same code ignoring case, the last one's isSubscribed value wins.
                for (Subscription subscription : profile.getSubscriptions()) {
                    if (subscriber.equalsIgnoreCase(subscription.getCode())) {
                        // allow find match if it's in the list
                        found = true;
                        map.put(subscriber, subscription.isSubscribed());
                    }
                }
            }
            /*
             * Handles the scenario in which there's no Subscriptions field in the
             * Profile response at all for this key (treated as not subscribed)
             */
            if (!found) {
                // The map holds one entry for each distinct subscriber string. Entries that differ
                // only in case, such as "News" and "news", stay as separate keys.
                map.put(subscriber, false);
            }

        }
        return map;
    }

    public static String getUserFullName(String title, String firstName, String middleName,
                                         String lastName, String suffix, Context context) {
        // nullToEmpty keeps "null" out of the formatted text. trim and the \s+ collapse then
        // remove the gaps left by missing parts, so if the template separates the parts with
        // spaces, a null title and middle name still give "Ana Ruiz".
        String userFullName = String.format(context.getResources().getString(
                R.string.profile_row_full_name),
                Strings.nullToEmpty(title),
                Strings.nullToEmpty(firstName),
                Strings.nullToEmpty(middleName),
                Strings.nullToEmpty(lastName), Strings.nullToEmpty(suffix)).trim().replaceAll("\\s+", " ");

        return userFullName;
    }

    public static String getUserFullName(UserMinimumProfile userMinimumProfile, Context context) {
        return getUserFullName(userMinimumProfile.getTitle(), userMinimumProfile.getFirstName(),
                userMinimumProfile.getMiddleName(), userMinimumProfile.getLastName(), userMinimumProfile.getSuffix(), context);
    }

    public static String getUserFullNameWithMeTag(UserMinimumProfile userMinimumProfile, Context context) {
        String userFullName = getUserFullName(userMinimumProfile, context);
        // The plain full name is wrapped in the fullname_with_me_label template.
        String userFullNameWithMeTag = context.getString(R.string.fullname_with_me_label, userFullName);
        return userFullNameWithMeTag;
    }


    public static String getManagedGuestFullName( ManagedGuestAffiliation.ManagedGuestProfile managedGuestProfile, Context context) {

        ManagedGuestAffiliation.ManagedGuestProfileName managedGuestProfileName =  managedGuestProfile.getManagedGuestProfileName();

        return getUserFullName(managedGuestProfileName.getTitle(), managedGuestProfileName.getFirstName(),
                managedGuestProfileName.getMiddleName(), managedGuestProfileName.getLastName(), managedGuestProfileName
                        .getSuffix(), context);
    }

    /**
     * Builds the spoken form of the name: title and suffix are swapped for their accessibility
     * equivalents, and the result is wrapped in the same label that getUserFullNameWithMeTag uses.
     */
    public static String getUserFullNameForAccessibility(Context context, MembershipsAndPassesItem membershipsAndPassesItem) {
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        contentDescriptionBuilder.append(getHomologousStringForAccessibility(membershipsAndPassesItem.getTitle(),
                context.getResources().getStringArray(R.array.titles), context.getResources().getStringArray(R.array
                        .accessibility_titles)));
        contentDescriptionBuilder.append(membershipsAndPassesItem.getFirstName());
        contentDescriptionBuilder.append(membershipsAndPassesItem.getMiddleName());
        contentDescriptionBuilder.append(membershipsAndPassesItem.getLastName());
        contentDescriptionBuilder.append(getHomologousStringForAccessibility(membershipsAndPassesItem.getSuffix(),
                context.getResources().getStringArray(R.array.suffix), context.getResources().getStringArray(R.array
                        .accessibility_suffix)));
        return context.getString(R
                .string.fullname_with_me_label, contentDescriptionBuilder.build());
    }

    /**
     * original and accessibilityType are parallel arrays, so a value's index in original picks its
     * spoken form. accessibilityType must be at least as long as the matched index, or get throws.
     */
    public static String getHomologousStringForAccessibility(String fieldValue, String[] original, String[] accessibilityType) {
        List<String> originalSOT = Arrays.asList(original);
        List<String> originalAccessibility = Arrays.asList(accessibilityType);
        if (originalSOT.contains(fieldValue)) {
            // A match on the first entry counts as no value and gives "", the same as no match at
            // all.
            if (originalSOT.indexOf(fieldValue) != 0) {
                return originalAccessibility.get(originalSOT.indexOf(fieldValue));
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getUserFullNameAccessibility(UserMinimumProfile userMinimumProfile, Context context) {
        String titleMP = userMinimumProfile.getTitle();
        String suffixMP = userMinimumProfile.getSuffix();
        // A null or empty title or suffix skips the lookup and passes null, which getUserFullName
        // turns into nothing. An unmatched value gives "", so the raw title or suffix never
        // appears in this form.
        String titleAccessibility = (!Strings.isNullOrEmpty(titleMP)) ? getHomologousStringForAccessibility(titleMP,
                context.getResources().getStringArray(R.array
                        .titles), context.getResources().getStringArray(R.array.accessibility_titles)) : null;
        String suffixAccessibility = (!Strings.isNullOrEmpty(suffixMP)) ? getHomologousStringForAccessibility
                (suffixMP, context.getResources()
                        .getStringArray(R.array.suffix), context.getResources().getStringArray(R.array
                        .accessibility_suffix)) : null;

        return getUserFullName(titleAccessibility, userMinimumProfile.getFirstName(),
                userMinimumProfile.getMiddleName(), userMinimumProfile.getLastName(), suffixAccessibility, context);
    }

    public static int getMinimumRegistrationAge(Context context) {
        // 18 is the fallback handed to the preference read for when this key holds nothing.
        return SharedPreferenceUtility.getInt(context, "minimum_registration_age_pref_key", 18);
    }

    public static void setDatePickerTextFieldDefaultDate(Context context, DatePickerTextField datePickerTextField) {
        Calendar todayCalendar = Calendar.getInstance();
        // Only the year is moved back by the minimum age, so the default date keeps today's month
        // and day.
        todayCalendar.set(Calendar.YEAR, todayCalendar.get(Calendar.YEAR) - getMinimumRegistrationAge(context));
        datePickerTextField.setDefaultDate(todayCalendar);
    }

    public static void saveCountryList(Context context, CountryList data) {
        // Null or empty data is not written, so an earlier cached list under the same key is kept.
        if (data == null || data.getCountries() == null || data.getCountries().size() == 0) {
            return;
        }
        SharedPreferenceUtility.putObject(context, getDynamicCountryListKey(context), data, CountryList.class);
    }

    public static boolean isSaveCountryListToLocal(Context context) {
        return SharedPreferenceUtility.contains(context, getDynamicCountryListKey(context));
    }

    public static String getDynamicCountryListKey(Context context) {
        // The key is the class's simple name plus the environment language string, so each
        // language caches its own list.
        return CountryList.class.getSimpleName() + "_" + context.getString(R.string.environment_language);
    }

    public static boolean isUserUnderAgeForSHDRRegistration(Context context,  Calendar birthDate) {
        final int age = com.evtetec.pelretia.service.util.ProfileUtils.calculateAge(birthDate);
        // The comparison is strict, so a user whose age equals the minimum is not under age.
        return age < getMinimumRegistrationAge(context);
    }

}
