/*
 * Persists Tangram configuration (data sources, pages, styles, tabs and loaded-version records) in
 * a Room database and exposes it as suspend lookups, inserts and Flows. Every accessor gets its
 * DAO through tangramRoomDB, which builds one database per name and caches it behind a read-write
 * lock. Structure data comes in through preload. It skips the byte array when the version is older
 * or the MD5 matches the stored record. Otherwise it parses the JSON into a RemoteStructureBean,
 * hands each section to its registered manager and records the version, all in one transaction.
 * preloadFormAsset and preloadFormRaw read a file into bytes, call preload and pass any failure to
 * tangramHandle instead of throwing.
 */
package com.evtetec.pelretia.tangram.config.repository

import android.text.TextUtils
import androidx.annotation.RawRes
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evtetec.pelretia.tangram.R
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.config.model.PageBean
import com.evtetec.pelretia.tangram.config.model.RemoteDataSourceBean
import com.evtetec.pelretia.tangram.config.model.RemoteStructureBean
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.config.model.TabBean
import com.evtetec.pelretia.tangram.config.storage.DataSourceEntity
import com.evtetec.pelretia.tangram.config.storage.LoadedVersionEntity
import com.evtetec.pelretia.tangram.config.storage.PageEntity
import com.evtetec.pelretia.tangram.config.storage.StyleEntity
import com.evtetec.pelretia.tangram.config.storage.TabEntity
import com.evtetec.pelretia.tangram.config.storage.TangramRoomDataBase
import com.evtetec.pelretia.tangram.core.service.PageDataManager
import com.evtetec.pelretia.tangram.core.service.ServiceManager
import com.evtetec.pelretia.tangram.core.service.SourceDataManager
import com.evtetec.pelretia.tangram.core.service.StyleDataManager
import com.evtetec.pelretia.tangram.core.service.TabDataManager
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.md5
import com.evtetec.pelretia.tangram.util.coroutines.tangramGlobalScope
import com.evtetec.pelretia.tangram.util.coroutines.tangramHandle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.ByteArrayInputStream
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * 本地数据库持久化层
 */
object TangramDataRepository : BaseRepository() {
    /**
     * Suffix of the file name; the full name is the environment_language string, an underscore,
     * then this.
     */
    private const val DB_NAME = "tangram.db"
    /**
     * Guards dbMap: the write lock covers creating a database and the read lock covers looking one
     * up.
     */
    private val rWLock: ReadWriteLock = ReentrantReadWriteLock()
    /**
     * Cached databases keyed by file name, so each name is opened once and then shared.
     */
    private val dbMap = mutableMapOf<String, TangramRoomDataBase>()
    /**
     * Being lazy, the resource string is read once per process, so a later change of that resource
     * does not switch to another database.
     */
    private val dataBaseName by lazy {
        "${application.resources.getString(R.string.environment_language)}_$DB_NAME"
    }

    private object Migration1 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Does a cheap unlocked containsKey check first. Creation then goes through getOrPut under the
     * write lock, so two callers that both miss the check still build only one instance. The
     * result is read under the read lock, and the method throws if the entry is still absent.
     */
    private fun tangramRoomDB(): TangramRoomDataBase {
        val languageDB = dataBaseName
        if (!dbMap.containsKey(languageDB)) {
            rWLock.writeLock().withLock {
                // The cache is keyed by dataBaseName, the same name used for the file.
                // dataBaseName is resolved once from the environment_language
                // resource.
                dbMap.getOrPut(languageDB) { Room.databaseBuilder(
                    application,
                    TangramRoomDataBase::class.java,
                    dataBaseName
                ).apply {
                    // When the schema version changes and no migration path is registered, Room
                    // drops and recreates the tables. This also clears the loaded-version rows, so
                    // the next preload imports its data again.
                    fallbackToDestructiveMigration()
                }.build() }
            }
        }
        return rWLock.readLock().withLock {
            dbMap[languageDB] ?: throw RuntimeException("create ${languageDB} db error.")
        }
    }

    /**
     * Routes each non-empty section, in the order sources, styles, pages, tab, to its manager. A
     * null or empty section is skipped. A section with content whose manager is not registered
     * throws, which stops the sections after it.
     */
    suspend fun insertOrUpdateStructureData(
        structureBean: RemoteStructureBean,
        manager: ServiceManager
    ) {
        structureBean.dataSource?.let {
            if (it.isNotEmpty()) {
                manager.getService(SourceDataManager::class.java)?.addNewData(it)
                    ?: throw RuntimeException("Muster register sourceDataManager first")
            }
        }

        structureBean.styles?.let {
            if (it.isNotEmpty()) {
                manager.getService(StyleDataManager::class.java)?.addNewData(it)
                    ?: throw RuntimeException("Muster register StyleDataManager first")
            }
        }

        structureBean.pages?.let {
            if (it.isNotEmpty()) {
                manager.getService(PageDataManager::class.java)?.addNewData(it)
                    ?: throw RuntimeException("Muster register PageDataManager first")
            }
        }

        // The tab is passed on only when its id is non-empty and the first segment has items. For
        // example, a tab whose first segment has no items is skipped even if later segments have
        // some.
        structureBean.tab?.let {
            if (!TextUtils.isEmpty(it.id)) {
                val segmentsListList = it.segmentsList
                if (!segmentsListList.isNullOrEmpty()) {
                    val itemsList = segmentsListList.first().items
                    if (!itemsList.isNullOrEmpty()) {
                        manager.getService(TabDataManager::class.java)?.addNewData(it)
                            ?: throw RuntimeException("Muster register TabDataManager first")
                    }
                }
            }
        }
    }

    suspend fun insertOrUpdateRemoteData(
        sourceDataList: List<RemoteDataSourceBean>?,
        manager: ServiceManager
    ) {
        // A null list becomes an empty list, so SourceDataManager must be registered even when
        // there is nothing to add.
        manager.getService(SourceDataManager::class.java)?.addNewData(sourceDataList ?: emptyList())
            ?: throw RuntimeException("Muster register sourceDataManager first")
    }

    // dataSource region ---->

    suspend fun getDataSourceEntityList(): List<DataSourceEntity> {
        return tangramRoomDB().dataSourceDao.getDataSourceEntityList()
    }

    fun getDataSourceEntitiesFlow(): Flow<List<DataSourceEntity>> {
        return tangramRoomDB().dataSourceDao.getDataSourceEntitiesFlow()
    }

    fun getDataSourceBeanFlow(): Flow<List<RemoteDataSourceBean>> {
        // Entities whose stored dataSource is null are dropped, so the bean list can be shorter
        // than the entity list.
        return getDataSourceEntitiesFlow().map { it.mapNotNull { it.dataSource } }
    }

    fun getPageBeansFlow(): Flow<List<PageBean>> {
        return tangramRoomDB().pageDao.getPageEntitiesFlow().map { it.mapNotNull { it.pageBean }.toList() }
    }

    fun getStyleSchemesFlow(): Flow<List<StyleScheme>> {
        // Same mapping as for data sources: only entities with a non-null style are emitted.
        return getStyleEntitiesFlow().map { entity ->
            return@map entity.mapNotNull { it.style }
        }
    }

    suspend fun getDataSourceEntityById(code: String): DataSourceEntity? {
        return tangramRoomDB().dataSourceDao.getDataSourceEntityById(code)
    }

    suspend fun insertDataSourceEntityList(list: List<DataSourceEntity>) {
        tangramRoomDB().dataSourceDao.insertList(list)
    }

    suspend fun insertDataSourceEntity(entity: DataSourceEntity) {
        tangramRoomDB().dataSourceDao.insertEntity(entity)
    }

    suspend fun getRemoteDataSourceList(): List<RemoteDataSourceBean> {
        return transDasEntityToRemoteList((getDataSourceEntityList()))
    }

    suspend fun insertRemoteDataSourceList(list: List<RemoteDataSourceBean?>?) {
        // A null input list returns without touching the database.
        insertDataSourceEntityList(transDasRemoteToEntityList(list) ?: return)
    }

    fun transDasRemoteToEntityList(list: List<RemoteDataSourceBean?>?) =
        list?.map { DataSourceEntity(it?.code ?: "", it) }

    fun transDasEntityToRemoteList(list: List<DataSourceEntity?>?) = mutableListOf<RemoteDataSourceBean>().apply {
        list?.forEach { dasEntity ->
            dasEntity?.dataSource?.let {
                add(it)
            }
        }
    }

    @JvmStatic
    fun onDestroy() {
        dbMap.forEach {
            it.value.close()
        }
    }
    // dataSource end  <-----

    // page region ----->

    suspend fun getPageEntityList(): List<PageEntity> {
        return tangramRoomDB().pageDao.getPageEntityList()
    }

    fun getPageEntitiesFlow(): Flow<List<PageEntity>> {
        return tangramRoomDB().pageDao.getPageEntitiesFlow()
    }

    suspend fun getPageEntityById(id: String): PageEntity? {
        return tangramRoomDB().pageDao.getPageEntityById(id)
    }

    suspend fun insertPageEntityList(list: List<PageEntity>) {
        tangramRoomDB().pageDao.insertList(list)
    }

    suspend fun insertPageEntity(entity: PageEntity) {
        tangramRoomDB().pageDao.insertEntity(entity)
    }

    suspend fun getRemotePageBeanList(): List<PageBean> {
        return transPageEntityToRemoteList((getPageEntityList()))
    }

    suspend fun insertRemotePageList(list: List<PageBean?>?) {
        insertPageEntityList(transPageRemoteToEntityList(list) ?: return)
    }

    fun transPageRemoteToEntityList(list: List<PageBean?>?) =
        list?.map { PageEntity(it?.pageCategory ?: "", it) }

    fun transPageEntityToRemoteList(list: List<PageEntity?>?) = mutableListOf<PageBean>().apply {
        list?.forEach { entity ->
            entity?.pageBean?.let {
                add(it)
            }
        }
    }
    // page end  <-----

    // style region ---->
    suspend fun getStyleEntityList(): List<StyleEntity> {
        return tangramRoomDB().styleDao.getStyleEntityList()
    }

    fun getStyleEntitiesFlow(): Flow<List<StyleEntity>> {
        return tangramRoomDB().styleDao.getStyleEntitiesFlow()
    }

    suspend fun getStyleEntityById(id: String): StyleEntity? {
        return tangramRoomDB().styleDao.getStyleEntityById(id)
    }

    suspend fun insertStyleEntityList(list: List<StyleEntity>) {
        tangramRoomDB().styleDao.insertList(list)
    }

    suspend fun insertStyleEntity(entity: StyleEntity) {
        tangramRoomDB().styleDao.insertEntity(entity)
    }

    suspend fun getRemoteStyleList(): List<StyleScheme> {
        return transStyleEntityToRemoteList((getStyleEntityList()))
    }

    suspend fun insertRemoteStyleList(list: List<StyleScheme?>?) {
        insertStyleEntityList(transStyleRemoteToEntityList(list) ?: return)
    }

    fun transStyleRemoteToEntityList(list: List<StyleScheme?>?) =
        list?.map { StyleEntity(it?.id ?: "", it) }

    fun transStyleEntityToRemoteList(list: List<StyleEntity?>?) = mutableListOf<StyleScheme>().apply {
        list?.forEach { styleEntity ->
            styleEntity?.style?.let {
                add(it)
            }
        }
    }

    suspend fun insertOrUpdateTab(tabBean: TabBean) {
        // A tab without an id is stored under the empty key.
        val tabEntity = TabEntity(tabBean.id ?: "", tabBean)
        tangramRoomDB().tabDao.insertOrUpdateTab(tabEntity)
    }

    /**
     * Only builds the Flow; rows are read when it is collected.
     */
    suspend fun getTabs(): Flow<List<TabEntity>> =
        tangramRoomDB().tabDao.getTabEntitiesFlow()

    // style end  <-----
    // other region ---->

    override suspend fun preload(
        byteArray: ByteArray,
        rawKey: String,
        versionCode: Int
    ) {
        val loadedVersionDao = tangramRoomDB().loadedVersionDao
        // first() takes one snapshot of the stored versions instead of observing later changes.
        val loadedVersionList = loadedVersionDao.getLoadedVersionEntitiesFlow().first()
        // When no record matches rawKey, a default entity supplies the code and MD5 used for the
        // comparisons below.
        val loadedVersionEntity = loadedVersionList?.find { it.rawKey == rawKey } ?: LoadedVersionEntity()
        // 指定文件versionCode，更新需要手动修改
        if (versionCode < loadedVersionEntity.code) {
            // An older version is ignored. For example, with 3 recorded, passing 2 returns here,
            // while passing 3 goes on to the MD5 check.
            return
        }
        val md5Result =
            runCatching {
                ByteArrayInputStream(byteArray).use {
                    it.md5()
                }
            }
        // Identical content is skipped. The same versionCode with changed bytes is imported again,
        // and a failed hash never counts as a match.
        if (md5Result.isSuccess && md5Result.getOrNull() == loadedVersionEntity.md5) {
            return
        }
        // A hashing failure is reported, and the empty string is stored as the MD5.
        val md5 = md5Result.onFailure { tangramHandle(it) }.getOrDefault("")

        val remoteStructureBean =
            runCatching {
                ByteArrayInputStream(byteArray).use {
                    // Since runCatching and use are inline, this return leaves preload itself. So
                    // stream data with no JSON imports nothing and records no version.
                    val json = TangramUtils.getJSONDataFromStream(it) ?: return
                    TangramUtils.gson.fromJson(json.toString(), RemoteStructureBean::class.java)
                }
            }.onFailure {
                tangramHandle(it)
            }.getOrDefault(RemoteStructureBean())

        // Runs on the shared Tangram scope's context. The manager calls and the version row share
        // one Room transaction, so the version record is written only if the manager calls do not
        // throw.
        withContext(tangramGlobalScope.coroutineContext) {
            tangramRoomDB().withTransaction {
                insertOrUpdateStructureData(
                    remoteStructureBean,
                    TangramBuilder.newInnerBuilder(application).build()
                )
                loadedVersionDao.insertOrUpdate(
                    LoadedVersionEntity(
                        rawKey,
                        versionCode,
                        md5
                    )
                )
            }
        }
    }

    /**
     * Uses the asset file name as rawKey. Any failure to open, read or import is passed to
     * tangramHandle instead of propagating.
     */
    suspend fun preloadFormAsset(
        assetFileName: String,
        versionCode: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) =
        withContext(dispatcher) {
            runCatching {
                application.assets.open(assetFileName).use {
                    preload(it.readBytes(), assetFileName, versionCode)
                }
            }.onFailure {
                tangramHandle(it)
            }
            // Makes the function return Unit instead of the runCatching Result.
            Unit
        }

    /**
     * Unlike the asset variant, the caller picks rawKey, because a resource id does not name the
     * record.
     */
    suspend fun preloadFormRaw(
        @RawRes
        rawRes: Int,
        rawKey: String,
        versionCode: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) =
        withContext(dispatcher) {
            runCatching {
                application.resources.openRawResource(rawRes).use {
                    preload(it.readBytes(), rawKey, versionCode)
                }
            }.onFailure {
                tangramHandle(it)
            }
            Unit
        }
    // other end  <-----
}
