package com.evtetec.pelretia.profile_ui.model;

/**
 * A state or province offered by a picker: its display name and postal code. The picker shows the
 * name.
 */
public class State {

    private final String name;
    private final String code;

    public State(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
