/*
 * Lays out real cards and checks their pixel bounds in a 1000 by 1000 list. setUp registers the
 * Linear, Collection and Fix cards and three cell types, gives the page owner the theme id
 * theme-1, and maps style ids to types before any segment is parsed. show turns segments into
 * cards with parseGroupAsync and hands them to setData, then layout measures and lays out by hand;
 * bounds reads a laid-out view's left, top, right and bottom. The tests cover linear stacking with
 * dividers, grid columns and gaps, scrolling that stops at both ends, and a fixed card that stays
 * put.
 */
package com.evtetec.pelretia.tangram.vlayout

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.tangram.BadgeView
import com.evtetec.pelretia.tangram.FixedHeightTextView
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.TangramEngine
import com.evtetec.pelretia.tangram.TitleCell
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.item
import com.evtetec.pelretia.tangram.registerStyles
import com.evtetec.pelretia.tangram.segment
import com.evtetec.pelretia.tangram.structure.card.LinearCard
import com.evtetec.pelretia.tangram.structure.card.fix.FixCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard
import com.evtetec.pelretia.tangram.style
import com.evtetec.pelretia.tangram.themeOwner
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualLayoutManagerTest {

    private lateinit var engine: TangramEngine
    private lateinit var recyclerView: RecyclerView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val builder = TangramBuilder.newInnerBuilder(activity)
        builder.registerCard("Linear", LinearCard::class.java)
        builder.registerCard("Collection", GridCard::class.java)
        builder.registerCard("Fix", FixCard::class.java)
        builder.registerCell("Text", TitleCell::class.java, FixedHeightTextView::class.java)
        builder.registerCell("Simple Header", TitleCell::class.java, FixedHeightTextView::class.java)
        builder.registerCell("Badge", TitleCell::class.java, BadgeView::class.java)
        engine = builder.build()
        engine.workerDispatcher = Dispatchers.Unconfined
        // Registered before the styles and any parsing, so every card parsed in show resolves
        // theme-1 as its page theme.
        engine.register(PageOwner::class.java, themeOwner("theme-1"))
        // Each style id used by segment and item below maps to one of the types registered on the
        // builder above.
        registerStyles(
            style("theme-1", "Page", "{}"),
            style("seg-linear", "Linear"),
            style("seg-grid", "Collection"),
            style("seg-fix", "Fix"),
            style("item-text", "Text"),
            style("item-header", "Simple Header"),
            style("item-badge", "Badge")
        )
        recyclerView = RecyclerView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(recyclerView, FrameLayout.LayoutParams(1000, 1000)) })
        engine.bindView(recyclerView)
    }

    private fun show(vararg segments: SegmentBean) {
        // parseGroupAsync suspends; runBlocking waits for the parsed cards before setData, and the
        // Unconfined dispatcher keeps that work on this thread.
        engine.setData(runBlocking { engine.parseGroupAsync(arrayOf(*segments)) })
        layout()
    }

    /**
     * Called again after each scroll, so the bounds read afterwards come from a full measure and
     * layout pass at the same 1000 by 1000 size.
     */
    private fun layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1000, 1000)
    }

    private fun bounds(position: Int): List<Int> {
        // Throws if the position has no laid-out view, that is, if it is off screen.
        val view = recyclerView.layoutManager!!.findViewByPosition(position)!!
        return listOf(view.left, view.top, view.right, view.bottom)
    }

    private fun customData(json: String) = JsonParser().parse(json)

    @Test
    fun linearRowsAreStackedWithTheirDividerAndGridRowsFollowWithSpansAndGaps() {
        val linear = segment("s1", "seg-linear", item("item-text", "a"), item("item-text", "b"), item("item-text", "c"))
        // The linear card reads a divider of 10 between rows from its custom data.
        linear.customDataJsonElement = customData("""{"divide_height":10}""")
        val grid = segment("s2", "seg-grid", item("item-header", "h"), item("item-text", "d"), item("item-text", "e"), item("item-text", "f"))
        // Two columns, 20 between columns and 30 between rows, under the keys this card reads.
        grid.customDataJsonElement = customData("""{"colmnCount":2,"hGap":20,"vGap":30}""")

        show(linear, grid)

        // Linear card: margins 14 left, right and bottom, none on top.
        assertEquals(listOf(14, 0, 986, 100), bounds(0))
        // Row 1 starts at row 0's bottom of 100 plus the divider of 10, which is 110; row 2 at 210
        // plus 10, which is 220.
        assertEquals(listOf(14, 110, 986, 210), bounds(1))
        assertEquals(listOf(14, 220, 986, 320), bounds(2))
        // Grid card below the linear card's 14 bottom margin: the header spans both columns.
        assertEquals(listOf(14, 334, 986, 434), bounds(3))
        // The row after the header starts 30 lower, at 464. The 972 wide area minus the 20 gap
        // leaves 476 per column: 14 to 490 and 510 to 986.
        assertEquals(listOf(14, 464, 490, 564), bounds(4))
        assertEquals(listOf(510, 464, 986, 564), bounds(5))
        // The third label wraps to a second grid row at 564 plus 30, which is 594.
        assertEquals(listOf(14, 594, 490, 694), bounds(6))
    }

    @Test
    fun scrollingMovesRowsUpAndStopsAtTheEndOfTheContent() {
        val items = (1..15).map { item("item-text", "t$it") }.toTypedArray()
        show(segment("s1", "seg-linear", *items))

        // Rows 0 to 2 end at 100, 210 and 320, all above 350, so each leaves the screen.
        recyclerView.scrollBy(0, 350)
        layout()
        // 110 per row (100 high, default divider is 10 dp at density 1): row 3 now starts at -20.
        assertEquals(3, (recyclerView.layoutManager as VirtualLayoutManager).findFirstVisibleItemPosition())
        assertEquals(-20, bounds(3)[1])

        // Far more than the content allows. With 15 rows the last one ends at 14 times 110 plus
        // 100, which is 1640, and the 14 bottom margin makes the content 1654 high, so scrolling
        // stops at 654 and the last row's bottom lands at 986.
        recyclerView.scrollBy(0, 10_000)
        layout()
        // The last row ends at the bottom, above the card's 14 bottom margin.
        assertEquals(1000 - 14, bounds(14)[3])
        // Scrolled to the end, the list can still go back up.
        assertEquals(true, recyclerView.canScrollVertically(-1))

        // Scrolling back far past the start stops with row 0 at the top again.
        recyclerView.scrollBy(0, -10_000)
        layout()
        assertEquals(0, bounds(0)[1])
        assertEquals(false, recyclerView.canScrollVertically(-1))
    }

    @Test
    fun scrollingUpAtTheTopScrollsNothing() {
        show(segment("s1", "seg-linear", *(1..15).map { item("item-text", "t$it") }.toTypedArray()))
        var scrolled = 0
        // Adds up every vertical scroll the list reports; it stays 0 only if none of the upward
        // scroll is consumed.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolled += dy
            }
        })

        recyclerView.scrollBy(0, -100)

        assertEquals(0, scrolled)
        assertEquals(0, bounds(0)[1])
    }

    @Test
    fun fixedCardsStayAtTheirCornerWhileTheListScrolls() {
        val fix = segment("s0", "seg-fix", item("item-badge", "badge"))
        // Pins the badge to the bottom right corner, 10 in from the right and 20 up from the
        // bottom.
        fix.customDataJsonElement = customData("""{"alignType":"bottom_right","x":10,"y":20}""")
        val items = (1..15).map { item("item-text", "t$it") }.toTypedArray()

        // The fixed segment comes after the 15 linear rows, so its view is at adapter position 15.
        show(segment("s1", "seg-linear", *items), fix)

        val badge = 15
        // Left is 1000 minus 10 minus 200, which is 790, and top is 1000 minus 20 minus 80, which
        // is 900; right and bottom are the corner minus the offsets.
        assertEquals(listOf(1000 - 10 - 200, 1000 - 20 - 80, 1000 - 10, 1000 - 20), bounds(badge))
        recyclerView.scrollBy(0, 500)
        layout()
        // After scrolling 500 the badge keeps the same bounds, 790, 900, 990 and 980.
        assertEquals(listOf(790, 900, 990, 980), bounds(badge))
    }
}
