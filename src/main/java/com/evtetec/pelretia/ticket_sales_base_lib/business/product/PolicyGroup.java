package com.evtetec.pelretia.ticket_sales_base_lib.business.product;

import java.util.Locale;

/**
 * Group of a ticket policy, with its sub groups and the keys of its descriptions. Names from the
 * services are matched ignoring case, with '-' standing for '_', e.g. "guest-policy" gives
 * GUEST_POLICY.
 */
public enum PolicyGroup {
    GUEST_POLICY,
    GOVID_POP_UP,
    ORDER_CONFIRMATION;

    /**
     * MATCH_ALL is never the sub group of a policy, so leaving it out of a selection leaves out
     * nothing.
     */
    public enum PolicySubGroup {
        MOBILE_RESTRICTION,
        MATCH_ALL;

        /**
         * Returns null for an unknown or null name, and for "MATCH_ALL".
         */
        public static PolicySubGroup findByName(String name) {
            PolicySubGroup subGroup = find(PolicySubGroup.class, name);
            return subGroup == MATCH_ALL ? null : subGroup;
        }
    }

    /**
     * Keys of the texts a policy carries.
     */
    public enum PolicyDescriptionKey {
        CALENDAR_SHORT_DESCRIPTION,
        CALENDAR_DESCRIPTION,
        GUEST_POLICY_DESCRIPTION,
        TERMS_OF_USE_DESCRIPTION,
        TOGGLE_DESCRIPTION,
        POP_UP,
        ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION,
        ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION,
        ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION;

        /**
         * Returns null for an unknown or null key.
         */
        public static PolicyDescriptionKey findByName(String name) {
            return find(PolicyDescriptionKey.class, name);
        }
    }

    /**
     * Returns null for an unknown or null name.
     */
    public static PolicyGroup findByName(String name) {
        return find(PolicyGroup.class, name);
    }

    private static <E extends Enum<E>> E find(Class<E> type, String name) {
        if (name == null) {
            return null;
        }
        String normalized = name.trim().replace('-', '_').toUpperCase(Locale.US);
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equals(normalized)) {
                return constant;
            }
        }
        return null;
    }
}
