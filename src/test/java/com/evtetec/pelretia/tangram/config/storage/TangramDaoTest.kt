/*
 * Checks the Room DAOs against an in-memory database that is built fresh for each test and closed
 * after it. Pages are stored as entities that wrap a PageBean and are read back by id with their
 * nested segments intact. Inserting an id that already exists replaces the row, and an unknown id
 * reads as null. Styles and tabs are read through their Flows, taking the first value each one
 * emits.
 */
package com.evtetec.pelretia.tangram.config.storage

import android.app.Application
import androidx.room.Room
import com.evtetec.pelretia.tangram.config.model.PageBean
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.config.model.TabBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TangramDaoTest {

    private lateinit var db: TangramRoomDataBase

    @Before
    fun setUp() {
        // In memory, nothing survives between tests. allowMainThreadQueries lets the DAO calls run
        // on the test thread inside runBlocking, which Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TangramRoomDataBase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun pagesAreStoredAsJsonAndASecondInsertOfAnIdReplacesTheFirst() = runBlocking {
        val page = PageBean().apply { styleId = "theme"; segmentsList = listOf(SegmentBean().apply { id = "s1" }) }
        // Two rows are inserted; the next line inserts "center" again with a different styleId.
        db.pageDao.insertList(listOf(PageEntity("home", page), PageEntity("center", PageBean())))
        db.pageDao.insertEntity(PageEntity("center", PageBean().apply { styleId = "new" }))

        val pages = db.pageDao.getPageEntityList() as List<PageEntity>
        // Two rows, not three: the second insert of "center" replaced the first one.
        assertEquals(2, pages.size)
        // The nested segment list survives the round trip, down to the first segment's id.
        assertEquals("s1", (db.pageDao.getPageEntityById("home") as PageEntity).pageBean!!.segmentsList!![0].id)
        assertEquals("new", (db.pageDao.getPageEntityById("center") as PageEntity).pageBean!!.styleId)
        // Reading an id that was never inserted returns null, not an empty entity.
        assertNull(db.pageDao.getPageEntityById("nope"))
    }

    @Test
    fun stylesAndTabsAreReadBackThroughTheirFlows() = runBlocking {
        db.styleDao.insertEntity(StyleEntity("a", StyleScheme(type = "Page", _id = "a")))
        db.tabDao.insertOrUpdateTab(TabEntity("tab", TabBean(id = "tab", styleId = "theme")))
        // A second write with the same key: single() below throws unless exactly one tab row is
        // left.
        db.tabDao.insertOrUpdateTab(TabEntity("tab", TabBean(id = "tab", styleId = "theme-2")))

        // first() collects the flow's current value and then stops collecting.
        assertEquals("Page", db.styleDao.getStyleEntitiesFlow().first().single().style!!.type)
        assertEquals("theme-2", db.tabDao.getTabEntitiesFlow().first().single().tabBean!!.styleId)
    }
}
