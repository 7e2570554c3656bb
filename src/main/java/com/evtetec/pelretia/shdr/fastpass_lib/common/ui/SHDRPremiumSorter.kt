/*
 * Orders a show time's entertainment details by the first character of each entry's offer title,
 * which is looked up in the given bundle. The first entry's title picks how titles compare: if it
 * starts with a Chinese character, a Simplified Chinese collator is used; otherwise characters
 * compare by their code values.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.ui

import com.evtetec.shdr.support_lib.sorter.SimplifiedChineseSorter
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumEntDetail
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumShowTime
import com.evtetec.pelretia.shdr.fastpass_lib.utils.SHDRPremiumDetailUtils
import java.text.Collator
import java.util.Locale

class SHDRPremiumSorter: SHDRFastPassSorter() {
    companion object {
        /**
         * Returns null when the show time has no detail list; otherwise it returns a new sorted
         * list and leaves the source list as it was.
         */
        fun getSortEntDetails(shdrPremiumShowTime: SHDRPremiumShowTime, shdrPremiumBundle: SHDRPremiumBundle?): List<SHDRPremiumEntDetail>? {
            val entDetails = shdrPremiumShowTime.entDetails
            // Only the first entry's title decides the ordering below; an empty list gives no
            // offer id here.
            val offerId = entDetails?.firstOrNull()?.id

            val isChars = SimplifiedChineseSorter.isChineseCharStart(SHDRPremiumDetailUtils.getOfferTitleByOfferId(offerId, shdrPremiumBundle))
            return if (isChars) {
                val collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE)
                val compareFunction: Function2<SHDRPremiumEntDetail, SHDRPremiumEntDetail, Int> =
                    { entFirst, entSecond ->
                        collator.compare(SHDRPremiumDetailUtils.getOfferTitleByOfferId(entFirst.id, shdrPremiumBundle)?.first().toString(), SHDRPremiumDetailUtils.getOfferTitleByOfferId(entSecond.id, shdrPremiumBundle)?.first().toString())
                    }
                entDetails?.sortedWith(compareFunction)
            } else {
                val selectorFunction: (SHDRPremiumEntDetail) -> Char? =
                    {
                        SHDRPremiumDetailUtils.getOfferTitleByOfferId(it.id, shdrPremiumBundle)?.first()
                    }
                // sortedBy is stable and puts entries with a missing title first, so titles B,
                // null, A come out as null, A, B.
                entDetails?.sortedBy(selectorFunction)
            }
        }
    }
}
