/*
 * A bottom sheet behavior that reports touches landing outside the collapsed sheet, plus factories
 * that fetch the behavior attached to a view and set its peek height. On each ACTION_DOWN while
 * the sheet is collapsed, the touch point is tested against the sheet's visible rectangle, and the
 * listener runs when the point falls outside. The event then goes to the base behavior unchanged.
 * The factories post the peek-height change to the parent so that the value is applied later
 * rather than during the call.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class FinderBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet) :
    BottomSheetBehavior<V>(context, attrs) {

    /**
     * Defaults to a no-op, and callers assign it to react to outside touches.
     */
    var onOutsideOfCollapseListClickListener: () -> Unit = {}

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // A touch down outside the collapsed sheet notifies the listener
        if (event.action == MotionEvent.ACTION_DOWN && state == STATE_COLLAPSED) {
            val collapseListBoundingRect = Rect()
            // The touch uses rawX and rawY rather than coordinates relative to the parent, so it
            // can be tested against the sheet's global visible rectangle.
            child.getGlobalVisibleRect(collapseListBoundingRect)
            val xTouch = event.rawX.toInt()
            val yTouch = event.rawY.toInt()
            collapseListBoundingRect.contains(xTouch, yTouch).let {
                if (!it){
                    onOutsideOfCollapseListClickListener.invoke()
                }
            }
        }
        // Returning the base result means the outside check never consumes or intercepts the event
        // itself.
        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        /**
         * These are fractions of the parent's height for from(view, percentage); for example, a
         * 2000 px parent times 0.75 gives a 1500 px peek.
         */
        const val COLLAPSED_LIST_HEIGHT_PERCENTAGE = 0.75
        const val COLLAPSED_FILTER_HEIGHT_PERCENTAGE = 0.65

        fun from(view: View, percentage: Double): FinderBottomSheetBehavior<*> {
            // The cast throws if the attached behavior is some other BottomSheetBehavior. If the
            // view has no parent View, the peek height is left as it was, but the behavior is
            // still returned.
            val bottomSheetBehavior = BottomSheetBehavior.from(view) as FinderBottomSheetBehavior<*>
            (view.parent as? View)?.let { viewContainer ->
                viewContainer.post {
                    bottomSheetBehavior.peekHeight =
                        (viewContainer.height * percentage).toInt()
                }
            }
            return bottomSheetBehavior
        }

        /**
         * Same lookup as the percentage overload, but it applies a fixed peek height in pixels.
         */
        fun from(view: View, peekHeight: Int): FinderBottomSheetBehavior<*> {
            val bottomSheetBehavior = BottomSheetBehavior.from(view) as FinderBottomSheetBehavior<*>
            (view.parent as? View)?.let { viewContainer ->
                viewContainer.post {
                    bottomSheetBehavior.peekHeight = peekHeight
                }
            }
            return bottomSheetBehavior
        }
    }
}
