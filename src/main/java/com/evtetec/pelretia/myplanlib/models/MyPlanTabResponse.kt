/*
 * Gson maps the JSON key "myPlanTabConfiguration" to tabs. A missing tab field keeps its default:
 * enable and hideWhenEmpty false, tabOrder 0.
 */
package com.evtetec.pelretia.myplanlib.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MyPlanTabResponse(
    @SerializedName("myPlanTabConfiguration")
    val tabs: List<Tab>? = null
) : Serializable {

    data class Tab(
        val key: String? = null,
        val enable: Boolean = false,
        val name: String? = null,
        val hideWhenEmpty: Boolean = false,
        private val tabOrder: Int = 0
    ) : Serializable
}
