/*
 * Enumerates per-product string ids used for looking up important information, each constant
 * carrying its id as a string.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

enum class ProductImportantInformationId(val id: String) {
    FASTPASS("fast-pass-product-default"),
    EARLY_ENTRY("early-entry-product-default"),
    HOTEL("hotel-product-default"),
    TICKET("ticket-product-default"),
    ANNUAL_PASS("annual-pass-product-default"),
    MAGIC_PASS("magic-pass-product-default"),
    MAGIC_PASS_IMPORTANT("magic-pass-important-information-1"),
    COUPON("so-real-product-default"),
    UNDEFINE("")
}
