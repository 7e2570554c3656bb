/*
 * Holds one typed text description. FacilityDTO.getDescription matches DescriptionType strings
 * against the type field here.
 */
package com.evtetec.pelretia.facility.dto;

public class DescriptionDTO {

    public enum DescriptionType {

        /**
         * The string is compared exactly and case-sensitively against each description's type.
         */
        SHORT_DESCRIPTION("shortDescriptionMobile");

        private String type;

        DescriptionType(final String type) {
            this.type = type;
        };

        public String getType() {
            return type;
        };
    }

    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
