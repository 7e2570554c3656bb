package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import java.io.Serializable;

/**
 * A Serializable type with no fields of its own, so it carries no data.
 */
public class RefreshMyPlansResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
