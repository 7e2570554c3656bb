package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * A listed item with title, images and description, plus an optional MiniProgramLink.
 */
data class MiniProgramLinkItem(
        val id: String?,
        val title: String?,
        val images: ArrayList<String>?,
        val description: String?,
        val link: MiniProgramLink?
) : Serializable
