/*
 * Serializable wallpaper settings: an optional thumbnail whose URL Gson reads from the
 * androidPlatform key, plus background image and colour strings.
 */
package com.evtetec.pelretia.support.acp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HarmonyWallpaper : Serializable {

    @SerializedName("thumbImage")
    var wallpaperThumbImage: ThumbImage? = null
        private set

    var backgroundImage: String = ""

    val backgroundColor: String = ""

    data class ThumbImage(
            @SerializedName("androidPlatform") val imageUrl: String?
    ) : Serializable
}
