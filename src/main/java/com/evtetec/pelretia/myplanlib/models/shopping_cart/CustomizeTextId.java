/*
 * Names the two customizable text entries, each tied to the JSON key that CustomizeText's
 * deserializer matches without regard to case.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.google.gson.annotations.SerializedName;

public enum CustomizeTextId {
    @SerializedName("customize-text-title")
    TITLE,
    @SerializedName("customize-text-description")
    DESCRIPTION
}
