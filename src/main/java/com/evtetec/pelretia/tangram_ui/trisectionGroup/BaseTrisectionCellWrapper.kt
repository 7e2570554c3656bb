/*
 * Fills a three-slot wrapper view with one image card per item. Subclasses implement
 * initWrapperData, and it runs before bindViewData reads items. The first slot shows the title and
 * subtitle on separate lines. Later slots show one smaller line that joins both texts. unbindView
 * empties the slots, so a rebind does not stack new cards on top of old ones.
 */
package com.evtetec.pelretia.tangram_ui.trisectionGroup

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram_ui.basicCell.BaseCompositeCellWrapper
import com.evtetec.pelretia.tangram_ui.databinding.ViewUpImageSubtitleBlurBgCellBinding

abstract class BaseTrisectionCellWrapper : BaseCompositeCellWrapper<TrisectionCellWrapperView>() {
    companion object{
        /**
         * Heights in px; the sub card is half of 228 dp after an 8 dp gap, so 110 dp.
         */
        private val CARD_HEIGHT = Style.dp2px(228.0).toDouble()
        private val SUB_CARD_HEIGHT = Style.dp2px((228.0 - 8) / 2).toDouble()
        private val CARD_BLUR_HEIGHT = Style.dp2px(64.0).toDouble()
        private val SUB_CARD_BLUR_HEIGHT = Style.dp2px(40.0).toDouble()
    }
    override fun initWrapperView(wrapperView: TrisectionCellWrapperView, cardData: SegmentBean) {
        initWrapperData(wrapperView, cardData)
        bindViewData(wrapperView)
    }

   abstract fun initWrapperData(wrapperView: TrisectionCellWrapperView, cardData: SegmentBean)

    private fun bindViewData(view: TrisectionCellWrapperView){
        items.forEachIndexed { index, data ->
            if (index >= view.viewList.size) {
                return
            }
            val group = view.viewList[index]
            // A new card is inflated for every item on every bind, with no parent; it is attached
            // to its slot at the end of the loop.
            val binding = ViewUpImageSubtitleBlurBgCellBinding.inflate(LayoutInflater.from(group.context))
            binding.roundedConstraintLayout.setRound(Style.dp2px(12.0))
            if (index == 0){
                binding.titleTextView.text = data.title
                binding.subTitleTextView.text = data.subTitle
                binding.subTitleTextView.isVisible = !data.subTitle.isNullOrBlank()
            }else{
                binding.titleTextView.textSize = 14f
                val title = data.title
                val subTitle = data.subTitle
                // Title "A" and subtitle "B" give "A·B"; the fallbacks check only for empty, so a
                // title of "  " with no subtitle is shown as "  ".
                val showText = if (!title.isNullOrBlank() && !subTitle.isNullOrBlank())
                    "$title·$subTitle"
                else if (!title.isNullOrEmpty())
                    title
                else if (!subTitle.isNullOrEmpty())
                    subTitle
                else
                    ""
                binding.titleTextView.text = showText
                binding.subTitleTextView.isVisible = false
            }

            binding.imageView.loadUriWithDisneyStyle(data.image)

            // A click passes the card view and its item to handleClickAndTrackEvents.
            binding.roundedConstraintLayout.setOnClickListener {
                handleClickAndTrackEvents(
                    binding.roundedConstraintLayout, data
                )
            }
            group.addView(binding.root)
        }
    }

    /**
     * Returns the blur band height as a share of the card height, times 10000; for index 0 without
     * blur this is 64/228 × 10000 ≈ 2807, and for index 1 with blur it is 40/110 × 10000 ≈ 3636,
     * give or take px rounding.
     */
    private fun getSwitchLevel(index: Int, isBlurBg: Boolean): Int {
        val blurBgHeight = if (isBlurBg) SUB_CARD_BLUR_HEIGHT else CARD_BLUR_HEIGHT
        val cardHeight = if (index == 0) CARD_HEIGHT else SUB_CARD_HEIGHT
        return (blurBgHeight/ cardHeight * 100 * 100).toInt()
    }

    override fun unbindView(view: TrisectionCellWrapperView) {
        super.unbindView(view)
        // Removes the cards added in bindViewData from all three slots.
        view.clear()
    }
}
