/*
 * Declares a single blocking fetch of a RemoteConfig that may throw IOException and carries the
 * Cacheable annotation.
 */
package com.evtetec.pelretia.commons.config.api

import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.midichlorian.annotations.Cacheable

import java.io.IOException

interface RemoteConfigApiClient {
    @Cacheable
    @Throws(IOException::class)
    fun fetchConfiguration(): RemoteConfig
}
