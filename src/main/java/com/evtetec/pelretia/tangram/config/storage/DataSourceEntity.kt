/*
 * A Room row in the dataSource table, keyed by code, with a RemoteDataSourceBean stored in the
 * data_source column.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean

/**
 * Room needs a type converter to store the bean column.
 */
@Entity(tableName = "dataSource")
data class DataSourceEntity @JvmOverloads constructor(
    @PrimaryKey
    val code: String = "",
    @ColumnInfo(name = "data_source")
    val dataSource: RemoteDataSourceBean? = null
)
