/*
 * A Room row in the tab table, keyed by id, with a TabBean stored in the tab column.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtetec.pelretia.tangram.config.model.TabBean

/**
 * All defaults give Room a no-argument constructor.
 */
@Entity(tableName = "tab")
data class TabEntity @JvmOverloads constructor(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "tab")
    val tabBean: TabBean? = null
)
