package com.evtetec.pelretia.tangram.config.model

import com.google.gson.annotations.SerializedName

/**
 *  maps the style section from a page theme
 *  {
 *    "type": "Layout",
 *    "styleId": "layout-productLisDetails-1",
 *    "name": "ProductLisDetails",
 *    "style": {
 *      "layout": {
 *        "margin": {
 *          "default": [0, 0, 0, 20]
 *        }
 *      }
 *    }
 *  },
 */
data class StyleTheme(
    var type: String? = null,
    @SerializedName("styleId")
    var id: String? = null,
    var name: String? = null,

    @SerializedName("style")
    var styleBean: StyleThemeBean? = null
)
