/*
 * Checks how TangramEngine turns parsed cards into RecyclerView positions and keeps them in step
 * when data changes. setUp registers card and cell types on a builder and runs parsing on
 * Dispatchers.Unconfined, so parseGroupAsync finishes inside runBlocking on the test thread. It
 * also registers a page owner, an error sink that records codes in errors and styles by id, then
 * binds the engine to a 1000 by 1000 px list in an activity. Each test parses segments into cards,
 * hands them to setData or an update call, lays the list out, and reads positions, ranges and the
 * views made for them.
 */
package com.evtetec.pelretia.tangram

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.core.adapter.GroupBasicAdapter
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.evtetec.pelretia.tangram.structure.card.LinearCard
import com.evtetec.pelretia.tangram.structure.card.wrapper.LinearScrollCard
import com.evtetec.pelretia.tangram.structure.cell.LinearScrollCell
import com.evtetec.pelretia.tangram.structure.view.LinearScrollView
import com.evtetec.pelretia.tangram.support.InternalErrorSupport
import com.evtetec.pelretia.tangram.util.updateSingleGroupDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngineDataTest {

    private lateinit var engine: TangramEngine
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the codes passed to the registered InternalErrorSupport, in call order.
     */
    private val errors = mutableListOf<Int>()

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = TangramBuilder.newInnerBuilder(activity)
        builder.registerCard("Linear", LinearCard::class.java)
        builder.registerCard("Horizontal Scroll", LinearScrollCard::class.java)
        // A Horizontal Scroll card's items end up inside one cell of this type, shown as a
        // LinearScrollView, as the scroll test checks.
        builder.registerCell("Horizontal Scroll_T_CELL_WRAPPER", LinearScrollCell::class.java, LinearScrollView::class.java)
        // Text and Other share their cell and view classes but are separate types, and the view
        // type checks below rely on that.
        builder.registerCell("Text", TitleCell::class.java, FixedHeightTextView::class.java)
        builder.registerCell("Other", TitleCell::class.java, FixedHeightTextView::class.java)
        engine = builder.build()
        // Unconfined runs the parse work on the calling thread, so runBlocking in parse returns
        // with the cards ready.
        engine.workerDispatcher = Dispatchers.Unconfined
        engine.register(PageOwner::class.java, themeOwner("theme-1"))
        engine.register(InternalErrorSupport::class.java, object : InternalErrorSupport {
            override fun onError(code: Int, message: String, error: Throwable?) {
                errors.add(code)
            }
        })
        // Segments and items refer to these style ids. Each id maps to a type name registered
        // above, and theme-1 is the id given to the page owner.
        registerStyles(
            style("theme-1", "Page", "{}"),
            style("seg-linear", "Linear"),
            style("seg-scroll", "Horizontal Scroll"),
            style("item-text", "Text"),
            style("item-other", "Other")
        )
        recyclerView = RecyclerView(activity)
        // The list gets a fixed 1000 by 1000 px slot inside the activity's content.
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, FrameLayout.LayoutParams(1000, 1000)) })
        engine.bindView(recyclerView)
    }

    /**
     * Parses segments into cards, blocking until parseGroupAsync returns.
     */
    private fun parse(vararg segments: SegmentBean): List<Card> = runBlocking { engine.parseGroupAsync(arrayOf(*segments)) }

    /**
     * Measures and lays out the list at exactly 1000 by 1000 px, so the layout manager makes views
     * for the positions that fit and findViewByPosition can return them.
     */
    private fun layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1000, 1000)
    }

    /**
     * Casts the engine's adapter to its card and cell types. The cast is unchecked because generic
     * types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter get() = engine.groupBasicAdapter as GroupBasicAdapter<Card, BaseCell<*>>

    @Test
    fun cardsAreFlattenedIntoPositionsWithOneViewTypePerCellType() {
        engine.setData(parse(
            segment("s1", "seg-linear", item("item-text", "a"), item("item-other", "b")),
            segment("s2", "seg-linear", item("item-text", "c"))
        ))

        // Three items over two cards give three positions: s1 covers 0 to 1, and s2 starts at 2.
        assertEquals(3, adapter.itemCount)
        assertEquals(0, engine.getCardRange("s1").lower)
        // upper is the card's last position, inclusive.
        assertEquals(1, engine.getCardRange("s1").upper)
        assertEquals(2, engine.getCardRange("s2").lower)
        // An unknown card id gives a range that starts at -1.
        assertEquals(-1, engine.getCardRange("nope").lower)
        // Position 2 belongs to the card at index 1, which is s2.
        assertEquals(1, engine.findCardIdxFor(2))
        // Positions 0 and 2 are Text cells in different cards and share a view type. Position 1 is
        // Other and gets its own view type, although it uses the same classes.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2))
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))
        assertEquals(0, engine.findFirstPositionOfCell("Text"))
        // The first and last Text positions span both cards.
        assertEquals(2, engine.findLastPositionOfCell("Text"))

        layout()
        // A view for position 1 exists only after layout, and it shows item b.
        assertEquals("b", (recyclerView.layoutManager!!.findViewByPosition(1) as FixedHeightTextView).text.toString())
    }

    @Test
    fun changingTheCellsOfACardRefreshesTheList() {
        engine.setData(parse(segment("s1", "seg-linear", item("item-text", "a")), segment("s2", "seg-linear", item("item-text", "z"))))
        layout()
        val card = engine.findCardById("s1")!!
        // The replacement cells come from parsing a separate segment with the same id and taking
        // its single card's cells.
        val replacement = parse(segment("s1", "seg-linear", item("item-text", "x"), item("item-text", "y"), item("item-text", "w")))
            .single().cells

        engine.replaceCells(card, replacement)
        layout()

        // s1 now has three cells at positions 0 to 2, which pushes s2 to position 3.
        assertEquals(4, adapter.itemCount)
        assertEquals(3, engine.getCardRange("s2").lower)
        // Position 1 shows y, the second new cell, so the views were rebuilt after the change.
        assertEquals("y", (recyclerView.layoutManager!!.findViewByPosition(1) as FixedHeightTextView).text.toString())
    }

    @Test
    fun aNewVersionOfASegmentReplacesItsCardExceptWrapperCardsWhichKeepTheirInstance() {
        // s2 is a Horizontal Scroll card, whose items sit inside a single wrapper cell.
        engine.setData(parse(
            segment("s1", "seg-linear", item("item-text", "a")),
            segment("s2", "seg-scroll", item("item-text", "b"), item("item-text", "c"))
        ))
        val scrollCard = engine.findCardById("s2")!!
        val wrapper = scrollCard.cells.single() as LinearScrollCell

        // Each call feeds one new version of a segment to the engine, matched to its card by id.
        runBlocking {
            updateSingleGroupDate(engine, segment("s1", "seg-linear", item("item-text", "a2"), item("item-text", "a3")))
            updateSingleGroupDate(engine, segment("s2", "seg-scroll", item("item-text", "d"), item("item-text", "e"), item("item-text", "f")))
        }

        // The Linear card's cells are replaced by the new ones.
        assertEquals(listOf("a2", "a3"), engine.findCardById("s1")!!.cells.map { it.data.title })
        // The scroll card and its wrapper cell keep their instances, and only the items inside
        // them change.
        assertSame(scrollCard, engine.findCardById("s2"))
        assertSame(wrapper, scrollCard.cells.single())
        layout()
        // s1 now fills positions 0 and 1, so the scroll card's wrapper sits at position 2.
        val scrollView = recyclerView.layoutManager!!.findViewByPosition(2) as LinearScrollView
        // The wrapper view holds exactly one RecyclerView child, which shows the items.
        val inner = (0 until scrollView.childCount).map { scrollView.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        // The inner list needs its own measure and layout pass before its children exist.
        inner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        inner.layout(0, 0, 1000, 200)
        // Three items, d, e and f, take the place of b and c.
        assertEquals(3, inner.adapter!!.itemCount)
        assertEquals("d", (inner.getChildAt(0) as FixedHeightTextView).text.toString())
    }

    @Test
    fun aCellWhoseViewCannotBeMadeGetsAnEmptyViewAndIsReported() {
        // A cell type can also be registered on the built engine. Here the view class cannot be
        // constructed.
        engine.registerCell("Broken", TitleCell::class.java, BrokenView::class.java)
        registerStyles(style("item-broken", "Broken"))
        engine.setData(parse(segment("s1", "seg-linear", item("item-broken", "x"), item("item-text", "a"))))

        layout()

        // The one failure to make a view is reported once, with ERROR_CREATE_VIEW.
        assertEquals(listOf(InternalErrorSupport.ERROR_CREATE_VIEW), errors)
        // Position 0 gets a bare View in place of the broken view, so the list still lays out.
        assertTrue(recyclerView.layoutManager!!.findViewByPosition(0)!!.javaClass == View::class.java)
        // The cell after the broken one is built and shown as usual.
        assertEquals("a", (recyclerView.layoutManager!!.findViewByPosition(1) as FixedHeightTextView).text.toString())
    }
}

/**
 * Has no constructor taking a context, so it cannot be made.
 */
class BrokenView private constructor(context: android.content.Context, unused: Int) : View(context)
