/*
 * Groups the current draw history, past draws and important-information entries keyed by string.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.util.HashMap

data class LuckyDrawHistoryData (
    val current: CurrentHistoryData?,
    val past: List<PastHistoryData>?,
    val magicPassImportantInformation : HashMap<String, HarmonyImportantInformationData>?
)
