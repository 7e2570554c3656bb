/*
 * A Room row in the loadedVersion table, keyed by rawKey, holding an Int code and an md5 string.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "loadedVersion")
data class LoadedVersionEntity @JvmOverloads constructor(
    @PrimaryKey
    val rawKey: String = "",
    val code: Int = 0,
    @ColumnInfo(name = "md5")
    val md5: String = ""
)
