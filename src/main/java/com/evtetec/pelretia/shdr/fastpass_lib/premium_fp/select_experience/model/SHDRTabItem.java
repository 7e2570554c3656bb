package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

/**
 * One tab of the select experience screen: a tag group, or the "others" tab.
 */
public class SHDRTabItem {

    private final String id;
    private final String name;
    private final int order;
    private final String color;

    public SHDRTabItem(String id, String name, int order, String color) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The tag group's display order; lower comes first.
     */
    public int getOrder() {
        return order;
    }

    /**
     * The tag group's color, e.g. "#FF0000"; empty for the "others" tab.
     */
    public String getColor() {
        return color;
    }
}
