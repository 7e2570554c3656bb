/*
 * Delayed task that passes the captured component to the observer's fragment to show as a
 * promotion card.
 */
package com.evtetec.pelretia.myplanlib.fragments

import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent

internal class ShowPromotionRunnable(private val observer: PromotionObserver, private val component: MyPlanRecommendedComponent?) : Runnable {
    override fun run() {
        // checkNotNull throws IllegalStateException if the observer received null.
        observer.fragment.showPromotionCard(checkNotNull(component))
    }

}
