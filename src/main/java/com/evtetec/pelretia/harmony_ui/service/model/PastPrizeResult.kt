/*
 * Carries one past prize result: category and type, download, icon and large image URLs, a name, a
 * time and date range, a record date, status, term text, a SKU, a ticket name and a nested list of
 * PastPrize entries. Equality covers all eighteen properties, including the private start and end
 * values. Two results therefore differ if any single property differs, or if any prize in the list
 * differs.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class PastPrizeResult : Serializable {

    /**
     * No code here assigns these vals. They keep their null initializers unless the fields are
     * written outside ordinary property assignment, for example by reflection.
     */
    val prizeCategory: String? = null
    val prizeType: String? = null
    val downloadUrl: String? = null
    val vid: String? = null
    val name: String? = null
    /**
     * startTime, startDate and endDate are private with no accessor. From outside, their values
     * appear only through equals, hashCode and toString.
     */
    private val startTime: String? = null
    val endTime: String? = null
    val iconUrl: String? = null
    val largeImageUrl: String? = null
    val recordDate: String? = null
    private val startDate: String? = null
    private val endDate: String? = null
    val status: String? = null
    val termTitle: String? = null
    val term: String? = null
    val prizes: List<PastPrize>? = null
    /**
     * This is the only non-nullable property. It must be assigned before equals, hashCode or
     * toString is called, or each throws UninitializedPropertyAccessException.
     */
    lateinit var ticketName: String
    val sku: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PastPrizeResult) {
            val that = other as PastPrizeResult?

            return prizeCategory == that!!.prizeCategory &&
                    prizeType == that.prizeType &&
                    downloadUrl == that.downloadUrl &&
                    vid == that.vid &&
                    name == that.name &&
                    startTime == that.startTime &&
                    endTime == that.endTime &&
                    iconUrl == that.iconUrl &&
                    largeImageUrl == that.largeImageUrl &&
                    recordDate == that.recordDate &&
                    startDate == that.startDate &&
                    endDate == that.endDate &&
                    status == that.status &&
                    termTitle == that.termTitle &&
                    term == that.term &&
                    prizes == that.prizes &&
                    ticketName == that.ticketName &&
                    sku == that.sku
        }
        return false
    }

    /**
     * Each null adds 0. If every nullable property is null, the running result is 0 until
     * ticketName adds its hash. The sku step then multiplies by 31, so the final result is 31 *
     * ticketName.hashCode().
     */
    override fun hashCode(): Int {
        var result = if (prizeCategory != null) prizeCategory.hashCode() else 0
        result = 31 * result + if (prizeType != null) prizeType.hashCode() else 0
        result = 31 * result + if (downloadUrl != null) downloadUrl.hashCode() else 0
        result = 31 * result + if (vid != null) vid.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (startTime != null) startTime.hashCode() else 0
        result = 31 * result + if (endTime != null) endTime.hashCode() else 0
        result = 31 * result + if (iconUrl != null) iconUrl.hashCode() else 0
        result = 31 * result + if (largeImageUrl != null) largeImageUrl.hashCode() else 0
        result = 31 * result + if (recordDate != null) recordDate.hashCode() else 0
        result = 31 * result + if (startDate != null) startDate.hashCode() else 0
        result = 31 * result + if (endDate != null) endDate.hashCode() else 0
        result = 31 * result + if (status != null) status.hashCode() else 0
        result = 31 * result + if (termTitle != null) termTitle.hashCode() else 0
        result = 31 * result + if (term != null) term.hashCode() else 0
        result = 31 * result + if (prizes != null) prizes.hashCode() else 0
        result = 31 * result + ticketName.hashCode()
        result = 31 * result + if (sku != null) sku.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PastPrizeResult(prizeCategory=$prizeCategory, prizeType=$prizeType, downloadUrl=$downloadUrl, vid=$vid, name=$name, startTime=$startTime, endTime=$endTime, iconUrl=$iconUrl, largeImageUrl=$largeImageUrl, recordDate=$recordDate, startDate=$startDate, endDate=$endDate, status=$status, termTitle=$termTitle, term=$term, prizes=$prizes, ticketName=$ticketName, sku=$sku)"
    }
}
