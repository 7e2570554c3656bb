/*
 * Immutable, Serializable holder for a single href string, with a fixed serialVersionUID of 1.
 */
package com.evtetec.pelretia.myplanlib.models;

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
