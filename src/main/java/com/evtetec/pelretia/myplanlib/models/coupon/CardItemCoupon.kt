/*
 * Holds a coupon's identifiers, SKU and event start and end strings in a BaseModel subclass built
 * with two null arguments. Setters are private, so other classes can only read the fields.
 * Equality compares every field with Guava's null-tolerant Objects.equal.
 */
package com.evtetec.pelretia.myplanlib.models.coupon

import com.evtetec.pelretia.myplanlib.models.BaseModel
import com.google.common.base.Objects
import java.io.Serializable

/**
 * Represents a Coupon so it is compatible with Card
 */
class CardItemCoupon protected constructor() : BaseModel(null, null), Serializable {

    var confirmationNumber: String? = null
        private set
    var productInstanceId: String? = null
        private set
    var productTypeId: String? = null
        private set
    var eventStartTime: String? = null
        private set
    var eventEndTime: String? = null
        private set
    var sku: String? = null
        private set
    var visualId: String? = null
        private set

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }

        // Comparing runtime classes means an instance of any other class, subclass included, is
        // never equal.
        if (`object` == null || javaClass != `object`.javaClass) {
            return false
        }

        val couponItem = `object` as CardItemCoupon

        // Also compares myPlanStatus inherited from BaseModel; two coupons with all fields null
        // and the same status are equal.
        return Objects.equal(confirmationNumber, couponItem.confirmationNumber) &&
                Objects.equal(productInstanceId, couponItem.productInstanceId) &&
                Objects.equal(productTypeId, couponItem.productTypeId) &&
                Objects.equal(eventStartTime, couponItem.eventStartTime) &&
                Objects.equal(eventEndTime, couponItem.eventEndTime) &&
                Objects.equal(sku, couponItem.sku) &&
                Objects.equal(visualId, couponItem.visualId) &&
                Objects.equal(myPlanStatus, couponItem.myPlanStatus)
    }

    companion object {

        /**
         * Java serialization checks this fixed version on read and fails with
         * InvalidClassException on a mismatch.
         */
        private const val serialVersionUID = 1L
    }
}
