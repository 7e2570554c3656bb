package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Pairs a mini program id with a path, both nullable.
 */
data class MiniProgramLink(
        val id: String?,
        val path: String?
) : Serializable
