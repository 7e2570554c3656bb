/*
 * Checks route and tracking helpers. fillPathParam fills ${key} and @{key} placeholders from a map
 * of JSON values, turning missing keys into empty text and a null path into an empty string. A
 * child RouteData without its own method or path uses its parent's, filling the parent's template
 * with the child's data. trackClickDataMap merges the all and click maps and resolves their values
 * from the item.
 */
package com.evtetec.pelretia.tangram.util.data

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.RouteData
import com.evtetec.pelretia.tangram.config.model.TrackingData
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RouteUtilTest {

    @Test
    fun pathPlaceholdersAreFilledFromCustomDataAndMissingKeysBecomeEmpty() {
        // A JSON string gives its text without quotes and a number its digits: id gives
        // attraction-7 and n gives 3.
        val custom = mapOf("id" to JsonParser().parse("\"attraction-7\""), "n" to JsonParser().parse("3"))

        // Both placeholder forms are filled: ${id} becomes attraction-7 and @{n} becomes 3, while
        // ${missing} has no key and becomes empty, leaving "x=" at the end.
        assertEquals("wdpr-shdr://attraction/attraction-7?count=3&x=",
            RouteUtil.fillPathParam("wdpr-shdr://attraction/\${id}?count=@{n}&x=\${missing}", custom))
        assertEquals("", RouteUtil.fillPathParam(null, custom))
    }

    @Test
    fun aChildRouteWithoutItsOwnPathUsesItsParentsTemplateWithItsOwnData() {
        val parent = RouteData(_method = "deeplink", _path = "wdpr-shdr://facility/\${id}")
        // The child sets only custom data; its method and path come from the parent.
        val child = RouteData(parent = parent).apply { _customData = mapOf("id" to JsonParser().parse("\"f1\"")) }

        assertEquals("deeplink", child.method)
        assertEquals("wdpr-shdr://facility/f1", child.path)
        // A route with a method but no path counts as invalid.
        assertTrue(RouteData(_method = "deeplink").isInvalid)
    }

    @Test
    fun trackingValuesAreTakenFromTheItemAndItsCustomData() {
        val data = BaseData().apply {
            id = "item-1"
            name = "Castle"
            customDataJsonElement = JsonParser().parse("""{"block":"hero"}""")
            trackingData = TrackingData(
                clickEvent = "tap",
                properties = TrackingData.TrackingContext(
                    all = mutableMapOf("element" to "@VALUE|name", "fixed" to "home"),
                    click = mutableMapOf("block" to "@VALUE|block", "uid" to "\${id}", "element" to "overridden")
                )
            )
        }

        // "@VALUE|name" takes the item's name and "@VALUE|block" the block key from custom data,
        // while "${id}" takes the item id. For "element", set in both maps, the value from all
        // wins, so it stays Castle rather than "overridden".
        assertEquals(
            mapOf("element" to "Castle", "fixed" to "home", "block" to "hero", "uid" to "item-1"),
            data.trackClickDataMap
        )
    }
}
