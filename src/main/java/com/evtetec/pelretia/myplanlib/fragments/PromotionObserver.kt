/*
 * Watches for recommended-component updates and shows a promotion only when the fragment's type is
 * ALL. It posts a ShowPromotionRunnable on the fragment's root view with a 500 ms delay.
 */
package com.evtetec.pelretia.myplanlib.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedComponent
import com.evtetec.pelretia.myplanlib.models.MyPlanType

internal class PromotionObserver(val fragment: MyPlanFragment) : Observer<MyPlanRecommendedComponent?> {
    override fun onChanged(component: MyPlanRecommendedComponent?) {
        if (fragment.type === MyPlanType.ALL) {
            // Nothing is posted when rootView is null, and a null component is still posted.
            fragment.rootView?.postDelayed(ShowPromotionRunnable(this, component), 500)
        }
    }
}
