/*
 * Checks that ExhibitionCellWrapper builds one pager page per segment and that each page shows its
 * own segment's facility. Facilities are first synced from BackendStandIn into the app's facility
 * store. Two segments are then made whose route custom data lists one facility id each, and the
 * first id matches no facility. The second page is bound by hand, outside any RecyclerView, and
 * its title is compared with the stored facility's name.
 */
package com.evtetec.pelretia.park.tangram.widget.exhibition

import android.widget.FrameLayout
import android.widget.TextView
import com.evtetec.pelretia.facilityui.activities.FacilityJobs
import com.evtetec.pelretia.park.R
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelretia.disney.com.shdr.SHDRApplication
import standin.backend.BackendStandIn

/** Exhibition tabs: each tab's page is its own segment's card, even after a segment with no facility. */
@RunWith(RobolectricTestRunner::class)
class ExhibitionCellWrapperTest {

    @Before
    fun setUp() {
        BackendStandIn.start()
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
    }

    @Test
    fun theTabAfterASegmentWithNoFacilityShowsItsOwnCard() {
        val app = RuntimeEnvironment.getApplication() as SHDRApplication
        FacilityJobs.syncFacilities(app)
        // Each segment carries its id in a one-element JSON array under facilityIds in the route's
        // custom data.
        fun segment(id: String) = BaseData().apply {
            router = RouteData(_customData = mapOf("facilityIds" to JsonParser().parse("[\"$id\"]")))
        }
        val wrapper = ExhibitionCellWrapper()
        wrapper.items = mutableListOf(segment("nowhere"), segment("attTronLightcyclePowerRun;entityType=Attraction;destination=shdr"))
        val view = ExhibitionCellWrapperView(app)
        // initWrapperView reads wrapper.items, so the items are set before it is called.
        wrapper.initWrapperView(view, SegmentBean())

        // a click on the second tab sets the pager to page 1
        val pages = view.viewPager2.adapter!!
        assertEquals(2, pages.itemCount)
        // A detached FrameLayout serves as parent, and view type 0 is used for the page holder.
        val page = pages.createViewHolder(FrameLayout(app), 0)
        // Binding position 1 directly checks what the second tab's page shows without performing
        // the tab click.
        pages.bindViewHolder(page, 1)
        assertEquals(app.parkLibComponent.facilityDao.findWithId("attTronLightcyclePowerRun;entityType=Attraction;destination=shdr").name,
                page.itemView.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
    }
}
