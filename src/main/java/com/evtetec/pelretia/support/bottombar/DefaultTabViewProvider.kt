/*
 * Creates the custom view for a tab: none for a GeneralBottomTabBarItem, a Lottie view when the
 * item names an animation asset, and a BottomBarImageView otherwise. The two setters change only
 * views created after they are called.
 */
package com.evtetec.pelretia.support.bottombar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.views.BottomBarImageView

open class DefaultTabViewProvider : TabViewProvider {

    private var suppressBadgeIfSelected = false

    private var shouldAnimateItems = false

    override fun setSuppressBadgeIfSelected(suppressBadge: Boolean) {
        suppressBadgeIfSelected = suppressBadge
    }

    override fun setShouldAnimateItems(shouldAnimateItems: Boolean) {
        this.shouldAnimateItems = shouldAnimateItems
    }

    override fun getView(item: BottomTabBarItem, context: Context, position: Int, tabCount: Int): View? {
        when (item) {
            is GeneralBottomTabBarItem -> {
                // Null means this tab gets no custom view.
                return null
            }
            else -> {
                val value = item.animationAsset
                if (!value.isNullOrEmpty()) {
                    // The layout is inflated with no parent, so the tab attaches it later.
                    return LayoutInflater.from(context).inflate(R.layout.tab_animated_item_bottom, null).also { view ->
                        val animatedView: LottieAnimationView = view.findViewById(R.id.tab_animated_icon)!!
                        animatedView.setAnimation(value)
                        // Plays once, after animationDelay milliseconds, and only when animation
                        // was enabled before this view was made.
                        if (shouldAnimateItems) {
                            animatedView.postDelayed({
                                animatedView.playAnimation()
                            }, item.animationDelay)
                        }

                        var contentDescription = view.context.getString(R.string.accessibility_bottombar_format)
                        // Fills the format with the label (empty when the text is -1), the tab
                        // suffix, the 1-based position, the "of" suffix and the count; position 0
                        // of 4 passes 1 and 4.
                        contentDescription =
                            String.format(contentDescription,
                                if (item.textResource() != -1) view.context.getString(item.textResource()) else "",
                                view.context.getString(R.string.accessibility_tab_suffix),
                                position + 1,
                                view.context.getString(R.string.accessibility_of_suffix),
                                tabCount)
                        if (item.accessibilityHint != -1) {
                            contentDescription += ", ${view.context.getString(item.accessibilityHint)}"
                        }
                        view.contentDescription = contentDescription
                    }
                } else {
                    return BottomBarImageView(context).also { imageView ->
                        imageView.suppressBadgeIfSelected = suppressBadgeIfSelected
                        // TabLayout looks for android.R.id.icon inside a custom view and treats
                        // that view as the tab icon.
                        imageView.id = android.R.id.icon
                        // An icon of -1 leaves the image empty.
                        if (item.icon != -1) imageView.setImageResource(item.icon)
                        imageView.setContentDescription(position, item, tabCount)
                    }
                }
            }
        }
    }
}
