/*
 * Loads the remote page structure through an OAuth client with public authentication and decodes
 * the JSON body with the shared Gson setup. The suspending variant runs the blocking fetch on a
 * dispatcher and turns any failure into an empty response.
 */
package com.evtetec.pelretia.tangram.config.api

import android.content.Context
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import com.evtetec.pelretia.httpclient.Decoder
import com.evtetec.pelretia.httpclient.OAuthApiClient
import com.evtetec.pelretia.tangram.config.model.RemoteStructureResponse
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.coroutines.tangramHandle
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RemoteTangramApiClientImpl @Inject constructor(
    private val tangramEnvironment: TangramEnvironment,
    private val oAuthApiClient: OAuthApiClient,
    val context: Context
) : RemoteTangramApiClient {
    @Throws(IOException::class)
    override fun fetchRemoteStructure(params: Map<String, String>?): RemoteStructureResponse {
        // When the stored mock flag is true, the request goes to MOCK_BASE_API instead of the
        // environment index URL; a missing flag reads as false.
        val isMockAvailable = SharedPreferenceUtility.getBoolean(context, RemoteTangramApiClient.IS_DAS_MOCK_KEY, false)
        val build = oAuthApiClient.get(
            if (isMockAvailable) MOCK_BASE_API else tangramEnvironment.getAppRevampIndexUrl(),
            RemoteStructureResponse::class.java
        ).withPublicAuthentication()
        build.withHeader("Cache-Control", "no-cache")
        build.withResponseDecoder(Decoder.GsonDecoder(TangramUtils.gsonBuilder))
        // Entries with a blank key or value are dropped, so {"a":"1","b":" "} sends only a=1; a
        // null map adds no parameters.
        params?.filter { it.key.isNotBlank() && it.value.isNotBlank() }?.forEach {
            build.withParam(it.key, it.value)
        }
        val response = build.execute()
        // Any status other than 200 yields a default-constructed response rather than an error.
        return if (response.statusCode == 200) {
            response.payload
        } else RemoteStructureResponse()

    }

    override suspend fun fetchRemoteStructureSync(queryParams: Map<String, String>?, dispatcher: CoroutineDispatcher): RemoteStructureResponse = withContext(dispatcher) {
        // runCatching traps every throwable from the fetch, including IOException; tangramHandle
        // receives it and the result falls back to RemoteStructureResponse(null).
        return@withContext runCatching {
            fetchRemoteStructure(queryParams)
        }.onFailure { tangramHandle(it) }
            .getOrDefault(RemoteStructureResponse(null))
    }

    companion object {
        const val MOCK_BASE_API = "https://admin-api.example/app-admin-service/api/v1/index"
    }
}
