/*
 * Wraps a dining facility's menu list, which starts empty rather than null; getMenus returns that
 * live list.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The menus of one dining facility.
 */
public class Menus implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Menu> menus = new ArrayList<>();

    public List<Menu> getMenus() {
        return menus;
    }
}
