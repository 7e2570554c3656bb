/*
 * Describes a menu: its id, menu, experience and service types, two cuisine types, and lists of
 * allergens and menu groups. There are no setters, so values come only from construction or
 * deserialization.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Menu implements Serializable {

    private String id;
    private String menuType;
    private String experienceType;
    private String serviceStyle;
    private String primaryCuisineType;
    private String secondaryCuisineType;
    /**
     * Both lists start empty rather than null, so callers can iterate them directly when nothing
     * replaces them.
     */
    private List<Allergen> allergens = new ArrayList<>();
    private List<MenuGroup> menuGroups = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public String getServiceStyle() {
        return serviceStyle;
    }

    public String getPrimaryCuisineType() {
        return primaryCuisineType;
    }

    public String getSecondaryCuisineType() {
        return secondaryCuisineType;
    }

    public List<Allergen> getAllergens() {
        return allergens;
    }

    public List<MenuGroup> getMenuGroups() {
        return menuGroups;
    }



}
