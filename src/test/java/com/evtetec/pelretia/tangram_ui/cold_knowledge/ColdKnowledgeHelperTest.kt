/*
 * Checks the quiz helper. question builds a segment with one item whose custom data holds the
 * answer id and whose sub items are the options, each with an id. segmentToViewData turns that
 * segment into view data whose answerIndex is the position of the option whose id equals the
 * answer. With only one option it returns null. judgeShowType picks what an option shows from
 * three arguments, and the cases below fix the result for each combination tried.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge

import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.ShowType
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ColdKnowledgeHelperTest {

    /**
     * The answer is spliced into the custom data JSON as text, so it should be a plain id.
     */
    private fun question(answer: String, vararg optionIds: String) = SegmentBean(mutableListOf(BaseData().apply {
        title = "Which is older?"
        customDataJsonElement = JsonParser().parse("""{"answer":"$answer"}""")
        subItems = optionIds.map { optionId -> BaseData().apply { id = optionId; title = "option $optionId" } }.toMutableList()
    }))

    @Test
    fun theAnswerIndexPointsAtTheOptionWhoseIdIsTheAnswer() {
        assertEquals(0, ColdKnowledgeHelper.segmentToViewData(question("a", "a", "b"))!!.answerIndex)
        assertEquals(1, ColdKnowledgeHelper.segmentToViewData(question("b", "a", "b"))!!.answerIndex)
        // A question with one option gives null instead of view data.
        assertNull(ColdKnowledgeHelper.segmentToViewData(question("a", "a")))
    }

    @Test
    fun eachOptionShowsItsCoverUntilOneIsPickedThenItselfOrTheTipForTheOther() {
        // A null first argument gives COVER.
        assertEquals(ShowType.COVER, ColdKnowledgeHelper.judgeShowType(null, 0, 1))
        assertEquals(ShowType.ORIGINAL, ColdKnowledgeHelper.judgeShowType(1, 0, 1))
        assertEquals(ShowType.CORRECT_TIPS, ColdKnowledgeHelper.judgeShowType(0, 0, 1))
        assertEquals(ShowType.MISTAKE_TIPS, ColdKnowledgeHelper.judgeShowType(1, 0, 0))
    }
}
