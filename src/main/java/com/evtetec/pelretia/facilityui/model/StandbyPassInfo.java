/*
 * Describes a standby pass section: a toggle, display title, icon and subtitle, plus a DSP and the
 * next available Inventory slot. Gson reads the last two from the JSON keys DisneyStandbyPass and
 * NextAvailableInventory.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.DSP;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class StandbyPassInfo implements Serializable {

    public final Boolean getToggleOn() {
        return this.toggleOn;
    }

    public final void setToggleOn(Boolean toggleOn) {
        this.toggleOn = toggleOn;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final DSP getDisneyStandbyPass() {
        return this.disneyStandbyPass;
    }

    /**
     * Stores the given DSP reference as is, with no copy, so later changes to that object show
     * through getDisneyStandbyPass.
     */
    public final void setDisneyStandbyPass(DSP dsp) {
        this.disneyStandbyPass = dsp;
    }

    public final Inventory getNextAvailableInventory() {
        return this.nextAvailableInventory;
    }

    public final void setNextAvailableInventory(Inventory inventory) {
        this.nextAvailableInventory = inventory;
    }

    /**
     * Prints only the DSP and the inventory, joined without a separator. When neither is set the
     * output is nullnull, because concatenation renders each null reference as null.
     */
    public String toString() {
        return "" + this.disneyStandbyPass + this.nextAvailableInventory;
    }

    /**
     * A fresh section starts switched on with blank text, while the DSP and the inventory stay
     * null until set or parsed.
     */
    private Boolean toggleOn = true;
    private String title = "";
    private String icon = "";
    private String subTitle = "";
    @SerializedName("DisneyStandbyPass")
    private DSP disneyStandbyPass;
    @SerializedName("NextAvailableInventory")
    private Inventory nextAvailableInventory;
}
