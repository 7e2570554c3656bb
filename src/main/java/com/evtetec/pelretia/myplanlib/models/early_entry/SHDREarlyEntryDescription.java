/*
 * Fieldless serializable value type for the policy description maps.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import java.io.Serializable;

public class SHDREarlyEntryDescription implements Serializable {
    private static final long serialVersionUID = 1L;
}
