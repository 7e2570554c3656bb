package com.evtetec.pelretia.tangram.config.repository

import android.app.Application

import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient
import com.evtetec.pelretia.tangram.config.model.RemoteStructureResponse

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The repo class that has the same capacity as [RemoteTangramApiClient] by delegating to the injected [apiClient].
 * @see [RemoteTangramApiClient]
 *
 */
abstract class BaseRepository : RemoteTangramApiClient {
    /**
     * Field-injected: reading this before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var application: Application
    @Inject
    lateinit var apiClient: RemoteTangramApiClient
    /**
     * Preloads the given data for the given version and code.
     */
    internal abstract suspend fun preload(data: ByteArray, version: String, code: Int = 0)

    /**
     * Forwards the params unchanged to the injected client, so subclasses get its behaviour
     * without overriding.
     */
    override fun fetchRemoteStructure(params: Map<String, String>?): RemoteStructureResponse {
        return apiClient.fetchRemoteStructure(params)
    }

    /**
     * The caller's dispatcher is passed through as is.
     */
    override suspend fun fetchRemoteStructureSync(
        params: Map<String, String>?,
        dispatcher: CoroutineDispatcher
    ): RemoteStructureResponse {
        return apiClient.fetchRemoteStructureSync(params, dispatcher)
    }
}
