/*
 * Pairs an immutable EPEPStyleValue with a schemaId string for serialization.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class EPEPStyle(
    val value: EPEPStyleValue,
    val schemaId: String
) :Serializable
