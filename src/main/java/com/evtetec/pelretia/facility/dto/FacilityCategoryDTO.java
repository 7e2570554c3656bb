/*
 * Holds one finder category as plain fields with getters. Every field except facilities also has a
 * setter. A new instance has every field null, and the facility list stays null until something
 * outside these setters fills it.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

/**
 * A finder category ("dummy type"): its key, display name and icons, and the facilities listed
 * under it with their order.
 */
public class FacilityCategoryDTO {

    private String key;
    private String name;
    private String icon;
    private String image;
    private String disabledImage;
    private List<FacilitiesIdDTO> facilities;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDisabledImage() {
        return disabledImage;
    }

    public void setDisabledImage(String disabledImage) {
        this.disabledImage = disabledImage;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this category.
     */
    public List<FacilitiesIdDTO> getFacilities() {
        return facilities;
    }
}
