/*
 * Serializable item pairing a private id with important information and customize text. It uses
 * value equality over all three fields, with hashCode kept consistent.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart

import java.io.Serializable

/**
 * A item to represent the important information
 */
class ImportantInformationData(
    private val id: String,
    val importantInformation: ImportantInformation,
    val customizeText: CustomizeText
) : Serializable {

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }

        // Null or a different runtime class returns false, making the cast below safe.
        if (`object` == null || javaClass != `object`.javaClass) {
            return false
        }

        val importantInformationData = `object` as ImportantInformationData

        // Field-wise equality; results depend on equals of ImportantInformation and CustomizeText.
        return id == importantInformationData.id &&
                importantInformation == importantInformationData.importantInformation &&
                customizeText == importantInformationData.customizeText
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + importantInformation.hashCode()
        result = 31 * result + customizeText.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImportantInformationData(id=$id, importantInformation=$importantInformation, customizeText=$customizeText)"
    }

}
