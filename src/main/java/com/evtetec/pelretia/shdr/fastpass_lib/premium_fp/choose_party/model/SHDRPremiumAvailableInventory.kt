package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumShowTime
import java.io.Serializable

/**
 * Models around times and party availability
 */
data class SHDRPremiumAvailableInventory(
    var availability: Int = 0,
    private var endTime: String? = null,
    private var operationDate: String? = null,
    private var productCode: String? = null,
    var startTime: String? = null,
    private var type: String? = null,
    var entSets: List<SHDRPremiumShowTime>? = null,
) : Serializable
