/*
 * Card data for a recycler list: a title, a subtitle and either an image URL or a drawable
 * resource id, plus a view type that selects the row layout; equals lets list code tell whether
 * two cards show the same content.
 */
package com.evtetec.pelretia.park.dashboard.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class ImageCardItem implements RecyclerViewType {

    private final String title;
    private final String subtitle;
    /**
     * Set only by the URL constructor; stays null when the drawable constructor is used.
     */
    private String imageUrl;
    /**
     * Set only by the drawable constructor; stays 0 when the card is built from a URL.
     */
    private int imageDrawable;

    public ImageCardItem(@NonNull String title, @NonNull String subtitle, @NonNull String url) {
        this.title = title;
        this.subtitle = subtitle;
        imageUrl = url;
    }

    public ImageCardItem(@NonNull String title, @NonNull String subtitle, int imageDrawable) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageDrawable = imageDrawable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    /**
     * Two {@link ImageCardItem}s are equal if the title, subtitle, imageUrl, image drawable and view type match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageCardItem)) {
            return false;
        }
        ImageCardItem other = (ImageCardItem) obj;
        // TextUtils.equals treats two nulls as equal, so two drawable-based cards (imageUrl null)
        // can still match; comparing getViewType means a subclass that reports another view type
        // never equals a plain card with the same text.
        return (TextUtils.equals(getTitle(), other.getTitle())
                && TextUtils.equals(getSubtitle(), other.getSubtitle())
                && TextUtils.equals(getImageUrl(), other.getImageUrl())
                && getImageDrawable() == other.getImageDrawable()
                && getViewType() == other.getViewType());
    }

    @Override
    public int getViewType() {
        return 15008;
    }
}
