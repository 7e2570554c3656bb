/*
 * Treats a missing show status as visible; otherwise checks the current time.
 */
@file:JvmName("BaseDataKt")

package com.evtetec.pelretia.tangram.config.model

import java.time.LocalDateTime

fun ShowStatus?.isShowNow(): Boolean {
    return this?.withinRange(LocalDateTime.now()) ?: true
}
