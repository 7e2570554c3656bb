/*
 * Serializable holder for a park name, set once in the constructor and read through getName.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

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
