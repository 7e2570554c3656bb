/*
 * Serializable block of important information: title, text, visibility flag and a facilities list.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class ImportantInfo(
        val title: String,
        val visible: Boolean,
        val text: String,
        val facilities: List<String>
) : Serializable
