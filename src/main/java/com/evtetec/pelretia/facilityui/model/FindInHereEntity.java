/*
 * Describes a find-in-here section: a toggle, title, subtitle, icon, a full link with its title,
 * and a display number. Gson reads each field from the JSON key named in its @SerializedName, and
 * getters and setters expose every field.
 */
package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class FindInHereEntity implements Serializable {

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

    public final String getFullLink() {
        return this.fullLink;
    }

    public final void setFullLink(String fullLink) {
        this.fullLink = fullLink;
    }

    public final String getFullLinkTitle() {
        return this.fullLinkTitle;
    }

    public final void setFullLinkTitle(String fullLinkTitle) {
        this.fullLinkTitle = fullLinkTitle;
    }

    public final int getDisplayNumber() {
        return this.displayNumber;
    }

    public final void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Lists all seven fields by name; string fields never set print as null.
     */
    public String toString() {
        return "FindInHereEntity(toggleOn=" + this.toggleOn + ", title=" + this.title + ", icon=" + this.icon + ", fullLink=" + this.fullLink + ", fullLinkTitle=" + this.fullLinkTitle + ", displayNumber=" + this.displayNumber + ", subTitle=" + this.subTitle + ")";
    }

    /**
     * Starts as true, so the section reads as switched on unless the JSON or setToggleOn supplies
     * another value.
     */
    @SerializedName("toggleOn")
    private Boolean toggleOn = true;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String icon;
    /**
     * The JSON keys fulllink and fulllinkTitle spell link in lower case, unlike the camelCase
     * field names, so these annotations must keep that exact spelling to match the payload.
     */
    @SerializedName("fulllink")
    private String fullLink;
    @SerializedName("fulllinkTitle")
    private String fullLinkTitle;
    /**
     * A primitive int, so it reads 0 rather than null when the key is absent or never set.
     */
    @SerializedName("displayNumber")
    private int displayNumber;
    @SerializedName("subTitle")
    private String subTitle;
}
