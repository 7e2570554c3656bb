/*
 * Models a premier access section: display title, subtitle, icon, a full link with its title, a
 * display number and two Premium lists. Only the two lists carry @SerializedName, mapping the JSON
 * keys FastPass and ThemePark. The display fields have plain names and start with non-null
 * defaults.
 */
package com.evtetec.pelretia.facilityui.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PremierAccessInfo implements Serializable {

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

    public final String getFulllink() {
        return this.fulllink;
    }

    public final void setFulllink(String fulllink) {
        this.fulllink = fulllink;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final String getFulllinkTitle() {
        return this.fulllinkTitle;
    }

    public final void setFulllinkTitle(String fulllinkTitle) {
        this.fulllinkTitle = fulllinkTitle;
    }

    /**
     * displayNumber is a boxed Integer that starts at 0, so it reads 0 when never set but still
     * accepts null. EcouponInfo and FindInHereEntity instead store their display numbers in a
     * primitive int.
     */
    public final Integer getDisplayNumber() {
        return this.displayNumber;
    }

    public final void setDisplayNumber(Integer displayNumber) {
        this.displayNumber = displayNumber;
    }

    public final List<Premium> getFastPassList() {
        return this.fastPassList;
    }

    public final void setFastPassList(List<Premium> fastPassList) {
        this.fastPassList = fastPassList;
    }

    public final List<Premium> getThemeParkList() {
        return this.themeParkList;
    }

    public final void setThemeParkList(List<Premium> themeParkList) {
        this.themeParkList = themeParkList;
    }

    /**
     * Prints only the two lists, concatenated without a separator; a list never set prints as
     * null.
     */
    public String toString() {
        return "" + this.fastPassList + this.themeParkList;
    }

    /**
     * The toggle starts true, each text field starts empty and the display number starts at zero.
     * Getters therefore return non-null values until a setter assigns null.
     */
    private Boolean toggleOn = true;
    private String title = "";
    private String icon = "";
    private String fulllink = "";
    private String subTitle = "";
    private String fulllinkTitle = "";
    private Integer displayNumber = 0;
    @SerializedName("FastPass")
    private List<Premium> fastPassList;
    @SerializedName("ThemePark")
    private List<Premium> themeParkList;
}
