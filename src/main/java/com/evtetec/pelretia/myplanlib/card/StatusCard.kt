/*
 * Pairs an availability status with its list of date cards, settable only from inside the class,
 * and compares instances by both fields.
 */
package com.evtetec.pelretia.myplanlib.card

class StatusCard(status: MyPlanDisplayCardStatus, card: List<DateCard>) {
    var status: MyPlanDisplayCardStatus
            private set
    var card: List<DateCard>
            private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as StatusCard
        return (status == that.status
                && card == that.card)
    }

    override fun hashCode(): Int {
        var result: Int = status.hashCode()
        // The hash mixes status and list with the factor 31, using the same fields equals
        // compares, so equal cards hash alike.
        result = 31 * result + card.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatusCard(" +
                "status=" + status +
                ", card=" + card +
                ')'
    }

    init {
        this.status = status
        this.card = card
    }
}
