/*
 * Holds tracking fields for Gson, where category and stateData map to dotted JSON keys and the
 * rest use their own names.
 */
package com.evtetec.pelretia.harmony_ui.model

import com.google.gson.annotations.SerializedName

public class TrackDataModel {
    val state: String = ""
    val action: String = ""
    var context: String = ""
        private set

    @SerializedName("link.category")
    val category: String = ""

    var assetid: String = ""
        private set

    @SerializedName("s.list1")
    val stateData: String = ""
}
