/*
 * Checks how FinderTabFragment.getFragmentByRoute maps tab routes to page fragments. A dynamicPage
 * route picks HomePageFragment, MyCenterFragment or CommonDynamicFragment by its pageCategory and
 * passes that category in the fragment's arguments. A hybrid route yields a
 * HybridTabWebViewFragment with its url argument, and fixed names choose the finder and My Plan
 * pages. Unknown tab paths fall back to a HomePageFragment, and a route whose method is not tab
 * throws.
 */
package com.evtetec.pelretia.park.finder

import android.app.Application
import com.evtetec.pelretia.facilityui.fragments.FinderFragment
import com.evtetec.pelretia.hybrid_framework.ui.fragment.HybridTabWebViewFragment
import com.evtetec.pelretia.myplanlib.fragments.MyPlanContainerFragment
import com.evtetec.pelretia.park.fragments.HomePageFragment
import com.evtetec.pelretia.park.fragments.MyCenterFragment
import com.evtetec.pelretia.park.tangram.CommonDynamicFragment
import com.evtetec.pelretia.tangram.config.model.RouteData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinderTabFragmentTest {

    /**
     * Builds a route with method tab, the method every case here uses except the refused one.
     */
    private fun tab(path: String) = RouteData(_method = "tab", _path = path)

    @Test
    fun eachTabRouteGivesItsPageAndDynamicPagesTakeTheirCategory() {
        val host = FinderTabFragment()

        // The second argument changes between calls while the assertions check only the page type
        // and its arguments.
        val home = host.getFragmentByRoute(tab("wdpr-shdr://dynamicPage?pageCategory=Home Page"), 2)
        assertTrue(home is HomePageFragment)
        assertEquals("Home Page", home.arguments?.getString("pageCategory"))
        val center = host.getFragmentByRoute(tab("wdpr-shdr://dynamicPage?pageCategory=My Center"), 3)
        assertTrue(center is MyCenterFragment)
        assertEquals("My Center", center.arguments?.getString("pageCategory"))
        val shop = host.getFragmentByRoute(tab("wdpr-shdr://dynamicPage?pageCategory=Shop"), 1)
        assertTrue(shop is CommonDynamicFragment)
        assertEquals("Shop", shop.arguments?.getString("pageCategory"))
        // The url value keeps its own scheme and slashes; everything after url= arrives intact
        // under KEY_OF_WEB_VIEW_URL.
        val hybrid = host.getFragmentByRoute(tab("wdpr-shdr://hybrid?url=https://example.com/a"), 1)
        assertTrue(hybrid is HybridTabWebViewFragment)
        assertEquals("https://example.com/a", hybrid.arguments?.getString("KEY_OF_WEB_VIEW_URL"))
        assertTrue(host.getFragmentByRoute(tab("SHDRFinder"), 1) is FinderFragment)
        // A map preview route opens the same finder page as the SHDRFinder name.
        assertTrue(host.getFragmentByRoute(tab("wdpr-shdr://map/preview"), 1) is FinderFragment)
        assertTrue(host.getFragmentByRoute(tab("SHDRItineraryMyPlans"), 1) is MyPlanContainerFragment)
        // My Plan must match exactly; anything unknown falls back to a home page.
        assertTrue(host.getFragmentByRoute(tab("SHDRItineraryMyPlans?x=1"), 1) is HomePageFragment)
    }

    @Test
    fun aShortUnknownTabRouteFallsBackToAHomePage() {
        assertTrue(FinderTabFragment().getFragmentByRoute(tab("SHDRHome"), 1) is HomePageFragment)
    }

    @Test(expected = RuntimeException::class)
    fun aRouteThatIsNotATabIsRefused() {
        // Method deeplink is not tab, so the call must throw rather than return a fallback home
        // page.
        FinderTabFragment().getFragmentByRoute(RouteData(_method = "deeplink", _path = "SHDRFinder"), 0)
    }
}
