/*
 * Serializable wrapper pairing an id with important information and customize text, each nullable.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class HarmonyImportantInformationData(
    val id: String?,
    val importantInformation: ImportantInformation?,
    val customizeText: CustomizeText?
) : Serializable
