package com.evtetec.pelretia.tangram.config.model

import com.evtetec.pelretia.tangram.util.gson.Ignore
import com.google.gson.JsonElement

/**
 * The bean class that describes the tracking data configuration.
 */
data class TrackingData(
    /**
     * The event name on the view event.
     */
    var viewEvent: String? = null,

    /**
     * The event name on the click event.
     */
    var clickEvent: String? = null,

    /**
     * The tracking properties data, includes properties tracking data that will send out with the analytic event.
     *
     * Normally, it includes:
     *  1. all: common tracking properties that will send out in the click and the view analytic event.
     *  2. click: unique tracking properties that will send out in the click analytic event.
     *  3. view: unique tracking properties that will send out in the view analytic event.
     *
     *  ```
     *                     "properties": {
     *                         "all": {
     *                             "block": "@VALUE|eb-project:block",
     *                             "@uid": "@VALUE|eb-project:ownerBlockUid"
     *                         },
     *                         "click": {
     *                             "element": "@VALUE|component",
     *                             "elementUid": "@VALUE|uid"
     *                         }
     *                     }
     *   ```
     *
     *   In this example, it defines the `all` and `click` properties tracking data.
     */
    var properties: TrackingContext? = null,

    /**
     * Do not use! This field is just for the internal transform using.
     */
    @Ignore
    internal var _customData: Map<String, JsonElement>? = null,
    /**
     * Reference to entity's parent for inheritance. Do not use directly.
     */
    @Ignore
    var parent: TrackingData? = null
) {

    /**
     * Falls back up the parent chain only when _customData is null, so an empty map set here still
     * stops the inheritance.
     */
    val customData: Map<String, JsonElement>?
        get() = _customData ?: parent?.customData

    /**
     * Each section defaults to an empty mutable map, so a missing all, view or click reads as
     * empty rather than null.
     */
    data class TrackingContext(
        val all: MutableMap<String, String> = mutableMapOf(),
        val view: MutableMap<String, String> = mutableMapOf(),
        val click: MutableMap<String, String> = mutableMapOf()
    )

    /**
     * True only when both event names are null or empty; one event name alone makes the data
     * valid, whatever the properties hold.
     */
    val isInvalid: Boolean
        get() = viewEvent.isNullOrEmpty() && clickEvent.isNullOrEmpty()
}
