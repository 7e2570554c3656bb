package com.evtetec.shdr.support_lib.acp.model

import java.io.Serializable

/**
 * Holds one read-only wallpaper background image value.
 */
class HarmonyWallpaper : Serializable {
    var backgroundImage: String? = null
        private set
}
