/*
 * Drives the engine end to end from remote JSON, the way a refreshed page reaches the screen.
 * receive parses a structure payload with the shared Gson and hands it to the repository along
 * with the engine. refreshCurrentPage is then called with a page category. shownTitles drains the
 * main looper, lays the list out and reads the text of every row. setUp must run first: it gives
 * the repository its application, registers one card and one cell type, switches the worker
 * dispatcher and binds the list and the lifecycle.
 */
package com.evtetec.pelretia.tangram

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.RemoteStructureBean
import com.evtetec.pelretia.tangram.config.repository.TangramDataRepository
import com.evtetec.pelretia.tangram.structure.card.LinearCard
import com.evtetec.pelretia.tangram.util.TangramUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric runs the Android framework classes on the JVM; a plain Application keeps any
 * app-specific startup out of the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageRefreshTest {

    /**
     * Built anew in each setUp, so no card or cell registration carries over between tests.
     */
    private lateinit var engine: TangramEngine
    private lateinit var recyclerView: RecyclerView

    @Before
    fun setUp() {
        // A ComponentActivity serves both as the context for views and as the lifecycle owner
        // passed to bindLifecycleOwner below.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The repository keeps the application in a field shared by all tests, so each setUp sets
        // it again from its new activity before any payload is received.
        TangramDataRepository.application = activity.application
        val builder = TangramBuilder.newInnerBuilder(activity)
        builder.registerCard("Linear", LinearCard::class.java)
        // "Text" is the type that the text styles in the payloads map to, so every item becomes a
        // TitleCell in a FixedHeightTextView; shownTitles casts each row to that view.
        builder.registerCell("Text", TitleCell::class.java, FixedHeightTextView::class.java)
        engine = builder.build()
        // With Unconfined, work the engine starts on its worker dispatcher begins on the calling
        // thread instead of a pool, so the whole test stays on one thread.
        engine.workerDispatcher = Dispatchers.Unconfined
        recyclerView = RecyclerView(activity)
        // The list gets a fixed 1000 by 1000 size, the same size shownTitles measures it to.
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, FrameLayout.LayoutParams(1000, 1000)) })
        engine.bindView(recyclerView)
        engine.bindLifecycleOwner(activity)
    }

    /**
     * runBlocking waits for the suspending insert to finish, so a refresh that follows sees the
     * stored data.
     */
    private fun receive(json: String) = runBlocking {
        TangramDataRepository.insertOrUpdateStructureData(
            TangramUtils.gson.fromJson(json, RemoteStructureBean::class.java), engine)
    }

    private fun shownTitles(): List<String> {
        // Runs every task posted to the main looper, including work posted by the refresh, before
        // the list is measured.
        shadowOf(Looper.getMainLooper()).idle()
        // Measuring and laying out by hand makes the layout manager create a view for each
        // position; findViewByPosition only returns views that have been laid out.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1000, 1000)
        // Every adapter position is read, so each row must be on screen; a few 100 high rows fit
        // easily in the 1000 high list. A row of any other view class makes the cast throw.
        return (0 until recyclerView.adapter!!.itemCount).map {
            (recyclerView.layoutManager!!.findViewByPosition(it) as FixedHeightTextView).text.toString()
        }
    }

    @Test
    fun thePageOfTheCategoryIsShownWithItsDataSourceAndNewDataReplacesIt() {
        // First payload: styles map style ids to the Page, Linear and Text types; source hot-r
        // holds three entries; the page has a fixed segment that needs no data source, a segment
        // whose show period has ended, and a segment bound to hot-r.
        receive("""{
          "styles":[{"type":"Page","styleId":"theme-r","style":{}},{"type":"Linear","styleId":"seg-r"},{"type":"Text","styleId":"text-r"}],
          "dataSource":[{"code":"hot-r","itemsList":[{"title":"one"},{"title":"two"},{"title":"three"}]}],
          "pages":[{"pageCategory":"Refresh Page","styleId":"theme-r","segmentsList":[
            {"id":"fixed","styleId":"seg-r","items":[{"styleId":"text-r","title":"welcome","needDataSource":false}]},
            {"id":"hidden","styleId":"seg-r","showStatus":{"endTime":"2001-01-01T00:00"},"items":[{"styleId":"text-r","title":"gone"}]},
            {"id":"hot","styleId":"seg-r","sourceCode":"hot-r","items":[{"styleId":"text-r","title":"template"}]}
          ]}]
        }""")

        // The argument matches the pageCategory given in the payload.
        engine.refreshCurrentPage("Refresh Page")

        // The ended segment is left out and the template item is repeated for each source entry.
        assertEquals(listOf("welcome", "one", "two", "three"), shownTitles())

        // This payload carries no styles; the rows below still render as Text cells, so the styles
        // stored from the first payload stay in use.
        receive("""{
          "dataSource":[{"code":"hot-r","itemsList":[{"title":"four"}]}],
          "pages":[{"pageCategory":"Refresh Page","styleId":"theme-r","segmentsList":[
            {"id":"hot","styleId":"seg-r","sourceCode":"hot-r","items":[{"styleId":"text-r","title":"template"}]}
          ]}]
        }""")
        engine.refreshCurrentPage("Refresh Page")

        // Only "four" remains: the fixed segment is gone because the new page no longer lists it,
        // and the source now has one entry, so the template is repeated once.
        assertEquals(listOf("four"), shownTitles())
    }

    @Test
    fun anItemTakingItsDataFromAnEmptySourceKeepsItsOwnData() {
        // The source empty-e has no entries, while the item does not need a data source yet names
        // empty-e as its itemSourceCode.
        receive("""{
          "styles":[{"type":"Page","styleId":"theme-e","style":{}},{"type":"Linear","styleId":"seg-e"},{"type":"Text","styleId":"text-e"}],
          "dataSource":[{"code":"empty-e","itemsList":[]}],
          "pages":[{"pageCategory":"Empty Source Page","styleId":"theme-e","segmentsList":[
            {"id":"fixed-e","styleId":"seg-e","items":[{"styleId":"text-e","title":"welcome","needDataSource":false,"itemSourceCode":"empty-e"}]}
          ]}]
        }""")

        engine.refreshCurrentPage("Empty Source Page")

        // An empty source neither removes the item nor empties it; the item's own title is shown.
        assertEquals(listOf("welcome"), shownTitles())
    }
}
