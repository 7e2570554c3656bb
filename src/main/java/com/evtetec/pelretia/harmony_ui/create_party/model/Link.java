/*
 * Serializable holder for a single href string, set once in the constructor and read through
 * getHref.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import java.io.Serializable;

public class Link implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String href;

    public Link(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
