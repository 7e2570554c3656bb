/*
 * Orders entitlements for display and guest names for sorting. getTicketSortComparator ranks
 * entitlements by type priority, then by calendar end date, then by guest nickname through
 * getNameSortComparator, and last by age group for dated theme tickets. The name comparator puts
 * confirmation-ID labels after real names and Chinese-initial names before others, and compares
 * the forms produced by format. Entitlements are cast unchecked to CalendarDates, and to GuestName
 * whenever their priorities tie.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import android.content.Context;

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.CalendarDates;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Pattern;

public class TicketsPassesSorter {
    /**
     * Locale-aware collation, used only when both names start with a Chinese character; every
     * other case uses natural String order.
     */
    private static final Collator stringComparator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE);

    /**
     * Orders two dated theme tickets by age group: adult before child before senior, and standard
     * before discount. Any other pair, including unknown groups or other ticket types, compares as
     * equal.
     */
    private static final Comparator<DatedTicketEntitlement> AGE_GROUP_COMPARATOR = new Comparator<DatedTicketEntitlement>() {
        @Override
        public int compare(DatedTicketEntitlement lhs, DatedTicketEntitlement rhs) {
            if (lhs.getType().equals(Entitlement.Type.DATED_THEME_TICKET) && rhs.getType().equals(Entitlement.Type.DATED_THEME_TICKET)) {
                String lhsAgeGroup = lhs.getAgeGroup();
                String rhsAgeGroup = rhs.getAgeGroup();

                if (isAgeGroupAfter(lhsAgeGroup, rhsAgeGroup)) {
                    return 1;
                } else if (isAgeGroupAfter(rhsAgeGroup, lhsAgeGroup)) {
                    return -1;
                }
            }
            return 0;
        }
    };

    private static boolean isAgeGroupAfter(String lhsAgeGroup, String rhsAgeGroup) {
        // True when lhsAgeGroup sorts after rhsAgeGroup, ignoring case. Only the four listed pairs
        // rank; every other combination is false both ways.
        return lhsAgeGroup.equalsIgnoreCase("senior") && rhsAgeGroup.equalsIgnoreCase("adult")
                || lhsAgeGroup.equalsIgnoreCase("child") && rhsAgeGroup.equalsIgnoreCase("adult")
                || lhsAgeGroup.equalsIgnoreCase("senior") && rhsAgeGroup.equalsIgnoreCase("child")
                || lhsAgeGroup.equalsIgnoreCase("discount") && rhsAgeGroup.equalsIgnoreCase("standard");
    }

    public static <T> Comparator<T> getTicketSortComparator(final Context context) {
        return new Comparator<T>() {
            @Override
            public int compare(final T lhs, final T rhs) {
                Entitlement lhsEntitlement = (Entitlement) lhs;
                Entitlement rhsEntitlement = (Entitlement) rhs;
                CalendarDates lhsTicket = (CalendarDates) lhsEntitlement;
                CalendarDates rhsTicket = (CalendarDates) rhsEntitlement;

                // A lower priority sorts first; the values come from getEntitlementTypePriority.
                Integer compareResult = Integer.valueOf(getEntitlementTypePriority(lhsEntitlement)).compareTo(getEntitlementTypePriority(rhsEntitlement));
                if (compareResult == 0) {
                    if (rhsTicket.getCalendarEndDate() != null && rhsTicket.getCalendarEndDate() != null) {
                        // Within one priority, the earlier end date sorts first.
                        if (lhsTicket.getCalendarEndDate().compareTo(rhsTicket.getCalendarEndDate()) != 0) {
                            return lhsTicket.getCalendarEndDate().compareTo(rhsTicket.getCalendarEndDate());
                        }
                    }
                    // When end dates are equal, the guest nicknames decide, using the name
                    // comparator.
                    if (getNameSortComparator(context).compare(getEntitlementNickName(lhsEntitlement), getEntitlementNickName(rhsEntitlement)) != 0) {
                        return getNameSortComparator(context).compare(getEntitlementNickName(lhsEntitlement), getEntitlementNickName(rhsEntitlement));
                    } else {
                        // Age group decides only when the nicknames tie and both entitlements are
                        // dated theme tickets; otherwise the zero in compareResult is returned.
                        if (lhsEntitlement.getType().equals(Entitlement.Type.DATED_THEME_TICKET) && rhsEntitlement.getType().equals(Entitlement.Type.DATED_THEME_TICKET)) {
                            return AGE_GROUP_COMPARATOR.compare((DatedTicketEntitlement) lhsEntitlement, (DatedTicketEntitlement) rhsEntitlement);
                        }
                    }
                }
                return compareResult;
            }
        };
    }

    public static <T> Comparator<T> getNameSortComparator(final Context context) {
        return new Comparator<T>() {
            @Override
            public int compare(final T lhs, final T rhs) {
                String lhsString = (String) lhs;
                String rhsString = (String) rhs;
                String lhsValue = format(lhsString, true);
                String rhsValue = format(rhsString, true);
                // A label starting with the confirmation ID-ending string sorts after every other
                // name, because compareFalseFirst puts false first. Two such labels are then
                // ordered by their normalized text.
                if (isIDEndingIn(lhsString, context) || isIDEndingIn(rhsString, context)) {
                    return ComparisonChain.start()
                            .compareFalseFirst(isIDEndingIn(lhsString, context), isIDEndingIn(rhsString, context))
                            .compare(lhsValue, rhsValue, Ordering.<String> natural().nullsFirst()).result();
                } else {
                    // If both names start with a Chinese character, collator order decides. In a
                    // mixed pair the Chinese-initial name comes first, and otherwise the
                    // lowercased normalized text is compared in natural String order.
                    if (SimplifiedChineseSorter.isChineseCharStart(lhsValue) && SimplifiedChineseSorter.isChineseCharStart(rhsValue)) {
                        return stringComparator.compare(lhsValue, rhsValue);
                    } else {
                        return ComparisonChain.start()
                                .compareTrueFirst(SimplifiedChineseSorter.isChineseCharStart(lhsValue), SimplifiedChineseSorter.isChineseCharStart(rhsValue))
                                .compare(lhsValue, rhsValue, Ordering.<String> natural().nullsFirst()).result();
                    }
                }
            }
        };
    }


    /**
     * Formats and removes articles from Tickets and passes names for sorting.
     */
    public static String format(String name, boolean toLowerCase) {
        // Removes every run of characters that are neither letters nor digits, plus a leading The,
        // A or An in any case, so 'The Annual Pass!' becomes 'annualpass' when lowercased. The
        // article is matched only at the start of the trimmed text, and null gives an empty
        // string.
        Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}]+|^(The|A|An)\\b", Pattern.CASE_INSENSITIVE);
        if (name == null) {
            return "";
        }
        if (toLowerCase) {
            return pattern.matcher(name.trim()).replaceAll("").toLowerCase();
        } else {
            return pattern.matcher(name.trim()).replaceAll("");
        }
    }

    private static boolean isIDEndingIn(String value, Context context) {
        return value.startsWith(context.getString(R.string.tickets_and_passes_confirmation_id_ending));
    }

    private static String getEntitlementNickName(Entitlement entitlement) {
        // Unchecked cast: the entitlement must implement GuestName.
        return ((GuestName) entitlement).getGuestFullName();
    }



    /**
     * Give the sort order for the entitlement type
     */
    private static int getEntitlementTypePriority(Entitlement entitlement) {
        // A missing end date ranks 3, after everything else, whatever the type. PASS_ORDER,
        // TICKET_ORDER and unlisted types share 0, seasonal passes get 1 and dated theme tickets
        // get 2.
        CalendarDates dates = (CalendarDates) entitlement;
        if( dates.getCalendarEndDate() == null){
            return 3;
        }

        switch (entitlement.getType()){
            case PASS_ORDER:
            case TICKET_ORDER:
                return 0;
            case SEASONAL_PASS:
                return 1;
            case DATED_THEME_TICKET:
                return 2;
            default:
                return 0;
        }
    }
}
