/*
 * Holds one titled dish section: a toggle flag, a title and a list of DishMenu entries, reached
 * through getters and setters.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

public final class DishInfo implements Serializable {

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

    public final List<DishMenu> getMenu() {
        return this.menu;
    }

    public final void setMenu(List<DishMenu> menu) {
        this.menu = menu;
    }

    /**
     * A new instance reports toggleOn true and an empty title until changed, while menu stays null
     * until setMenu is called.
     */
    private Boolean toggleOn = true;
    private String title = "";
    private List<DishMenu> menu;
}
