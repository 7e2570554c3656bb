package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.Menus;

import java.io.IOException;

/**
 * Dining menus. MealType lists the menu types the app shows; toString gives the type as the
 * service names it.
 */
public interface MenuApiClient {

    /**
     * The menus of the dining facility; serviceDate (service date format) may be null for the
     * service's default day.
     */
    Menus retrieveMenus(String facilityId, String serviceDate) throws IOException;

    enum MealType {
        BREAKFAST("Breakfast"),
        BRUNCH("Brunch"),
        LUNCH("Lunch"),
        DINNER("Dinner"),
        LOUNGE("Lounge"),
        SNACK("Snack"),
        SPECIAL("Special"),
        POOL_BAR("Pool Bar"),
        LATE_NIGHT_DINING("Late Night Dining");

        private final String type;

        MealType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
