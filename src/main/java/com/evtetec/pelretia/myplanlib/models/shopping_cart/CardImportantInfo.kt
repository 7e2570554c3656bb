/*
 * Parcelable holder for an important-information item's title, brief content and full content. The
 * Parcel constructor and writeToParcel must keep the same field order, and CREATOR lets Android
 * rebuild instances from a Parcel.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

import android.os.Parcel
import android.os.Parcelable

/**
 * Important info details for the product
 *
 * @param title  title of the important information item
 * @param briefContent summary of important information content
 * @param fullContent complete important information content
 */
class CardImportantInfo(
    val title: String,
    val briefContent: String,
    val fullContent: String
) : Parcelable {

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; swapping either side
     * silently mixes up fields. The !! throws NullPointerException if a parcel holds a null
     * string.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(briefContent)
        dest.writeString(fullContent)
    }

    /**
     * 0 signals no file descriptors among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Value equality over all three strings; hashCode below combines the same fields to stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardImportantInfo) return false

        return title == other.title
                && briefContent == other.briefContent
                && fullContent == other.fullContent
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + briefContent.hashCode()
        result = 31 * result + fullContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardImportantInfo(title=$title, briefContent=$briefContent, fullContent=$fullContent)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardImportantInfo> = object : Parcelable.Creator<CardImportantInfo> {
            override fun createFromParcel(source: Parcel): CardImportantInfo {
                return CardImportantInfo(source)
            }

            // Returns an array of nulls of the requested size for Android to fill.
            override fun newArray(size: Int): Array<CardImportantInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
