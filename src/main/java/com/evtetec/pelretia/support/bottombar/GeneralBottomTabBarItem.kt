/*
 * A tab whose label and icon are supplied directly as a CharSequence and a Drawable, with an
 * optional request to load the icon from a URI.
 */
package com.evtetec.pelretia.support.bottombar

import android.graphics.drawable.Drawable
import com.evtetec.pelretia.aligator.NavigationEntry
import javax.inject.Provider

data class GeneralBottomTabBarItem(
    private val entry: Provider<NavigationEntry<*>>,
    val tabItem: TabItem,
    val iconLoadRequest: LoadDrawableRequest?
) : BottomTabBarItem(entry) {

    data class TabItem(
        val txt: CharSequence = "",
        val icon: Drawable? = null
    )
}
