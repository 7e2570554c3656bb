package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.model;

import java.io.Serializable;

/**
 * Model used to determine if the input submitted
 * by the user was found to contain a dirty word
 */
public class DirtyWordCheck implements Serializable {

    /**
     * There is no setter, so this stays false unless deserialization fills it.
     */
    private boolean dirtyWordFound;

    public boolean isDirtyWordFound() {
        return dirtyWordFound;
    }

}
