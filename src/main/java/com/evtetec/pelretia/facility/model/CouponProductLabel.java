/*
 * Holds one coupon label entry: a numeric id plus text, type, key and usage type strings.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class CouponProductLabel implements Serializable {

    private long id;

    private String text;

    private String type;

    private String key;

    private String usageType;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUsageType() {
        return usageType;
    }

    @Override
    public String toString() {
        // Joins all five fields with no separator; a null string field prints as "null".
        return id + text + type + key + usageType;
    }
}
