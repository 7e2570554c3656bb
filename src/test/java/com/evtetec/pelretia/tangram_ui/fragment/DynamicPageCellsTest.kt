/*
 * Shows, through the engine, each card and cell type a dynamic page registers, and checks both the
 * rows and the views they produce. Composite and wrapper cells are registered under the card type
 * followed by "_T_CELL_COMPOSITE" or "_T_CELL_WRAPPER". Any error the engine reports through
 * InternalErrorSupport is kept in errors, which each test expects to stay empty. setUp also
 * registers the page owner, binds the lifecycle and loads the style schemes. Each test builds
 * SegmentBeans, parses and sets them, lays the list out at 1080 by 2000 and then reads the
 * adapter's item types, the view classes and the visible text.
 */
package com.evtetec.pelretia.tangram_ui.fragment

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.core.service.SimplePageInfo
import com.evtetec.pelretia.tangram.core.service.imp.DefaultStyleDataManager
import com.evtetec.pelretia.tangram.structure.card.CompositeCellCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard
import com.evtetec.pelretia.tangram.structure.card.wrapper.LinearScrollCard
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell
import com.evtetec.pelretia.tangram.structure.view.LinearScrollView
import com.evtetec.pelretia.tangram.support.InternalErrorSupport
import com.evtetec.pelretia.tangram_ui.basicCell.LabelImageBgCollectionCell
import com.evtetec.pelretia.tangram_ui.basicCell.LabelImageBgCollectionCellView
import com.evtetec.pelretia.tangram_ui.basicCell.UpImageTitleCell
import com.evtetec.pelretia.tangram_ui.basicCell.UpImageTitleCellView
import com.evtetec.pelretia.tangram_ui.legalCard.LegalCardCompositeCell
import com.evtetec.pelretia.tangram_ui.legalCard.LegalCardCompositeCellView
import com.evtetec.pelretia.tangram_ui.cold_knowledge.cell.ColdKnowledgeCompositeCell
import com.evtetec.pelretia.tangram_ui.cold_knowledge.view.ColdKnowledgeCellView
import com.evtetec.pelretia.tangram_ui.gravity_header.cell.GravityHeaderCompositeCell
import com.evtetec.pelretia.tangram_ui.gravity_header.view.GravityHeaderCellView
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupListCell
import com.evtetec.pelretia.tangram_ui.hotGroup.HotGroupListCellView
import com.evtetec.pelretia.tangram_ui.notification.MarqueeCellView
import com.evtetec.pelretia.tangram_ui.notification.MarqueeCellWrapper
import com.evtetec.pelretia.tangram_ui.title.HeaderCell
import com.evtetec.pelretia.tangram_ui.title.HeaderCellView
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cell types a dynamic page registers, shown through the engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DynamicPageCellsTest {

    private lateinit var engine: TangramEngine
    private lateinit var recyclerView: RecyclerView
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val builder = TangramBuilder.newInnerBuilder(activity)
        builder.registerCell("Simple Header", HeaderCell::class.java, HeaderCellView::class.java)
        builder.registerCard("Horizontal Scroll", LinearScrollCard::class.java)
        // The wrapper cell for the horizontal scroll card; position 0's type below shows a whole
        // scroll segment becomes this one row.
        builder.registerCell("Horizontal Scroll_T_CELL_WRAPPER", LinearScrollCell::class.java, LinearScrollView::class.java)
        // The character items inside the horizontal scroll use this cell and view.
        builder.registerCell("Disney Characters", UpImageTitleCell::class.java, UpImageTitleCellView::class.java)
        builder.registerCard("Collection", GridCard::class.java)
        builder.registerCell("Labels Collection Item", LabelImageBgCollectionCell::class.java, LabelImageBgCollectionCellView::class.java)
        // The legal card, the question, the notification and the single view card all use
        // CompositeCellCard and differ only in the composite cell registered under their type.
        builder.registerCard("Customized Legal Card", CompositeCellCard::class.java)
        builder.registerCell("Customized Legal Card_T_CELL_COMPOSITE", LegalCardCompositeCell::class.java, LegalCardCompositeCellView::class.java)
        builder.registerCell("Hot List", HotGroupListCell::class.java, HotGroupListCellView::class.java)
        builder.registerCard("Question", CompositeCellCard::class.java)
        builder.registerCell("Question_T_CELL_COMPOSITE", ColdKnowledgeCompositeCell::class.java, ColdKnowledgeCellView::class.java)
        builder.registerCard("Notification", CompositeCellCard::class.java)
        builder.registerCell("Notification_T_CELL_COMPOSITE", MarqueeCellWrapper::class.java, MarqueeCellView::class.java)
        builder.registerCard("Single View", CompositeCellCard::class.java)
        builder.registerCell("Single View_T_CELL_COMPOSITE", GravityHeaderCompositeCell::class.java, GravityHeaderCellView::class.java)
        engine = builder.build()
        // Work the engine sends to its worker dispatcher runs on the calling thread, so parsing
        // has finished when runBlocking returns.
        engine.workerDispatcher = Dispatchers.Unconfined
        engine.register(PageOwner::class.java, object : PageOwner {
            override fun getThemeId() = "theme-d"
            override fun getCurrentPageInfo() = SimplePageInfo(styleId = "theme-d")
        })
        // Each report is kept as its message followed by the throwable, so a failed emptiness
        // check shows what went wrong.
        engine.register(InternalErrorSupport::class.java, object : InternalErrorSupport {
            override fun onError(code: Int, message: String, error: Throwable?) {
                errors.add("$message: $error")
            }
        })
        engine.bindLifecycleOwner(activity)
        // Maps the style ids used below to their types. item-plain has the type "Plain", which no
        // cell is registered for here; in these tests it is used only for items shown inside
        // composite cells.
        DefaultStyleDataManager.initData(listOf(
            StyleScheme(type = "Page", _id = "theme-d", styleBean = JsonParser().parse("{}").asJsonObject),
            StyleScheme(type = "Horizontal Scroll", _id = "seg-scroll"),
            StyleScheme(type = "Collection", _id = "seg-grid"),
            StyleScheme(type = "Simple Header", _id = "item-header"),
            StyleScheme(type = "Disney Characters", _id = "item-character"),
            StyleScheme(type = "Labels Collection Item", _id = "item-label"),
            StyleScheme(type = "Hot List", _id = "item-hot"),
            StyleScheme(type = "Question", _id = "seg-question"),
            StyleScheme(type = "Notification", _id = "seg-notice"),
            StyleScheme(type = "Single View", _id = "seg-gravity"),
            StyleScheme(type = "Plain", _id = "item-plain")
        ))
        recyclerView = RecyclerView(activity)
        // A 1080 by 2000 list, matching the size show and the first test measure it to.
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, FrameLayout.LayoutParams(1080, 2000)) })
        engine.bindView(recyclerView)
    }

    /**
     * Plain items with no custom data; tests add custom data or sub items afterwards where a cell
     * reads them.
     */
    private fun item(styleId: String, title: String) = BaseData().apply { this.styleId = styleId; this.title = title }

    private fun segment(id: String, styleId: String, vararg items: BaseData) = SegmentBean(items.toMutableList()).apply {
        this.id = id
        this.styleId = styleId
    }

    /**
     * Gathers the text of every TextView in the tree, depth first in child order; views of other
     * kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun headersScrollingCharactersCollectionsAndTheLegalCardAreShown() {
        val grid = segment("grid", "seg-grid", item("item-header", "Explore"), item("item-label", "Food"), item("item-label", "Shops"))
        // Two columns for the header and the two label items.
        grid.customDataJsonElement = JsonParser().parse("""{"colmnCount":2}""")
        val cards = runBlocking {
            engine.parseGroupAsync(arrayOf(
                segment("scroll", "seg-scroll", item("item-header", "Friends"), item("item-character", "Mickey"), item("item-character", "Minnie")),
                grid,
                segment("legal", "Legal-Card-1")
            ))
        }
        engine.setData(cards)
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 2000)

        assertEquals(emptyList<String>(), errors)
        // Five rows from three segments: the scroll segment collapses into one wrapper row, the
        // grid gives its header and two label rows, and the item-less legal segment gives one
        // composite row.
        assertEquals(listOf("Horizontal Scroll_T_CELL_WRAPPER", "Simple Header", "Labels Collection Item",
            "Labels Collection Item", "Customized Legal Card_T_CELL_COMPOSITE"),
            (0 until recyclerView.adapter!!.itemCount).map { engine.groupBasicAdapter.getItemByPosition(it).stringType })
        // The horizontal scroll view holds its header among its children, which is why the text
        // search below finds "Friends" there.
        val scrollView = recyclerView.layoutManager!!.findViewByPosition(0) as LinearScrollView
        assertTrue(texts(scrollView).contains("Friends"))
        assertTrue(texts(recyclerView.layoutManager!!.findViewByPosition(1)!!).contains("Explore"))
        // A label cell shows exactly one text, its own title.
        assertEquals(listOf("Food"), texts(recyclerView.layoutManager!!.findViewByPosition(2)!!))
        // Position 4 is the legal card row seen in the type list above.
        assertTrue(recyclerView.layoutManager!!.findViewByPosition(4) is LegalCardCompositeCellView)
    }

    private fun show(vararg segments: SegmentBean) {
        engine.setData(runBlocking { engine.parseGroupAsync(arrayOf(*segments)) })
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 2000)
    }

    @Test
    fun hotListsQuestionsNotificationsAndGravityHeadersAreShown() {
        // One hot list item with four sub items; the view below is expected to list 3 of them.
        val hot = segment("hot", "seg-grid", item("item-hot", "Hot").apply {
            subItems = mutableListOf(item("item-plain", "Ride 1"), item("item-plain", "Ride 2"), item("item-plain", "Ride 3"), item("item-plain", "Ride 4"))
        })
        // One column, so the hot list item fills the row.
        hot.customDataJsonElement = JsonParser().parse("""{"colmnCount":1}""")
        // The answer names option b, one of the two options carried as sub items.
        val question = segment("quiz", "seg-question", item("item-plain", "Which is older?").apply {
            customDataJsonElement = JsonParser().parse("""{"answer":"b"}""")
            subItems = mutableListOf(BaseData().apply { id = "a"; title = "Castle" }, BaseData().apply { id = "b"; title = "Carousel" })
        })
        val notice = segment("notice", "seg-notice", item("item-plain", "Parade at 3"), item("item-plain", "Fireworks at 8"))
        // The welcome item carries a background and a foreground image name for the gravity header
        // view.
        val gravity = segment("gravity", "seg-gravity", item("item-plain", "Welcome").apply { background = "bg.jpg"; image = "fg.png" })

        // Each of the four segments becomes a single row, at positions 0 to 3.
        show(hot, question, notice, gravity)

        assertEquals(emptyList<String>(), errors)
        val hotView = recyclerView.layoutManager!!.findViewByPosition(0) as HotGroupListCellView
        // Of the four sub items, the inner list's adapter holds 3.
        assertEquals(3, hotView.hotGroupRecycleView.adapter!!.itemCount)
        val questionView = recyclerView.layoutManager!!.findViewByPosition(1) as ColdKnowledgeCellView
        assertTrue(texts(questionView).contains("Which is older?"))
        val noticeView = recyclerView.layoutManager!!.findViewByPosition(2) as MarqueeCellView
        assertTrue(texts(noticeView).contains("Parade at 3"))
        // Only the view class is checked for the gravity header, not its text.
        assertTrue(recyclerView.layoutManager!!.findViewByPosition(3) is GravityHeaderCellView)
    }
}
