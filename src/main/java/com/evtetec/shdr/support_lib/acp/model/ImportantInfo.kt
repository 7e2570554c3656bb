package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Titled info text with a facility list; visible defaults to false.
 */
data class ImportantInfo(
        val title: String?,
        val visible: Boolean = false,
        val text: String?,
        val facilities: List<String>?
) : Serializable
