package com.evtetec.pelretia.profile_ui.model.adapter_items;

/**
 * One membership or pass line under the user's name: icon, title and up to two description
 * lines. The strings may be null when a type does not show that line.
 */
public class AffiliationItem {

    private String affiliationType;
    private String title;
    private String description;
    private String subDescription;
    private int resourceIconId;

    public void setAffiliationType(String affiliationType) {
        this.affiliationType = affiliationType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }
}
