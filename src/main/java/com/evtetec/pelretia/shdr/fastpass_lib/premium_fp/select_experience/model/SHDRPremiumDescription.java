/*
 * Holds one description entry, exposing only its text. Equality and hashing cover all five fields,
 * so two entries are equal only when id, key, text, type and usage type all match, and the two
 * methods agree for use in hash-based collections.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;
import java.util.Objects;

public class SHDRPremiumDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String key;
    private String text;
    private String type;
    private String usageType;

    public SHDRPremiumDescription() {

    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SHDRPremiumDescription that = (SHDRPremiumDescription) o;
        return id == that.id &&
                Objects.equals(key, that.key) &&
                Objects.equals(text, that.text) &&
                Objects.equals(type, that.type) &&
                Objects.equals(usageType, that.usageType);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, key, text, type, usageType);
    }
}
