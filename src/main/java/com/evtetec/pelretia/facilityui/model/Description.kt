/*
 * Holds a Gson-parsed premium description whose four fields are optional DescriptionDetail
 * objects, each left null when its JSON key is absent.
 */
package com.evtetec.pelretia.facilityui.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Description : Serializable {

    @SerializedName("title")
    val title: DescriptionDetail? = null

    @SerializedName("description")
    val description: DescriptionDetail? = null

    @SerializedName("ticketId")
    val ticket: DescriptionDetail? = null

    @SerializedName("groupTag")
    val groupTag: DescriptionDetail? = null

}
