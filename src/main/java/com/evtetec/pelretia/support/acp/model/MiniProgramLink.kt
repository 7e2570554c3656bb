/*
 * Serializable pair of a mini program id and its path.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MiniProgramLink(
        var id: String,
        var path: String
) : Serializable
