/*
 * Holds three optional description items, each read from a capitalized JSON key and each starting
 * as Optional.absent().
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Descriptions implements Serializable {

    /**
     * The getters return these Optional values directly, so callers test isPresent rather than
     * null when a key was absent.
     */
    @SerializedName("MobileLong")
    private Optional<DescriptionItem> mobileLong = Optional.absent();

    @SerializedName("Ingredients")
    private Optional<DescriptionItem> ingredients = Optional.absent();

    @SerializedName("MobileShort")
    private Optional<DescriptionItem> mobileShort = Optional.absent();

    public Optional<DescriptionItem> getMobileLong() {
        return mobileLong;
    }

    public Optional<DescriptionItem> getIngredients() {
        return ingredients;
    }

    public Optional<DescriptionItem> getMobileShort() {
        return mobileShort;
    }



}
