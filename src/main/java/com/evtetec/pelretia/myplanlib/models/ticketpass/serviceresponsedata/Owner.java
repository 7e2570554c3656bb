/*
 * Serializable type with no fields of its own beyond its version id.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

public class Owner implements Serializable {

    private static final long serialVersionUID = 1L;
}
