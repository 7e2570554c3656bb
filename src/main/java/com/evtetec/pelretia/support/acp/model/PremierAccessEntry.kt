/*
 * Pairs a key-and-flag entry point with a schemaId string; both fields stay mutable.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class PremierAccessEntry(
        var value: PremierAccessEntryPoint,
        var schemaId: String
) : Serializable {

}
