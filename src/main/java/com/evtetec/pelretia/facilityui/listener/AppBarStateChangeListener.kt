/*
 * Turns each AppBarLayout offset callback into one of three states and calls the subclass's
 * onStateChanged only when that state differs from the previous callback's, which is kept in
 * mCurrentState.
 */
package com.evtetec.pelretia.facilityui.listener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starting at IDLE means a first callback with a partial offset reports nothing.
     */
    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val newState: State = if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            State.EXPANDED
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (mCurrentState != State.COLLAPSED){
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            State.COLLAPSED
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            }
            State.IDLE
        }
        mCurrentState = newState
    }

    /**
     * Notifies the state of the {@link AppBarLayout},
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)

}
