package com.evtetec.pelretia.tangram.support

import android.view.View
import com.evtetec.pelretia.tangram.config.model.BaseData

/**
 * One link of the click handling chain.
 */
interface CellClickHandle {
    /**
     * @return true when the click is handled and must not go further down the chain
     */
    fun onClickHandle(targetView: View, data: BaseData?, position: Int): Boolean
}
