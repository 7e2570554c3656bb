/*
 * Serializable model of an add-on entitlement whose fields are read-only and start as null.
 * Several fields are nullable Guava Optionals, so a value can be null, absent or present.
 * Equality, hashCode and toString all use the same ten fields in the same order.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Category
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.EntitlementData
import com.google.common.base.Optional
import java.io.Serializable

@Suppress("unused")
class Addon : Serializable {
    /**
     * Null and Optional.absent() are different states here; equals treats them as unequal.
     */
    val visualId: Optional<String>? = null
    val orderConfirmationNumber: Optional<String>? = null
    val sku: String? = null
    val productInstanceId: String? = null
    val status: EntitlementData.Status? = null
    val productTypeId: String? = null
    val category: Category? = null
    val startDateTime: Optional<String>? = null
    val endDateTime: Optional<String>? = null
    val exchangeStatus: String? = null

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is Addon) return false

        // Compares all ten fields with ==, which is null-safe and delegates to each field's
        // equals, so status and category must match exactly.
        return visualId == other.visualId
                && orderConfirmationNumber == other.orderConfirmationNumber
                && sku == other.sku
                && productInstanceId == other.productInstanceId
                && status == other.status
                && productTypeId == other.productTypeId
                && category == other.category
                && startDateTime == other.startDateTime
                && endDateTime == other.endDateTime
                && exchangeStatus == other.exchangeStatus

    }

    override fun hashCode(): Int {
        // Null fields add 0; if only sku is set, each later step multiplies by 31, giving
        // sku.hashCode() times 31 to the seventh, wrapping on Int overflow.
        var result = visualId?.hashCode() ?: 0
        result = 31 * result + (orderConfirmationNumber?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (productInstanceId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (productTypeId?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (startDateTime?.hashCode() ?: 0)
        result = 31 * result + (endDateTime?.hashCode() ?: 0)
        result = 31 * result + (exchangeStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * Optional fields print in their wrapped form rather than the bare string.
     */
    override fun toString(): String {
        return "Addon(visualId=$visualId, orderConfirmationNumber=$orderConfirmationNumber, sku=$sku, productInstanceId=$productInstanceId, status=$status, productTypeId=$productTypeId, category=$category, startDateTime=$startDateTime, endDateTime=$endDateTime, exchangeStatus=$exchangeStatus)"
    }

}
