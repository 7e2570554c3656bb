/*
 * A Serializable type with no fields beyond its serialization version id.
 */
package com.evtetec.pelretia.hybrid_framework.model;

import java.io.Serializable;

public class IsCheckoutModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
