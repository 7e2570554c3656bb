/*
 * A Room row in the page table, keyed by id, with a PageBean stored in the page column.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtetec.pelretia.tangram.config.model.PageBean

/**
 * All defaults give Room a no-argument constructor.
 */
@Entity(tableName = "page")
data class PageEntity @JvmOverloads constructor(
    @PrimaryKey
    val id: String = "",
    @ColumnInfo(name = "page")
    val pageBean: PageBean? = null
)
