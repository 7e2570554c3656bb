/*
 * Collects the inputs that AnnualPassCardBackgroundType reads to style an annual pass card: a
 * context, a frame layout for the header background, an image view for the logo, a pass type
 * string and target layout dimensions. The nested Builder takes the context and views up front and
 * accepts the optional values through chainable setters. Its build method copies every field into
 * an AnnualPassCardBuilder, which exposes only getters.
 */
package com.evtetec.shdr.support_lib.utils;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AnnualPassCardBuilder {

    private Context context;
    private FrameLayout passBackgroundFrameLayout;
    private ImageView disneyLogoImageView;
    private String passType;
    /**
     * Width and height are 0 when not set; if either is not positive and they do not already match
     * the decoded bitmap, the header drawable keeps its resource size.
     */
    private int passLayoutWidth;
    private int passLayoutHeight;

    public AnnualPassCardBuilder(final Builder builder) {
        this.context = builder.context;
        this.passBackgroundFrameLayout = builder.passBackgroundFrameLayout;
        this.disneyLogoImageView = builder.disneyLogoImageView;
        this.passType = builder.passType;
        this.passLayoutWidth = builder.passLayoutWidth;
        this.passLayoutHeight = builder.passLayoutHeight;
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getPassBackgroundFrameLayout() {
        return passBackgroundFrameLayout;
    }

    public ImageView getDisneyLogoImageView() {
        return disneyLogoImageView;
    }

    public String getPassType() {
        return passType;
    }

    public int getPassLayoutWidth() {
        return passLayoutWidth;
    }

    public int getPassLayoutHeight() {
        return passLayoutHeight;
    }

    public static class Builder {

        private Context context;
        private FrameLayout passBackgroundFrameLayout;
        private ImageView disneyLogoImageView;
        /**
         * Stays null unless withPassType is called; the background selection treats null like an
         * unrecognised type and uses the default card.
         */
        private String passType;
        private int passLayoutWidth;
        private int passLayoutHeight;

        public Builder(final Context context,
                       final FrameLayout passBackgroundFrameLayout,
                       final ImageView disneyLogoImageView) {
            this.context = context;
            this.passBackgroundFrameLayout = passBackgroundFrameLayout;
            this.disneyLogoImageView = disneyLogoImageView;
        }

        public Builder withPassType(final String passType) {
            this.passType = passType;
            return this;
        }

        public Builder withPassLayoutWidth(final int passLayoutWidth) {
            this.passLayoutWidth = passLayoutWidth;
            return this;
        }

        public Builder withPassLayoutHeight(final int passLayoutHeight) {
            this.passLayoutHeight = passLayoutHeight;
            return this;
        }

        /**
         * Field values are copied at this point, so later setter calls on this Builder do not
         * change an instance that was already built.
         */
        public AnnualPassCardBuilder build() {
            return new AnnualPassCardBuilder(this);
        }

    }

}
