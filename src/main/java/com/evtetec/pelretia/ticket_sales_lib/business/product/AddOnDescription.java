/*
 * Serializable type with no state beyond its serialization version.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product;

import java.io.Serializable;

public class AddOnDescription implements Serializable {
    private static final long serialVersionUID = 1L;
}
