/*
 * Serializable, mostly nullable product-type data: media and descriptions are maps keyed by
 * string, and each discount group nests price grids.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

import java.io.Serializable

data class ProductTypes (
	val media : Map<String,MediaBackgroundResource>?,
	val descriptions : Map<String,PassMoreInfoDescription>?,
	val discountGroups : List<DiscountGroup>?

) : Serializable {
	data class MediaBackgroundResource (
		val mediaKey : String?,
		val url : String?
	) : Serializable
	data class PassMoreInfoDescription (
		val id : Long,
		val key : String?,
		val text : String?,
		val type : String?,
		val usageType : String?
	) : Serializable
	data class DiscountGroup (
		val priceGrid : List<PriceGrid>?
	) : Serializable
	/**
	 * Each price grid entry pairs one SKU with the list of facilities it covers.
	 */
	data class PriceGrid (
		val sku : String?,
		val facilities : List<Facility>?
	) : Serializable
	data class Facility (
		val id : String?,
		val destinationId : String?,
		val name : String?,
		val type : String?
	) : Serializable
}
