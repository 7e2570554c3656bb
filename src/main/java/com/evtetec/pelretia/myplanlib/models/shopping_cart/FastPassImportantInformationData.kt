/*
 * Serializable item tying an id to important information and customize text. Equality and hashCode
 * both cover all three fields, and id is private but still compared.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

import java.io.Serializable

/**
 * A item to represent the important information
 */
class FastPassImportantInformationData(
    private val id: String,
    val importantInformation: ImportantInformation,
    val customizeText: CustomizeText
) : Serializable {

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }

        // Runtime class comparison rejects null and any other type before the cast.
        if (`object` == null || javaClass != `object`.javaClass) {
            return false
        }

        val importantInformationData = `object` as FastPassImportantInformationData

        // Relies on equals of ImportantInformation and CustomizeText; id is readable here because
        // both instances share this class.
        return id == importantInformationData.id &&
                importantInformation == importantInformationData.importantInformation &&
                customizeText == importantInformationData.customizeText
    }

    /**
     * Same three fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + importantInformation.hashCode()
        result = 31 * result + customizeText.hashCode()
        return result
    }

    override fun toString(): String {
        return "FastPassImportantInformationData(id=$id, importantInformation=$importantInformation, customizeText=$customizeText)"
    }
}
