package com.evtetec.pelretia.tangram.dataparser.concrete

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Told when the data source a card is filled from has new data.
 */
interface SourceDataObserver {

    fun noticeSourceDataChanged()

    /**
     * By default the change is handled on the main thread, since it touches the list.
     */
    suspend fun noticeSourceDataChangedAsync() {
        withContext(Dispatchers.Main) { noticeSourceDataChanged() }
    }
}
