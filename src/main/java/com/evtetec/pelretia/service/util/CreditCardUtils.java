/*
 * Static helpers for card data: they classify a number by prefix and length, run the Luhn check,
 * check CVV length per type, convert expiry years between two and four digits, and format an
 * expiry date. validateNumber runs the Luhn check only after getTypeByNumber finds a type. The
 * order of the CreditCardType constants decides which type wins when several patterns match.
 */
package com.evtetec.pelretia.service.util;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CreditCardUtils {
    /**
     * Returns the type of credit card found by number.
     */
    public static CreditCardType getTypeByNumber(final String cardNumber) {
        if (Strings.isNullOrEmpty(cardNumber)) {
            return null;
        }
        // Non-digits such as spaces and dashes are dropped first, so "4242 4242 4242 4242" is
        // tested as sixteen digits.
        String simpleCardNumber = cardNumber.replaceAll("\\D", "");
        for (CreditCardType type: CreditCardType.values()) {
            if (simpleCardNumber.matches(type.getNumRegexPattern())) {
                // Every number the VISA_DISNEY pattern accepts also starts with 4 and has 13 or 16
                // digits. VISA is listed first and matches it, so this extra test is what turns a
                // number such as 4347691234567 into VISA_DISNEY.
                if (simpleCardNumber.matches("^(?:434769|426690)[0-9]{7}(?:[0-9]{3})?$")) {
                    return CreditCardType.VISA_DISNEY;
                } else {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Validates credit card number using Luhn algorithm
     */
    public static boolean validateNumber(final String cardNumber) {
        // A number with an unrecognised prefix or length fails here, even if its digits would pass
        // the checksum.
        CreditCardType type = getTypeByNumber(cardNumber);
        if (type == null) {
            return false;
        }
        char[] chars = cardNumber.replaceAll("\\D", "").toCharArray();
        int[] number = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            number[i] = Character.getNumericValue(chars[i]);
        }
        return checkNumber(number);
    }

    /**
     * Walking from the rightmost digit, every second digit is doubled, and 9 is taken off any
     * result above 9. The number passes when the total is a multiple of 10. For 4242424242424242
     * the doubled 4s give 8 each and the 2s give 2 each, so the total is 64 + 16 = 80 and it
     * passes.
     */
    private static boolean checkNumber(final int... digits) {
        int sum = 0;
        int length = digits.length;
        for (int i = 0; i < length; i++) {
            // get digits in reverse order
            int digit = digits[length - i - 1];
            // every 2nd number multiply with 2
            if (i % 2 == 1) {
                digit *= 2;
            }
            sum += (digit > 9) ? digit -= 9 : digit;
        }
        return sum % 10 == 0;
    }

    /**
     * Checks if CVV length is valid for the given card type
     */
    public static boolean isCvvValid(final CreditCardType cardType, final String cvv) {
        Preconditions.checkNotNull(cardType);
        Preconditions.checkNotNull(cvv);

        // Only the length is checked, not whether the characters are digits.
        switch (cardType) {
            case VISA:
            case MASTERCARD:
            case DISCOVER:
            case DINERS_CLUB:
            case VISA_DISNEY:
            case JCB:
                // length is 3
                return cvv.length() == 3;

            case AMERICAN_EXPRESS:
                // length is 4
                return cvv.length() == 4;

            // All seven current constants have a case, so only a constant added without one
            // reaches this.
            default:
                return false;
        }
    }

    /**
     *
     * gets the year as String, if it is less than 4 chars (2 chars year 18 for example), it will convert to 4 digits (2018)
     */
    public static String ensureFourDigitYear(final String year) {
        Preconditions.checkNotNull(year, "year == null");
        String trimmedYear = year.trim();
        Preconditions.checkArgument(trimmedYear.length() > 0, "empty year");
        int decodedYear = Integer.parseInt(trimmedYear);
        // Years shorter than four characters are taken as offsets from 2000, so "18" gives "2018"
        // and "5" gives "2005". Longer years are returned trimmed. Non-numeric text throws
        // NumberFormatException at parseInt.
        if (trimmedYear.length() < 4) {
            decodedYear = decodedYear + 2000;
            trimmedYear = String.valueOf(decodedYear);
        }
        return trimmedYear;
    }

    public static String ensureTwoDigitYear(final String year) {
        Preconditions.checkNotNull(year, "year == null");
        String trimmedYear = year.trim();
        Preconditions.checkArgument(trimmedYear.length() > 0, "empty year");

        // The year is set on a calendar at 1 January and formatted with "yy", so "2018" gives "18"
        // and "18" stays "18".
        SimpleDateFormat format = new SimpleDateFormat("yy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(trimmedYear), 0, 1);

        return format.format(calendar.getTime());
    }

    public static boolean isCardMasked(String cardNumber) {
        // This needs one or more x or X characters followed by at least one digit, e.g.
        // "XXXXXXXXXXXX1234". Digits alone do not match, and a null number throws.
        return cardNumber.matches("[x,X]+(\\d+)");
    }

    public static String formatExpirationDateToString(String month, String year) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps every month valid; left at a current day such as 31, a short month would
        // roll over. The year must be two digits because "20" is prefixed, so month "3" and year
        // "25" give "March 2025".
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        calendar.set(Calendar.YEAR, Integer.valueOf("20"+year));
        return new SimpleDateFormat("MMMM yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Available Credit card types.
     */
    public enum CreditCardType {
        VISA("VI", "Visa", "^4[0-9]{12}(?:[0-9]{3})?$"),
        VISA_DISNEY("VI", "Visa", "^(?:434769|426690)[0-9]{7}(?:[0-9]{3})?$"),
        MASTERCARD("MC", "Master Card", "^[2,5][1-5][0-9]{14}$"),
        DISCOVER("DS", "Discover", "^6(?:011|5[0-9]{2})[0-9]{12}$"),
        AMERICAN_EXPRESS("AX", "American Express", "^3[47][0-9]{13}$"),
        DINERS_CLUB("DC", "Diners Club", "^3(?:0[0-5]|[68][0-9])[0-9]{11}$"),
        JCB("JCB", "JCB", "^(?:2131|1800|35\\d{3})\\d{11}$");


        private final String shortName;
        private final String name;
        private final String numRegexPattern;

        CreditCardType(final String shortName, final String name, final String numRegexPattern) {
            this.shortName = shortName;
            this.name = name;
            this.numRegexPattern = numRegexPattern;
        }

        /**
         * VISA and VISA_DISNEY share "VI" and "Visa", so both lookups return VISA for them.
         * Matching ignores case, and a null or unknown value yields null.
         */
        public static CreditCardType getFromShortName(final String shortName) {
            for (CreditCardType cardtype : CreditCardType.values()) {
                if (cardtype.getShortName().equalsIgnoreCase(shortName)) {
                    return cardtype;
                }
            }
            return null;
        }

        public static CreditCardType getFromName(final String name) {
            for (CreditCardType cardtype : CreditCardType.values()) {
                if (cardtype.getName().equalsIgnoreCase(name)) {
                    return cardtype;
                }
            }
            return null;
        }

        public String getShortName() {
            return shortName;
        }

        public String getName() {
            return name;
        }

        public String getNumRegexPattern() {
            return numRegexPattern;
        }
    }

    public enum BrandName {
        GENERIC("GENERIC"),
        DISNEY("DISNEY");

        private String value;

        BrandName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Only VISA_DISNEY maps to DISNEY; null and every other type map to GENERIC.
         */
        public static BrandName getBrandNameFromCCType(CreditCardType type) {
            if (type != null && type.equals(CreditCardType.VISA_DISNEY)) {
                return BrandName.DISNEY;
            }

            return BrandName.GENERIC;
        }
    }

}
