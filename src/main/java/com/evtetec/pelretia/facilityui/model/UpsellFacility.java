/*
 * Read-only bundle of upsell data for a facility: two FastPassDetail lists, the next available
 * Inventory, a DSP and a Nearby block, exposed through getters only.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.DSP;

import java.io.Serializable;
import java.util.List;

public class UpsellFacility implements Serializable {
    private List<FastPassDetail> FastPass;
    private List<FastPassDetail> ThemePark;
    private Inventory NextAvailableInventory;
    private DSP DisneyStandbyPass;
    private Nearby Nearby;

    public List<FastPassDetail> getFastPass() {
        return this.FastPass;
    }

    public List<FastPassDetail> getThemePark() {
        return this.ThemePark;
    }

    public DSP getDisneyStandbyPass() {
        return this.DisneyStandbyPass;
    }

    public Inventory getNextAvailableInventory() {
        return this.NextAvailableInventory;
    }

    public Nearby getNearby() {
        return this.Nearby;
    }

    /**
     * Concatenates the string forms of all five parts in a fixed order: the two lists first, then
     * the DSP, the inventory and the nearby block.
     */
    public String toString() {
        return this.FastPass.toString() + this.ThemePark.toString() + this.DisneyStandbyPass.toString() + this.NextAvailableInventory.toString() + this.Nearby.toString();
    }
}
