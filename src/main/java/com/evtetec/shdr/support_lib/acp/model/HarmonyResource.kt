/*
 * Groups the resource key and language enums with ResourceModel, which ties a KeyType to a value
 * and a local path.
 */
package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

class HarmonyResource : Serializable {
    /**
     * keyName is the string form of each key, e.g. RESULT_HEADER_IMAGE maps to result_header.
     */
    enum class KeyType(val keyName: String) {
        LOADING_ANIMATION("loading_animation"),
        RESULT_ANIMATION("result_animation"),
        RESULT_HEADER_IMAGE("result_header"),
        RESULT_BACKGROUND_IMAGE("result_background"),
        SHARE_IMAGE("share_image"),
        WALLPAPER_BG_IMAGE("wallpaper_bg_image")
    }

    /**
     * Each constant carries its lowercase language code.
     */
    enum class LanguageType(val language: String) {
        ZH("zh"),
        EN("en")
    }

    class ResourceModel : Serializable {
        private var fileName: String? = null

        var key: KeyType? = null

        var value: String? = null

        var localPath: String? = null

        fun setFileName(fileName: String?) {
            this.fileName = fileName
        }

    }
}
