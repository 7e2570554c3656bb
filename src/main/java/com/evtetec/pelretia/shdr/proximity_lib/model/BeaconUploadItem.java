/*
 * Carries one beacon record for sending, built through the nested Builder. Callers chain its
 * setters, each returning the same Builder, and then pass it to the constructor, which copies
 * every value into the item's own fields. Strings left unset stay null, longs stay 0 and booleans
 * stay false. Seven values have getters, and Gson skips the transient builder field by default
 * when serializing.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

public class BeaconUploadItem {
    private String trackingId;
    private String swId;
    /**
     * major and minor are text here, unlike the int fields of BeaconSyncDataModel, so an int must
     * be turned into a String first, for example 5 as "5".
     */
    private String major;
    private String minor;
    private long currentTimeMillis;
    private long timeDeltaInMillis;
    private boolean isFacilityEnabled;
    private String os;
    /**
     * A boolean here, while BeaconSyncDataModel keeps isEnter as a String.
     */
    private boolean isEnter;
    private String platform;
    private String uuid;
    private String model;
    private String appVersion;

    private String rssi;
    private boolean isForeground;

    /**
     * don't convert this object to json.
     */
    private transient Builder builder;


    /**
     * Copies the 15 values once and keeps a reference to the same Builder, not a copy. Setters
     * called on that Builder afterwards change the Builder but not the fields already copied here.
     * A null builder throws NullPointerException on the first read.
     */
    public BeaconUploadItem(final Builder builder) {
        major = builder.major;
        os = builder.os;
        isEnter = builder.isEnter;
        swId = builder.swId;
        platform = builder.platform;
        trackingId = builder.trackingId;
        uuid = builder.uuid;
        minor = builder.minor;
        model = builder.model;
        appVersion = builder.appVersion;
        currentTimeMillis = builder.currentTimeMillis;
        timeDeltaInMillis = builder.timeDeltaInMillis;
        isFacilityEnabled = builder.isFacilityEnabled;
        rssi = builder.rssi;
        isForeground = builder.isForeground;
        this.builder = builder;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getSwId() {
        return swId;
    }

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public long getTimeDeltaInMillis() {
        return timeDeltaInMillis;
    }

    public boolean getIsFacilityEnabled() {
        return isFacilityEnabled;
    }

    /**
     * Has no build method; construct an item with new BeaconUploadItem(new
     * Builder().setMajor("1").setIsEnter(true)). A Builder can be reused, so a second item made
     * from it keeps every value set for the first unless that value is overwritten.
     */
    public static class Builder {
        private String major;
        private String os;
        private boolean isEnter;
        private String swId;
        private String platform;
        private String trackingId;
        private String uuid;
        private String minor;
        private String model;
        private String appVersion;
        private long currentTimeMillis;
        private long timeDeltaInMillis;
        private boolean isFacilityEnabled;

        private String rssi;
        private boolean isForeground;

        public Builder setMajor(final String major) {
            this.major = major;
            return this;
        }

        public Builder setOs(final String os) {
            this.os = os;
            return this;
        }

        public Builder setIsEnter(final boolean isEnter) {
            this.isEnter = isEnter;
            return this;
        }

        /**
         * Capitalized SWId, unlike the swId field it sets.
         */
        public Builder setSWId(final String swId) {
            this.swId = swId;
            return this;
        }

        public Builder setPlatform(final String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setTrackingId(final String trackingId) {
            this.trackingId = trackingId;
            return this;
        }

        public Builder setUuid(final String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setMinor(final String minor) {
            this.minor = minor;
            return this;
        }

        public Builder setModel(final String model) {
            this.model = model;
            return this;
        }

        public Builder setAppVersion(final String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setCurrentTimeMillis(final long currentTimeMillis) {
            this.currentTimeMillis = currentTimeMillis;
            return this;
        }

        public Builder setTimeDeltaInMillis(final long timeDeltaInMillis) {
            this.timeDeltaInMillis = timeDeltaInMillis;
            return this;
        }

        public Builder setIsFacilityEnabled(final boolean isFacilityEnabled) {
            this.isFacilityEnabled = isFacilityEnabled;
            return this;

        }
        public Builder setRssi(final String rssi) {
            this.rssi = rssi;
            return this;
        }

        public Builder setIsForeground(final boolean isForeground) {
            this.isForeground = isForeground;

            return this;
        }
    }

}
