/*
 * A Room row in the style table, keyed by id, with a StyleScheme stored in the style column.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtetec.pelretia.tangram.config.model.StyleScheme

/**
 * All defaults give Room a no-argument constructor.
 */
@Entity(tableName = "style")
data class StyleEntity @JvmOverloads constructor(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "style")
    val style: StyleScheme? = null
)
