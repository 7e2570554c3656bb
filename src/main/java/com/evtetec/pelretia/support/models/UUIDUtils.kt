/*
 * Builds a random string of exactly the given length by joining UUID strings, then truncating.
 */
package com.evtetec.pelretia.support.models

import java.util.UUID

object UUIDUtils {

    fun getUuid(length: Int): String {
       val uuid = StringBuilder(UUID.randomUUID().toString())

        while(uuid.length < length) {
            uuid.append(UUID.randomUUID().toString())
        }
        return uuid.substring(0, length)
    }
}
