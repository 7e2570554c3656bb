/*
 * Mutable holder for banner tracking values: facility, screen type, video name, entity type, how
 * far a video has played, and a start-of-play tracking flag. Setters store values as given,
 * without checks.
 */
package com.evtetec.pelretia.media_player_lib.banner.bean;

public class TrackBannerDataBean {
    private String facilityId;
    private String screenType;
    private String videoName;
    private String entityType;

    private int videoCompletePercentage;
    private Boolean isVideoStartPlayTrack;

    /**
     * Starts every string as empty rather than null and the flag as false; the percentage keeps
     * its default of 0.
     */
    public TrackBannerDataBean() {
        facilityId = "";
        screenType = "";
        videoName = "";
        entityType = "";
        isVideoStartPlayTrack = false;
    }

    public final String getFacilityId() {
        return facilityId;
    }

    public final void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public final String getScreenType() {
        return screenType;
    }

    public final void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public final String getVideoName() {
        return videoName;
    }

    public final void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public final String getEntityType() {
        return entityType;
    }

    public final void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public final int getVideoCompletePercentage() {
        return videoCompletePercentage;
    }

    public final void setVideoCompletePercentage(int videoCompletePercentage) {
        this.videoCompletePercentage = videoCompletePercentage;
    }

    /**
     * Returns a boxed Boolean; passing null to the setter makes this return null, which throws if
     * unboxed into a boolean.
     */
    public final Boolean isVideoStartPlayTrack() {
        return isVideoStartPlayTrack;
    }

    public final void setVideoStartPlayTrack(Boolean videoStartPlayTrack) {
        isVideoStartPlayTrack = videoStartPlayTrack;
    }
}
