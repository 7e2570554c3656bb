/*
 * Describes an attraction as a set of final fields that can only be created through Builder. The
 * builder's constructor takes the five required values, and chained with-methods add the optional
 * land, coordinates and viewing areas. build checks the required values and then hands the builder
 * to the private constructor, which copies each field. Image and Url nest the mobile image address
 * so its JSON shape is image.mobile.url.
 */
package com.evtetec.pelretia.service.model;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Contains information about an attraction.
 */
public class Asset implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes this field under the JSON key "id".
     */
    @SerializedName("id")
    private final String assetId;
    private final String name;
    private final String type;
    private final String land;
    private final String height;
    private final Image image;
    private final Map<String, Gps> coordinates;
    private final List<String> viewingAreas;

    private Asset(Builder builder) {
        this.assetId = builder.assetId;
        this.name = builder.name;
        this.type = builder.type;
        this.land = builder.land;
        this.height = builder.height;
        this.image = builder.image;
        this.coordinates = builder.coordinates;
        // A missing viewingAreas list becomes a new empty list, so an Asset made by Builder never
        // returns null from getViewingAreas; land and coordinates may stay null.
        this.viewingAreas = builder.viewingAreas != null ? builder.viewingAreas : Lists.<String>newArrayList();
    }

    private static Asset newInstance(Builder builder) {
        return new Asset(builder);
    }

    public String getId() {
        return assetId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLand() {
        return land;
    }

    public String getHeight() {
        return height;
    }

    public Image getImage() {
        return image;
    }

    public List<String> getViewingAreas() {
        return viewingAreas;
    }

    public Map<String, Gps> getCoordinates() {
        return coordinates;
    }

    public static class Builder {

        private final String assetId;
        private final String name;
        private final String type;
        private final String height;
        private final Image image;
        private String land;
        private Map<String, Gps> coordinates;
        private List<String> viewingAreas;

        /**
         * Takes the required fields but checks none of them until build, so a builder holding
         * nulls can exist but cannot build.
         */
        public Builder(String assetId, String name, String type, String height, Image image) {
            this.assetId = assetId;
            this.name = name;
            this.type = type;
            this.height = height;
            this.image = image;
        }

        public Builder withLand(String land) {
            this.land = land;
            return this;
        }

        public Builder withCoordinates(Map<String, Gps> coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        public Builder withViewingAreas(List<String> viewingAreas) {
            this.viewingAreas = viewingAreas;
            return this;
        }

        public Asset build() {
            // Each checkNotNull throws NullPointerException on the first null among assetId, name,
            // type, height and image, before any Asset is made.
            Preconditions.checkNotNull(assetId);
            Preconditions.checkNotNull(name);
            Preconditions.checkNotNull(type);
            Preconditions.checkNotNull(height);
            Preconditions.checkNotNull(image);
            return Asset.newInstance(this);
        }

    }

    public static class Image implements Serializable {

        private static final long serialVersionUID = 1L;

        private final Url mobile;

        public Image(Url mobile) {
            this.mobile = mobile;
        }

        public Url getMobile() {
            return mobile;
        }

        public static class Url implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * Serialized under the JSON key "url", while the accessor is getUrl.
             */
            @SerializedName("url")
            private final String stringUrl;

            public Url(String stringUrl) {
                this.stringUrl = stringUrl;
            }

            public String getUrl() {
                return stringUrl;
            }

        }

    }

}
