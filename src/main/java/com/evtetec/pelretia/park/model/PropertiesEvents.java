/*
 * Carries the settings of one animation: total duration, fade-in and fade-out durations, its start
 * and end dates, and a video reference. The local video address is the only field with a setter,
 * so it is the one value callers can change once the object exists.
 */
package com.evtetec.pelretia.park.model;

public class PropertiesEvents {

    private int totalDuration;
    private double fadeInDuration;
    private double fadeOutDuration;
    private AnimationDates animationDates;
    private String video;
    private String videoLocalAddress;

    public int getTotalDuration() {
        return totalDuration;
    }
    public double getFadeInDuration() {
        return fadeInDuration;
    }
    public double getFadeOutDuration() {
        return fadeOutDuration;
    }

    public AnimationDates getAnimationDates() {
        return animationDates;
    }

    public String getVideo() {
        return video;
    }
    public String getVideoLocalAddress(){ return videoLocalAddress; }
    public void setVideoLocalAddress(String videoLocalAddress) {
        this.videoLocalAddress = videoLocalAddress;
    }

}
