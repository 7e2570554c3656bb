/*
 * Single-method callback that receives the selected SHDRPremiumBundle, which may be null.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle

interface PremiumEntertainmentBundleSelectListener {
    fun entertainmentBundleSelected(shdrPremiumBundle: SHDRPremiumBundle?)
}
