/*
 * Holds a voucher whose identity is only its constructor title and imageUrl. The mutable ticket,
 * date, term and SKU properties are left out of equals, hashCode and toString, so changing them
 * never changes equality or the hash.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class VoucherDetail(private val title: String?, val imageUrl: String?) : Serializable {
    var ticketName: String? = ""
    var inDate: String? = ""
    var ticketId: String = ""
    /**
     * termTitle can be written from outside only through setTermTitle, and no getter reads it
     * back.
     */
    private var termTitle: String = ""
    var term: String= ""
    var sku: String = ""

    fun setTermTitle(termTitle: String) {
        this.termTitle = termTitle
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is VoucherDetail) return false

        return title == obj.title &&
                imageUrl == obj.imageUrl
    }

    override fun hashCode(): Int {
        // Uses Kotlin's hashCode extension for nullable values, which yields 0 for a null title or
        // imageUrl.
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoucherDetail(title=$title, imageUrl=$imageUrl)"
    }

}
