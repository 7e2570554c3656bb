/*
 * Holds one image or file entry of a recommended view. Every field is a val set to null and there
 * are no constructor parameters, so an instance only carries data when a field-writing
 * deserializer fills it in; MyPlanRecommendedView receives these through a Gson-named list. Only
 * url can be read from outside, so the other fields matter only to equals, hashCode and toString.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedSketch : Serializable {
    private val id: String? = null
    private val createAt: String? = null
    private val updateAt: String? = null
    private val title: String? = null
    private val name: String? = null
    private val filename: String? = null
    private val mimetype: String? = null
    private val status: String? = null
    /**
     * MyPlanRecommendedViewType reads the url of the first sketch in a view's list as that item's
     * image address.
     */
    val url: String? = null
    private val size: Int? = null
    private val createBy: MyPlanRecommendedAuthor? = null
    private val updateBy: MyPlanRecommendedAuthor? = null
    private val uid: String? = null
    private val isUploading: Boolean? = null
    private val message: String? = null
    private val isImageUrl: Boolean? = null
    private val iconType: String? = null
    private val showDownload: Boolean? = null

    /**
     * Two sketches are equal only when all eighteen fields match; the two author fields are
     * compared through MyPlanRecommendedAuthor's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPlanRecommendedSketch) return false

        if (id != other.id) return false
        if (createAt != other.createAt) return false
        if (updateAt != other.updateAt) return false
        if (title != other.title) return false
        if (name != other.name) return false
        if (filename != other.filename) return false
        if (mimetype != other.mimetype) return false
        if (status != other.status) return false
        if (url != other.url) return false
        if (size != other.size) return false
        if (createBy != other.createBy) return false
        if (updateBy != other.updateBy) return false
        if (uid != other.uid) return false
        if (isUploading != other.isUploading) return false
        if (message != other.message) return false
        if (isImageUrl != other.isImageUrl) return false
        if (iconType != other.iconType) return false
        return showDownload == other.showDownload
    }

    /**
     * Folds the same eighteen fields as equals, in the same order, so equal objects hash alike; a
     * null field adds 0. For example, when only id is set with hash h, the result is h times 31 to
     * the 17th power, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (createAt?.hashCode() ?: 0)
        result = 31 * result + (updateAt?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + (mimetype?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        // The Int value itself is its hash, which is the same as size.hashCode().
        result = 31 * result + (size ?: 0)
        result = 31 * result + (createBy?.hashCode() ?: 0)
        result = 31 * result + (updateBy?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (isUploading?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (isImageUrl?.hashCode() ?: 0)
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + (showDownload?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the private fields as well, and shows each null as "null".
     */
    override fun toString(): String {
        return "MyPlanRecommendedSketch(id=$id, createAt=$createAt, updateAt=$updateAt, title=$title, name=$name, filename=$filename, mimetype=$mimetype, status=$status, url=$url, size=$size, createBy=$createBy, updateBy=$updateBy, uid=$uid, isUploading=$isUploading, message=$message, isImageUrl=$isImageUrl, iconType=$iconType, showDownload=$showDownload)"
    }
}
