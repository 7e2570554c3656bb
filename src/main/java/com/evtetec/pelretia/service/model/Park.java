/*
 * Holds a park's name, set once in the constructor and never changed.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class Park implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public Park(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
