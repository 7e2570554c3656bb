/*
 * Declares how the remote page structure is loaded: a blocking fetch that may throw IOException,
 * and a suspending variant that runs on a given dispatcher, which defaults to IO.
 */
package com.evtetec.pelretia.tangram.config.api

import com.evtetec.pelretia.midichlorian.annotations.Cacheable
import com.evtetec.pelretia.tangram.config.model.RemoteStructureResponse
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface RemoteTangramApiClient {
    @Cacheable
    @Throws(IOException::class)
    fun fetchRemoteStructure(params: Map<String, String>? = null): RemoteStructureResponse

    suspend fun fetchRemoteStructureSync(queryParams: Map<String, String>? = null, dispatcher: CoroutineDispatcher = Dispatchers.IO): RemoteStructureResponse

    /**
     * IS_DAS_MOCK_KEY names the shared-preference flag that the implementation reads to pick the
     * mock endpoint.
     */
    companion object{
        const val PAGE_CATEGORY_KEY = "pageCategory"
        const val IS_DAS_MOCK_KEY = "das_mock_url_enabled"
        const val SWID_KEY = "swid"
        const val IS_IN_PARK_KEY = "isInPark"

    }
}
