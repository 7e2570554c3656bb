/*
 * Room access to the loadedVersion table: it clears the table, watches its rows and writes
 * entities.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface LoadedVersionDao: TangramBaseDao<LoadedVersionEntity> {
    /**
     * Returns the number of deleted rows.
     */
    @Query("DELETE FROM loadedVersion")
    suspend fun deletedAll(): Int?

    @Query("SELECT * FROM loadedVersion")
    fun getLoadedVersionEntitiesFlow(): Flow<List<LoadedVersionEntity>?>

    /**
     * Runs the inherited insertEntity inside one transaction.
     */
    @Transaction
    suspend fun insertOrUpdate(entity: LoadedVersionEntity) {
        insertEntity(entity)
    }
}
