/*
 * Holds one lucky-draw prize record as a Serializable value; outside code can set only ticketName,
 * while resultCode, startTime and date have no getter at all. equals and hashCode both cover all
 * eighteen fields, including the nested prizes list of ComplexDetail, so comparison and hashing
 * recurse into those details and equal prizes always hash alike.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class ComplexPrize() : Serializable {
    var vid: String? = null
        private set

    var prizeCategory: String? = null
        private set

    var prizeType: String? = null
        private set

    /**
     * 获取sku
     * @return sku
     */
    var sku: String? = null
        private set

    /**
     * Has no getter, yet equals, hashCode and toString all include it, so two prizes differing
     * only here are unequal.
     */
    private var resultCode: String? = null

    /**
     * 获取name
     * @return name
     */
    var name: String? = null
        private set

    private var startTime: String? = null

    var endTime: String? = null
        private set

    var iconUrl: String? = null
        private set

    var largeImageUrl: String? = null
        private set

    var downloadUrl: String? = null
        private set

    /**
     * Separate from recordDate; both take part in equality independently.
     */
    private var date: String? = null

    var recordDate: String? = null
        private set

    /**
     * 获取status
     * @return status
     */
    var status: String? = null
        private set

    var termTitle: String? = null
        private set

    var term: String? = null
        private set

    /**
     * Mutating this on a prize stored in a hash-based collection changes its hash, so set it
     * before the prize is used as a key.
     */
    var ticketName: String = ""

    /**
     * 获取prizes
     * @return prizes
     */
    var prizes: List<ComplexDetail>? = null
        private set

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals (java.lang.Object)
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The class is final, so only ComplexPrize instances pass this check.
        if (o !is ComplexPrize) return false

        val that = o

        // Nullable fields use the same rule throughout: two nulls match, a null and a value never
        // do.
        if (if (vid != null) vid != that.vid else that.vid != null) return false
        if (if (prizeCategory != null) prizeCategory != that.prizeCategory else that.prizeCategory != null) return false
        if (if (prizeType != null) prizeType != that.prizeType else that.prizeType != null) return false
        if (if (sku != null) sku != that.sku else that.sku != null) return false
        if (if (resultCode != null) resultCode != that.resultCode else that.resultCode != null) return false
        if (if (name != null) name != that.name else that.name != null) return false
        if (if (startTime != null) startTime != that.startTime else that.startTime != null) return false
        if (if (endTime != null) endTime != that.endTime else that.endTime != null) return false
        if (if (iconUrl != null) iconUrl != that.iconUrl else that.iconUrl != null) return false
        if (if (largeImageUrl != null) largeImageUrl != that.largeImageUrl else that.largeImageUrl != null) return false
        if (if (downloadUrl != null) downloadUrl != that.downloadUrl else that.downloadUrl != null) return false
        if (if (date != null) date != that.date else that.date != null) return false
        if (if (recordDate != null) recordDate != that.recordDate else that.recordDate != null) return false
        if (if (status != null) status != that.status else that.status != null) return false
        if (if (termTitle != null) termTitle != that.termTitle else that.termTitle != null) return false
        if (if (term != null) term != that.term else that.term != null) return false
        // ticketName is non-null, so it is compared directly without the null branch.
        if (ticketName != that.ticketName) return false
        // List equality is ordered and delegates to ComplexDetail.equals for each element, so this
        // is the most costly step and runs last.
        return if (prizes != null) prizes == that.prizes else that.prizes == null
    }

    override fun hashCode(): Int {
        // Folds fields in declaration order as result times 31 plus the field hash, null adding 0;
        // for example, vid null, prizeCategory null, prizeType null gives 0 throughout, and a sku
        // whose hash is 5 then makes 5.
        var result = if (vid != null) vid!!.hashCode() else 0
        result = 31 * result + if (prizeCategory != null) prizeCategory!!.hashCode() else 0
        result = 31 * result + if (prizeType != null) prizeType!!.hashCode() else 0
        result = 31 * result + if (sku != null) sku!!.hashCode() else 0
        result = 31 * result + if (resultCode != null) resultCode!!.hashCode() else 0
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        result = 31 * result + if (startTime != null) startTime!!.hashCode() else 0
        result = 31 * result + if (endTime != null) endTime!!.hashCode() else 0
        result = 31 * result + if (iconUrl != null) iconUrl!!.hashCode() else 0
        result = 31 * result + if (largeImageUrl != null) largeImageUrl!!.hashCode() else 0
        result = 31 * result + if (downloadUrl != null) downloadUrl!!.hashCode() else 0
        result = 31 * result + if (date != null) date!!.hashCode() else 0
        result = 31 * result + if (recordDate != null) recordDate!!.hashCode() else 0
        result = 31 * result + if (status != null) status!!.hashCode() else 0
        result = 31 * result + if (termTitle != null) termTitle!!.hashCode() else 0
        result = 31 * result + if (term != null) term!!.hashCode() else 0
        result = 31 * result + ticketName.hashCode()
        // The list hash combines each ComplexDetail.hashCode in order, so reordering prizes
        // changes this value.
        result = 31 * result + if (prizes != null) prizes!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // Prints the prizes list through each ComplexDetail.toString, so output grows with the
        // number of nested details.
        return ("ComplexPrize(vid=" + vid + ", prizeCategory=" + prizeCategory + ", prizeType=" + prizeType
                + ", sku=" + sku + ", resultCode=" + resultCode + ", name=" + name + ", startTime=" + startTime
                + ", endTime=" + endTime + ", iconUrl=" + iconUrl + ", largeImageUrl=" + largeImageUrl
                + ", downloadUrl=" + downloadUrl + ", date=" + date + ", recordDate=" + recordDate + ", status="
                + status + ", termTitle=" + termTitle + ", term=" + term + ", ticketName=" + ticketName + ", prizes="
                + prizes + ")")
    }
}
