/*
 * Holds the five strings that describe one promotion card and exposes each one through a getter.
 * There are no setters, so the values cannot change from outside after construction. equals,
 * hashCode and toString are written out over all five fields, so two cards with the same text
 * compare equal and hash alike.
 */
package com.evtetec.pelretia.support.models

class PromotionCard(
    private var backGroundColor: String,
    private var sketchViewUrl: String,
    private var promotionTitle: String,
    private var promotionDes: String,
    private var promotionLinkText: String
)
 {

    fun getBackGroundColor(): String = backGroundColor

    fun getSketchViewUrl(): String = sketchViewUrl

    fun getPromotionDes(): String = promotionDes

    fun getPromotionLinkText(): String = promotionLinkText
     fun getPromotionTitle(): String = promotionTitle

     override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (other !is PromotionCard) return false

         if (backGroundColor != other.backGroundColor) return false
         if (sketchViewUrl != other.sketchViewUrl) return false
         if (promotionTitle != other.promotionTitle) return false
         if (promotionDes != other.promotionDes) return false
         if (promotionLinkText != other.promotionLinkText) return false

         return true
     }

     override fun hashCode(): Int {
         // Combines the field hashes with the multiplier 31, using the same fields as equals, so
         // equal cards always produce equal hashes.
         var result = backGroundColor.hashCode()
         result = 31 * result + sketchViewUrl.hashCode()
         result = 31 * result + promotionTitle.hashCode()
         result = 31 * result + promotionDes.hashCode()
         result = 31 * result + promotionLinkText.hashCode()
         return result
     }

     override fun toString(): String {
         return "PromotionCard(backGroundColor=$backGroundColor, sketchViewUrl=$sketchViewUrl, promotionTitle=$promotionTitle, promotionDes=$promotionDes, promotionLinkText=$promotionLinkText)"
     }

 }
