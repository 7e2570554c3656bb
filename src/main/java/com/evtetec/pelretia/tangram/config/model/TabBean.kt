package com.evtetec.pelretia.tangram.config.model

/**
 * maps the tabs section from json response
 * ex:  "tabs": [
 *                 {
 *                   "id": "tab1",
 *                   "name": "Restaurants",
 *                   "styleId": "body_text-2",
 *                   "segments": [
 *                     "segment1"
 *                   ]
 *                 }
 *               ]
 */
data class TabBean(
    val id: String? = null,
    val name: String? = null,
    val styleId: String? = null,
    val segmentsList: List<SegmentBean>? = null
)
