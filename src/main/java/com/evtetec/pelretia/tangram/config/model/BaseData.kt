/*
 * Holds one node of the remote structure as Gson fills it, with children in subItems and free-form
 * customData kept as raw JSON. Base fields and customData are flattened into string maps on each
 * read, and RouteUtil.fillPathMap uses those maps to build the tracking maps for all, click and
 * view events.
 */
package com.evtetec.pelretia.tangram.config.model

import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.data.RouteUtil
import com.evtetec.pelretia.tangram.util.gson.Ignore
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * 公共父类
 * */
open class BaseData {
    var id: String? = ""
    var name: String? = null
    var styleId: String? = null
    var title: String? = null
    var subTitle: String? = null
    var text: String? = null
    var image: String? = null
    //背景色
    var background: String? = null
    //显示状态
    var showStatus: ShowStatus? = null
    //子Item列表
    var subItems: MutableList<BaseData>? = null
    @SerializedName("customData")
    var customDataJsonElement: JsonElement? = null

    @Ignore
    var parent_id: String? = ""

    var order: Int? = 0

    var needDataSource: Boolean = true

    var sourceCode: String? = null

    var itemSourceCode: String? = null
    @SerializedName("tracking")
    var trackingData: TrackingData? = null
    var router: RouteData? = null

    @SerializedName("type")
    var stringType: String? = null

    @Ignore
    var customDataMap: Map<String, JsonElement>? = null
        get() = customDataJsonElement?.let {
            TangramUtils.gson.fromJson<Map<String, JsonElement>>(it, object : TypeToken<Map<String, JsonElement>>() {}.type)
        }

    @Ignore
    var simpleStyle: SimpleStyle? = null
        set(value) {
            // The style gets the node's background and custom JSON only at the moment of
            // assignment, so later changes to either are not passed on.
            if (value != null) {
                value.background = background
                value._customDataJsonElement = customDataJsonElement
            }
            field = value
        }
    val trackAllDataMap: Map<String, String?>
        get() = RouteUtil.fillPathMap(trackingData?.properties?.all, baseAndCustomDataMap)

    val trackClickDataMap: Map<String, String?>
        get() {
            if (trackingData?.isInvalid == true) {
                return mutableMapOf()
            }
            // Invalid tracking gives an empty map. Otherwise the all-event entries are put last,
            // so for a key present in both the click and all properties, the all value wins.
            return RouteUtil.fillPathMap(trackingData?.properties?.click, baseAndCustomDataMap).apply {
                putAll(trackAllDataMap)
            }
        }

    val trackViewDataMap: Map<String, String?>
        get() {
            if (trackingData?.isInvalid == true) {
                return mutableMapOf()
            }
            // Same order as the click map: all-event entries override view entries that have the
            // same key.
            return RouteUtil.fillPathMap(trackingData?.properties?.view, baseAndCustomDataMap).apply {
                putAll(trackAllDataMap)
            }
        }

    @Ignore
    var baseDataMap: MutableMap<String, String?> = mutableMapOf()
        get() = mutableMapOf<String, String?>().apply {
            put("id", id)
            put("name", name)
            put("styleId", styleId)
            put("subTitle", subTitle)
            put("text", text)
        }

    @Ignore
    var baseAndCustomDataMap: MutableMap<String, String?> = mutableMapOf()
        get() = baseDataMap.apply {
            // Custom entries overwrite base ones with the same key, so customData {"id":"x"}
            // replaces id. Values are JSON text, so a string keeps its quotes.
            customDataMap?.forEach { (k, v) ->
                this[k] = v.toString()
            }
        }

    /**
     * Deserializes the whole customData JSON into T; returns null when there is none.
     */
    inline fun <reified T> getCustomData(): T? {
        return customDataJsonElement?.let {
            TangramUtils.gson.fromJson(it.toString(), T::class.java)
        }
    }

    fun getAndFillRoute(): RouteData? {
        return router?.apply {
            if (isInvalid) {
                if (!_path.isNullOrBlank()) {
                }
            }
        }
    }

    fun getAndFillTrackData(): TrackingData? {
        return trackingData?.takeUnless { it.isInvalid }
    }

    /**
     * Builds a new node from sourceBean and ignores the receiver. References such as trackingData,
     * router and the custom JSON are shared, while subItems, parent_id, stringType and simpleStyle
     * stay at their defaults.
     */
    fun initByDate(sourceBean: BaseData): BaseData = BaseData().apply {
        id = sourceBean.id
        name = sourceBean.name
        styleId = sourceBean.styleId
        title = sourceBean.title
        subTitle = sourceBean.subTitle
        text = sourceBean.text
        image = sourceBean.image
        background = sourceBean.background
        order = sourceBean.order
        needDataSource = sourceBean.needDataSource
        sourceCode = sourceBean.sourceCode
        itemSourceCode = sourceBean.itemSourceCode
        trackingData = sourceBean.trackingData
        router = sourceBean.router
        showStatus = sourceBean.showStatus
        customDataJsonElement = sourceBean.customDataJsonElement
    }
}
