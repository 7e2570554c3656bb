/*
 * Exposes five DAOs, each built by its abstract factory method on first property access and then
 * reused; the concrete Room subclass supplies those factories.
 */
package com.evtetec.pelretia.tangram.config.storage

import androidx.room.RoomDatabase

abstract class TangramRoomDataBase: RoomDatabase() {

    abstract fun createStyleDao(): StyleDao

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one instance.
     */
    val styleDao: StyleDao by lazy {
        createStyleDao()
    }

    abstract fun createDataSourceDao(): DataSourceDao

    val dataSourceDao: DataSourceDao by lazy {
        createDataSourceDao()
    }

    abstract fun createPageDao(): PageDao

    val pageDao: PageDao by lazy {
        createPageDao()
    }

    abstract fun createTabDao(): TabDao
    val tabDao: TabDao by lazy {
        createTabDao()
    }


    abstract fun createLoadedVersionDao(): LoadedVersionDao
    val loadedVersionDao: LoadedVersionDao by lazy {
        createLoadedVersionDao()
    }

}
