/*
 * Shows one two-option question card: a background image loaded with Glide, the question text and
 * two option views. Each option's display type comes from the selected index, the answer index and
 * that option's index. bindViewData stores the data object, which the click listener then reads
 * and updates. A tap records the chosen index and switches both options to their new types with a
 * transition. Taps do nothing until data is bound.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.evtetec.pelretia.tangram_ui.R
import com.evtetec.pelretia.tangram_ui.cold_knowledge.ColdKnowledgeHelper
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.ColdKnowledgeViewDate
import com.evtetec.pelretia.tangram_ui.databinding.ViewColdKnowledLayoutBinding

class ColdKnowledgeCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated without a parent, so the init block must add its root as a child or
     * nothing is shown.
     */
    private val viewBinding = ViewColdKnowledLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        this.addView(viewBinding.root)
    }

    /**
     * Shared state: bindViewData sets it, and the click listener reads it and writes selectedIndex
     * into it.
     */
    private lateinit var coldKnowledgeViewDate : ColdKnowledgeViewDate

    fun bindViewData(coldKnowledgeViewDate : ColdKnowledgeViewDate) {
        this.coldKnowledgeViewDate = coldKnowledgeViewDate
        Glide.with(context).load(coldKnowledgeViewDate.uri).into(viewBinding.backgroundImageView)
        viewBinding.question.text = coldKnowledgeViewDate.question
        with(ColdKnowledgeHelper) {
            // optionList needs at least two entries, because indices 0 and 1 are read directly and
            // a shorter list throws.
            refreshItems(viewBinding.optionA, coldKnowledgeViewDate.optionList[0], ColdKnowledgeHelper.judgeShowType(
                coldKnowledgeViewDate.selectedIndex,
                coldKnowledgeViewDate.answerIndex,
                0
            ))
            refreshItems(viewBinding.optionB, coldKnowledgeViewDate.optionList[1], ColdKnowledgeHelper.judgeShowType(
                coldKnowledgeViewDate.selectedIndex,
                coldKnowledgeViewDate.answerIndex,
                1
            ))
        }

        // Both options get the same listener instance, which tells them apart by view id.
        viewBinding.optionA.setOnClickListener(clickListener)
        viewBinding.optionB.setOnClickListener(clickListener)
    }

    // Clicks are ignored before data is bound and once a result is present
    private val clickListener = View.OnClickListener {
        view ->
        if (!this::coldKnowledgeViewDate.isInitialized) {
            return@OnClickListener
        }
        // Once getResult() returns non-null, taps leave the state and the views as they are.
        if (coldKnowledgeViewDate.getResult() != null) {
            return@OnClickListener
        }
        // Only the two option ids map to an index; any other id gives null and the block below is
        // skipped.
        val selectedIndex = when (view.id) {
            R.id.option_a-> 0
            R.id.option_b-> 1
            else -> null
        }
        selectedIndex?.also {
            // selectedIndex is written before judgeShowType runs, so both options are judged
            // against the new choice. Tapping B gives selectedIndex 1, judgeAnimationType(1, 0)
            // for A and judgeAnimationType(1, 1) for B.
            coldKnowledgeViewDate.selectedIndex = it
            with(ColdKnowledgeHelper) {
                switchTypeWithTransition(
                    viewBinding.optionA,
                    ColdKnowledgeHelper.judgeShowType(
                        coldKnowledgeViewDate.selectedIndex,
                        coldKnowledgeViewDate.answerIndex,
                        0
                    ),
                    ColdKnowledgeHelper.judgeAnimationType(it, 0)
                )
                switchTypeWithTransition(
                    viewBinding.optionB,
                    ColdKnowledgeHelper.judgeShowType(
                        coldKnowledgeViewDate.selectedIndex,
                        coldKnowledgeViewDate.answerIndex,
                        1
                    ),
                    ColdKnowledgeHelper.judgeAnimationType(it, 1)
                )
            }
        }
    }
}
