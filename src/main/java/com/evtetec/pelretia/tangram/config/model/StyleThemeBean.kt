/*
 * Holds a page theme's style section as color, font and layout entries, each keyed by a string and
 * built from SimpleStyle types.
 */
package com.evtetec.pelretia.tangram.config.model

data class StyleThemeBean(

        var color: Map<String, SimpleStyle.BaseColor>? = null,
        var font: Map<String, SimpleStyle.BaseFont>? = null,
        var layout: ThemeLayout? = null
) {
    data class ThemeLayout(
            var size: Map<String, SimpleStyle.LayoutParam>? = null,
            var margin: Map<String, SimpleStyle.Margin>? = null
    )
}
