/*
 * Holds the content of one recommended item: background colour, title, description, price, a price
 * switch and its sketches. MyPlanRecommendedViewType reads each field by item position.
 */
package com.evtetec.pelretia.myplanlib.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MyPlanRecommendedView : Serializable {
    /**
     * Gson fills this from the JSON key "bgColor".
     */
    @SerializedName("bgColor")
    val backgroundColor: String? = null
    val description: String? = null
    val title: String? = null
    /**
     * Gson fills this from the JSON key "sketchView".
     */
    @SerializedName("sketchView")
    val myPlanRecommendedSketchs: List<MyPlanRecommendedSketch>? = null
    val price: String? = null
    /**
     * A null value counts as false when deciding whether to show the price.
     */
    val priceEnable: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPlanRecommendedView) return false

        if (backgroundColor != other.backgroundColor) return false
        if (description != other.description) return false
        if (title != other.title) return false
        // List equality checks element by element in order, using MyPlanRecommendedSketch.equals.
        if (myPlanRecommendedSketchs != other.myPlanRecommendedSketchs) return false
        if (price != other.price) return false
        return priceEnable == other.priceEnable
    }

    override fun hashCode(): Int {
        var result = backgroundColor?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (myPlanRecommendedSketchs?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (priceEnable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedView(backgroundColor=$backgroundColor, description=$description, title=$title, myPlanRecommendedSketchs=$myPlanRecommendedSketchs, price=$price, priceEnable=$priceEnable)"
    }
}
