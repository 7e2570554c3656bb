/*
 * Holds one menu section's names, optional group type and items. Nothing in the class sets them,
 * so a new group has null names, an absent type and an empty list.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A section of a menu, such as "Alcoholic Beverage", with its items.
 */
public class MenuGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Names names;
    private Optional<String> menuGroupType = Optional.absent();
    private List<MenuItem> menuItems = new ArrayList<>();

    public Names getNames() {
        return names;
    }

    public Optional<String> getMenuGroupType() {
        return menuGroupType;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MenuItem> getMenuItems() {
        return menuItems;
    }
}
