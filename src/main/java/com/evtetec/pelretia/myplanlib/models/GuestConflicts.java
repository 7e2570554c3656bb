/*
 * Serializable marker model that declares no data of its own yet.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

public class GuestConflicts implements Serializable {
    private static final long serialVersionUID = 1L;
}
