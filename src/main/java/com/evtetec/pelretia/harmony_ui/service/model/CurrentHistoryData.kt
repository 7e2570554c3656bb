/*
 * Splits history entries into two nullable lists; Gson reads e_stage from the hyphenated key
 * "e-stage".
 */
package com.evtetec.pelretia.harmony_ui.service.model

import com.google.gson.annotations.SerializedName

data class CurrentHistoryData(
    @SerializedName("e-stage")
    val e_stage: List<CurrentData>?,
    val online: List<CurrentData>?
)
