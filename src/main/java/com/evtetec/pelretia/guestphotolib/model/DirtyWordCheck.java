/*
 * Holds the single flag decoded from a nickname check response; no setter exists.
 */
package com.evtetec.pelretia.guestphotolib.model;

import java.io.Serializable;

public class DirtyWordCheck implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean dirtyWordFound;

    public boolean isDirtyWordFound() {
        return dirtyWordFound;
    }

}
