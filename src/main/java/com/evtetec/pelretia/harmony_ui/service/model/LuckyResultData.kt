/*
 * Holds a draw result's prize code, prize results, party members and keyed information; the
 * private recordStatus still counts in equals.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable
import java.util.HashMap

data class LuckyResultData(
    private val recordStatus: String?,
    val prizeCode: String?,
    val prizeResults: List<ComplexPrize>?,
    val partyMembers: List<ComplexMember>?,
    val magicPassImportantInformation : HashMap<String, HarmonyImportantInformationData>?
): Serializable
