/*
 * Holds two Premium lists that Gson fills from the JSON keys FastPass and ThemePark named in
 * @SerializedName, with a getter and setter for each. PremierAccessInfo maps the same two keys to
 * the same types.
 */
package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class OldPromotion implements Serializable {
    @SerializedName("FastPass")
    private List<Premium> fastPassList;
    @SerializedName("ThemePark")
    private List<Premium> themeParkList;

    public final List<Premium> getFastPassList() {
        return this.fastPassList;
    }

    public final void setFastPassList(List<Premium> fastPassList) {
        this.fastPassList = fastPassList;
    }

    public final List<Premium> getThemeParkList() {
        return this.themeParkList;
    }

    public final void setThemeParkList(List<Premium> themeParkList) {
        this.themeParkList = themeParkList;
    }
}
