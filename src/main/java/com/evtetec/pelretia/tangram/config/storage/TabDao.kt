package com.evtetec.pelretia.tangram.config.storage

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TabDao : TangramBaseDao<TabEntity> {

    @Query("SELECT * FROM tab")
    fun getTabEntitiesFlow(): Flow<List<TabEntity>>

    /**
     * Stores the tab, replacing a stored tab with the same id.
     */
    @Transaction
    suspend fun insertOrUpdateTab(entity: TabEntity) {
        insertEntity(entity)
    }
}
