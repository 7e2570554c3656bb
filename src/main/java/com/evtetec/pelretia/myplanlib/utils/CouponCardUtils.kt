/*
 * Reads coupon card display strings out of product-instance and product-type maps. Each lookup
 * starts from an empty string and replaces it only when every step of the lookup finds a value, so
 * callers get "" rather than null. A separate helper turns plain-text line breaks into HTML
 * breaks.
 */
package com.evtetec.pelretia.myplanlib.utils

import com.evtetec.pelretia.myplanlib.models.shopping_cart.ProductTypes
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance

class CouponCardUtils {
    companion object {

        /**
         * Returns the "pelretiaMobileName" text. It returns an empty string when the instance, its
         * names, that entry or its text is missing.
         */
        fun getCouponName(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var productInstanceTitle = ""
            if (productInstanceData.containsKey(productInstanceId) && productInstanceData.get(productInstanceId)?.names != null) {
                productInstanceData.get(productInstanceId)?.names?.let {
                    if (it.containsKey("pelretiaMobileName") && it.get("pelretiaMobileName") != null)
                        productInstanceTitle = it.get("pelretiaMobileName")?.text ?: ""
                }
            }
            return productInstanceTitle
        }

        /**
         * Same lookup as getCouponName, but for the "groupItemLabel" entry; it gives "" when the
         * instance, its names or that entry is missing.
         */
        fun getCouponSubTitle(productInstanceData: Map<String, ProductInstance>, productInstanceId: String): String {
            var productInstanceTitle = ""
            if (productInstanceData.containsKey(productInstanceId) && productInstanceData.get(productInstanceId)?.names != null) {
                productInstanceData.get(productInstanceId)?.names?.let {
                    if (it.containsKey("groupItemLabel") && it.get("groupItemLabel") != null)
                        productInstanceTitle = it.get("groupItemLabel")!!.text
                }
            }
            return productInstanceTitle
        }

        /**
         * resourceType is the key into the product type's media map, and the URL found there is
         * returned, or "" when that URL is null.
         */
        fun getCouponProductTypeInfo(resourceType: String, productTypeInfoType: ProductTypeInfoType,
                                     productTypes: Map<String, ProductTypes>?, productTypeId: String): String {

            var productType = ""
            // A null map or an unknown productTypeId leaves the result empty.
            if (productTypes!= null && productTypes.containsKey(productTypeId)) {
                val productTypeValue = productTypes.getValue(productTypeId)
                when(productTypeInfoType) {
                    ProductTypeInfoType.MEDIA ->
                        if (productTypeValue?.media != null &&
                                productTypeValue?.media!!.containsKey(resourceType))
                            productType = productTypeValue.media!!.getValue(resourceType).url ?: ""
                }
            }

            return productType
        }

        /**
         * Line breaks of the plain text become <br/>, so they survive Html.fromHtml; null gives "".
         */
        fun parseHtmlContent(content: String?): String {
            // CRLF pairs are replaced before lone LF, so "a\r\nb" becomes "a<br/>b" rather than
            // keeping a stray carriage return before the break.
            return content?.replace("\r\n", "<br/>")?.replace("\n", "<br/>") ?: ""
        }

        /**
         * Coupon ProductType Info
         */
        enum class ProductTypeInfoType {
            /**
             * This is the only member, so the when above has just this one branch.
             */
            MEDIA,
        }
    }
}
