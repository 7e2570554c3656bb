package com.evtetec.pelretia.tangram.support

import android.view.View
import com.evtetec.pelretia.tangram.structure.BaseCell

/**
 * Reports the first time each cell is shown.
 */
abstract class ExposureSupport {

    /**
     * Called on every bind; only the first bind of a cell is reported.
     */
    fun onTrace(view: View, cell: BaseCell<*>, type: String?) {
        if (cell.mIsExposed) return
        cell.mIsExposed = true
        onExposure(view, cell, type)
    }

    abstract fun onExposure(view: View, cell: BaseCell<*>, type: String?)

    open fun destroy() {
    }
}
