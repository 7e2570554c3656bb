/*
 * Menu entry whose name, elements, type and prices are set once through the constructor and read
 * through getters.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facilityui.util.Price;

import java.io.Serializable;
import java.util.List;

public class MenuItemModel implements Serializable {

    private String menuElements;
    private String menuName;
    private String menuType;
    private List<Price> menuPrices;

    /**
     * Prices come third and type last, unlike the field order, so positional callers must pass
     * menuPrices before menuType.
     */
    public MenuItemModel(String menuElements, String menuName,
                         List<Price> menuPrices, String menuType) {
        this.menuElements = menuElements;
        this.menuName = menuName;
        this.menuType = menuType;
        this.menuPrices = menuPrices;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getMenuElements() {
        return menuElements;
    }

    public String getMenuName() {
        return menuName;
    }

    /**
     * Returns the list passed to the constructor, not a copy, so a change made through it is seen
     * by every holder of this model.
     */
    public List<Price> getMenuPrices() {
        return menuPrices;
    }
}
