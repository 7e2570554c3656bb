/*
 * Checks the shared TangramUtils.gson. Show periods are read from date-time text without a zone: a
 * period whose end has passed is not shown, one with no end is shown, and text that does not parse
 * counts as no bound. parent_id is left out both when writing and when reading, and simpleStyle
 * stays null when the JSON has none.
 */
package com.evtetec.pelretia.tangram.util.gson

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.isShowNow
import com.evtetec.pelretia.tangram.util.TangramUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GsonUtilTest {

    @Test
    fun showPeriodsAreReadFromLocalDateTimeText() {
        val bean = TangramUtils.gson.fromJson(
            """{"items":[{"title":"past","showStatus":{"startTime":"2001-01-01T00:00","endTime":"2002-01-01T10:00"}},
               {"title":"open","showStatus":{"startTime":"2001-01-01T00:00"}},{"title":"bad","showStatus":{"endTime":"soon"}}]}""",
            SegmentBean::class.java
        )

        val items = bean.items!!
        // Both bounds are set and the end has passed, so the item is not shown now.
        assertFalse(items[0].showStatus.isShowNow())
        // Only a start is set, so the period is still open.
        assertTrue(items[1].showStatus.isShowNow())
        // Text that is no date reads as no bound.
        assertTrue(items[2].showStatus.isShowNow())
    }

    @Test
    fun ignoredFieldsAreNeitherWrittenNorRead() {
        val data = BaseData().apply {
            title = "t"
            parent_id = "p"
        }

        val json = TangramUtils.gson.toJson(data)

        // parent_id was set on the object yet does not appear in the written JSON.
        assertFalse(json.contains("parent_id"))
        // The elvis fallback lets the check pass whether the ignored field reads back as null or
        // as empty.
        assertEquals("", TangramUtils.gson.fromJson("""{"parent_id":"x"}""", BaseData::class.java).parent_id ?: "")
        assertNull(TangramUtils.gson.fromJson("""{"title":"t"}""", BaseData::class.java).simpleStyle)
    }
}
