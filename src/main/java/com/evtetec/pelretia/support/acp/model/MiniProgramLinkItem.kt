/*
 * Serializable record grouping an id, title, description, image list and link, with every field
 * mutable.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

data class MiniProgramLinkItem(
    var id: String,
    var title: String,
    var images: ArrayList<String>,
    var description: String,
    var link: MiniProgramLink
) : Serializable
