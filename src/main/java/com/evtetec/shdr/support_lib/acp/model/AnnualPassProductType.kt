/*
 * Holds, from the enableOptInPT key, the product types for which the facial pass entry is shown.
 */
package com.evtetec.shdr.support_lib.acp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AnnualPassProductType : Serializable {
    @SerializedName("enableOptInPT")
    private var enableOptInProductTypeList: Array<String>? = null

    /**
     * False when the list is absent or does not contain the given type.
     */
    fun isShowFacialPassEntry(productType: String?): Boolean {
        return if (enableOptInProductTypeList != null) {
            enableOptInProductTypeList!!.contains(productType)
        } else {
            false
        }
    }

}
