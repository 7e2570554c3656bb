/*
 * Serializable value holding a policy text with its key and usage type; the class offers only
 * getters, so nothing here changes its fields.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product;

import java.io.Serializable;

public class PolicyDescription implements Serializable {

    private static final long serialVersionUID = 1L;
    private String key;
    private String text;
    private String usageType;

    public String getText() {
        return text;
    }

    public String getUsageType() {
        return usageType;
    }

    public String getKey() {
        return key;
    }
}
