/*
 * Checks how parseGroupAsync turns segments into cards without binding a view. Each segment
 * becomes a card of the type its style names and each item becomes a cell of the type its style
 * names. Segments or items whose types are not registered are left out. setUp builds an engine
 * from the application context with Linear and Collection card types and two cell types, and runs
 * parsing on Dispatchers.Unconfined. It also registers styles, among them a grid style with
 * section margins and an item style for a type that nobody registered. The last test swaps in an
 * engine that knows only a Fix card and the Text cell.
 */
package com.evtetec.pelretia.tangram

import android.app.Application
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.structure.card.LinearCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridCard
import com.evtetec.pelretia.tangram.structure.card.grid.GridStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageParsingTest {

    private lateinit var engine: TangramEngine

    @Before
    fun setUp() {
        val builder = TangramBuilder.newInnerBuilder(RuntimeEnvironment.getApplication())
        builder.registerCard("Linear", LinearCard::class.java)
        builder.registerCard("Collection", GridCard::class.java)
        builder.registerCell("Text", TitleCell::class.java, FixedHeightTextView::class.java)
        builder.registerCell("Simple Header", TitleCell::class.java, FixedHeightTextView::class.java)
        engine = builder.build()
        engine.workerDispatcher = Dispatchers.Unconfined
        engine.register(PageOwner::class.java, themeOwner("theme-1"))
        registerStyles(
            style("theme-1", "Page", "{}"),
            style("seg-linear", "Linear"),
            style("seg-grid", "Collection", """{"layout":{"margin":{"section":{"left":10,"right":10,"top":0,"bottom":0}}}}"""),
            style("item-text", "Text"),
            style("item-header", "Simple Header"),
            style("item-unknown", "Nobody registered this")
        )
    }

    /**
     * Parses segments into cards, blocking until parseGroupAsync returns. Unconfined keeps the
     * work on the test thread.
     */
    private fun parse(vararg segments: com.evtetec.pelretia.tangram.config.model.SegmentBean): List<Card> =
        runBlocking { engine.parseGroupAsync(arrayOf(*segments)) }

    @Test
    fun segmentsBecomeCardsOfTheirStyleTypeWithOneCellPerKnownItem() {
        val cards = parse(
            segment("s1", "seg-linear", item("item-text", "a"), item("item-unknown", "x"), item("item-text", "b")),
            segment("s2", "seg-grid", item("item-header", "h"), item("item-text", "c"))
        )

        assertEquals(2, cards.size)
        val linear = cards[0]
        assertTrue(linear is LinearCard)
        assertEquals("s1", linear.id)
        // The item whose type has no registered view is left out.
        assertEquals(listOf("a", "b"), linear.cells.map { it.data.title })
        // Each kept cell is a TitleCell and points back to the card that holds it.
        assertTrue(linear.cells.all { it is TitleCell && it.parentCard === linear })

        val grid = cards[1] as GridCard
        // In a Collection card, the first item, a Simple Header, becomes the header and also stays
        // in the cell list as element 0.
        assertSame(grid.cells[0], grid.header)
        assertEquals("Simple Header", grid.cells[0].stringType)
        // Margins come from the segment style, in dp.
        val style = grid.style as GridStyle
        // The style sets 10 for left and right and 0 for top and bottom, and margin[0] must equal
        // 10 converted by Style.dp2px.
        assertEquals(com.evtetec.pelretia.tangram.dataparser.concrete.Style.dp2px(10.0), style.margin[0])
    }

    @Test
    fun segmentsWithUnregisteredOrUnknownStylesAreDropped() {
        // This style names a card type that no builder registered.
        registerStyles(style("seg-nocard", "No Card Type"))
        val cards = parse(
            segment("s1", "seg-nocard", item("item-text", "a")),
            segment("s2", "seg-missing-style", item("item-text", "b")),
            segment("s3", "seg-linear", item("item-text", "c"))
        )

        // The two unusable segments are skipped without an exception, and only s3 is left.
        assertEquals(listOf("s3"), cards.map { it.id })
    }

    @Test
    fun oneItemCardsKeepOnlyTheirFirstItem() {
        // The Fix style is registered before the new engine exists, and parsing with that engine
        // still finds it.
        registerStyles(style("seg-fix", "Fix"))
        val builder = TangramBuilder.newInnerBuilder(RuntimeEnvironment.getApplication())
        builder.registerCard("Fix", com.evtetec.pelretia.tangram.structure.card.fix.FixCard::class.java)
        builder.registerCell("Text", TitleCell::class.java, FixedHeightTextView::class.java)
        // This engine replaces the one from setUp, so Unconfined is set again for it.
        engine = builder.build()
        engine.workerDispatcher = Dispatchers.Unconfined

        // Two items are given to a Fix card.
        val cards = parse(segment("s1", "seg-fix", item("item-text", "a"), item("item-text", "b")))

        // The Fix card keeps only the first item, a, and has no header.
        assertEquals(listOf("a"), cards.single().cells.map { it.data.title })
        assertNull(cards.single().header)
    }
}
