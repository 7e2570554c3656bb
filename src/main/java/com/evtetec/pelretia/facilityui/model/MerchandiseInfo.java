/*
 * Titled merchandise section holding a toggle flag, a title and a list of MerchandiseItem entries,
 * accessed through getters and setters.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

public final class MerchandiseInfo implements Serializable {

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

    public final List<MerchandiseItem> getItem() {
        return this.item;
    }

    public final void setItem(List<MerchandiseItem> item) {
        this.item = item;
    }

    /**
     * toggleOn starts true and title empty, while item is null until setItem is called, so readers
     * must handle a null list.
     */
    private Boolean toggleOn = true;
    private String title = "";
    private List<MerchandiseItem> item;
}
