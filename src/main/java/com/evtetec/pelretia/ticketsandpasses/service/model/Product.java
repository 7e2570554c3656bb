/*
 * Holds a product name plus its alternate identifiers as immutable references: Product points to
 * AlternateIdentifiers, which holds a list of GalaxyIdentifier entries, each a value with start
 * and end dates kept as strings.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.util.List;

public class Product {
    private final String name;
    private final AlternateIdentifiers alternateIdentifiers;

    public Product(String name, AlternateIdentifiers alternateIdentifiers) {
        this.name = name;
        this.alternateIdentifiers = alternateIdentifiers;
    }

    public String getName() {
        return name;
    }

    public AlternateIdentifiers getAlternateIdentifiers() {
        return alternateIdentifiers;
    }

    public static class AlternateIdentifiers {
        /**
         * Stores the caller's list reference directly, so later changes to that list show through
         * the getter.
         */
        private final List<GalaxyIdentifier> galaxy;

        public AlternateIdentifiers(List<GalaxyIdentifier> galaxy) {
            this.galaxy = galaxy;
        }

        public List<GalaxyIdentifier> getGalaxyIdentifier() {
            return galaxy;
        }
    }

    public static class GalaxyIdentifier {
        private final String value;
        /**
         * Dates stay as unparsed strings; no format or ordering between start and end is checked
         * here.
         */
        private final String startDate;
        private final String endDate;

        public GalaxyIdentifier(String value, String startDate, String endDate) {
            this.value = value;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public String getValue() {
            return value;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
