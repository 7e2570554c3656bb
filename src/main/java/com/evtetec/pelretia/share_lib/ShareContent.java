/*
 * Holds the text, links and images for one share and hands them to the share code through getters.
 * Values are set on the nested Builder, and build wraps that builder. ShareContent keeps a
 * reference to the builder rather than copying its fields, so a setter called on the same builder
 * after build changes what this object returns.
 */
package com.evtetec.pelretia.share_lib;

import android.graphics.Bitmap;

public class ShareContent {
   private Builder builder;

    public ShareContent(Builder builder) {
        this.builder = builder;
    }

    public String getTitle() {
        return builder.title;
    }

    public String getDescription() {
        return builder.description;
    }

    public String getWebPageUrl() {
        return builder.webPageUrl;
    }

    public String getMiniProgramPage() {
        return builder.miniProgramPage;
    }

    public String getImageUrl() {
        return builder.imageUrl;
    }

    /**
     * Each setter returns the builder so calls can be chained. Fields never set stay null, and
     * their getters then return null.
     */
    public static class Builder {
        private String title;
        private String description;
        private String webPageUrl;
        private String miniProgramPage;
        private String imageUrl;
        private Bitmap miniProgramBackgroundImage;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setWebPageUrl(String webPageUrl) {
            this.webPageUrl = webPageUrl;
            return this;
        }

        public Builder setMiniProgramPage(String miniProgramPage) {
            this.miniProgramPage = miniProgramPage;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setMiniProgramBackgroundImage(Bitmap miniProgramBackgroundImage) {
            this.miniProgramBackgroundImage = miniProgramBackgroundImage;
            return this;
        }

        /**
         * Each call returns a new ShareContent, but all of them read from this one builder.
         */
        public ShareContent build() {
            return new ShareContent(this);
        }

    }

    public Bitmap getMiniProgramBackgroundImage() {
        return builder.miniProgramBackgroundImage;
    }
}
