package com.evtetec.pelretia.tangram.config.storage

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by the Tangram DAOs; a row with an existing key replaces the old one.
 */
interface TangramBaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(list: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEntity(data: T)
}
