package com.evtetec.pelretia.facility.dto;

/**
 * One image of a facility; its type tells where the image is shown.
 */
public class MediaDTO {

    /**
     * FacilityDTO.getImageUrl compares these strings with MediaDTO.type, so the two must match
     * exactly.
     */
    public enum MediaType {
        SMALL_THUMB("finderStandardThumb"),
        DETAIL_HERO("finderDetailHero"),
        DIGITAL_REDEMPTION("digitalRedemption");

        private String type;

        MediaType(final String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
