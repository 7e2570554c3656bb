package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The products offered for a facility: Premier Access products and theme park products. Either
 * list stays null when the service leaves it out.
 */
public final class Promotion implements Serializable {

    @SerializedName(value = "fastPass", alternate = {"FastPass"})
    private List<Premium> fastPassList;

    @SerializedName(value = "themePark", alternate = {"ThemePark"})
    private List<Premium> themeParkList;

    public List<Premium> getFastPassList() {
        return fastPassList;
    }

    public List<Premium> getThemeParkList() {
        return themeParkList;
    }
}
