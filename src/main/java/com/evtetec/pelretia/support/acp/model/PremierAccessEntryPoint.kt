/*
 * Stores one string key with one boolean value as a mutable, serializable pair.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class PremierAccessEntryPoint(
        var key: String,
        var value: Boolean
) : Serializable {

}
