/*
 * Builds and drives a stacked card view for a two-option quiz. segmentToViewData turns a
 * SegmentBean into two lists of four cards. refreshItems inflates one child per card into a
 * container and tags each child with its ShowType. switchType and switchTypeWithTransition later
 * show only the child whose tag matches. The tag string on each child is the only link between
 * refreshItems and the switch methods, so refreshItems must run on a container before it is
 * switched.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evtetec.pelretia.support.util.annimations.RotateProvider
import com.evtetec.pelretia.support.util.glide.loadUriWithDisneyStyle
import com.evtetec.pelretia.support.util.toPx
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.AnimationType
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.CardData
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.ColdKnowledgeViewDate
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.KnowledgeCustomer
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.QuestionCustomer
import com.evtetec.pelretia.tangram_ui.cold_knowledge.data.ShowType
import com.evtetec.pelretia.tangram_ui.databinding.ViewColdKnowledCardBinding
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.ScaleProvider
import jp.wasabeef.glide.transformations.ColorFilterTransformation

class ColdKnowledgeHelper {

    companion object {

        /**
         * Rebuilds the container from dataList, one card view per entry in list order, leaving
         * visible only the card whose type equals showType.
         */
        @JvmStatic
        fun refreshItems(
            parent: ViewGroup, dataList: List<CardData>,
            showType: ShowType
        ) {
            // Clears the container first, so every child after the loop comes from this call's
            // dataList.
            parent.removeAllViews()
            val inflater = LayoutInflater.from(parent.context)
            dataList.forEachIndexed { index, itemData ->
                val itemBinding = if (index < parent.childCount) {
                    ViewColdKnowledCardBinding.bind(parent.getChildAt(index))
                } else {
                    ViewColdKnowledCardBinding.inflate(inflater)
                }

                itemBinding.root.apply {
                    // Exactly one visibility rule is shared with switchType: a card is VISIBLE
                    // only when its type equals the requested ShowType, otherwise GONE.
                    visibility = if (showType == itemData.type) View.VISIBLE else View.GONE
                    // switchType reads this back with ShowType.valueOf, so the tag must hold the
                    // enum's string form.
                    tag = itemData.type.toString()
                    if (visibility == View.VISIBLE) {
                        bringToFront()
                    }
                }

                // Rounds the card's container corners to 12dp, converted to pixels.
                itemBinding.roundedConstraintLayout.setRound(Style.dp2px(12.0))

                // A card with a uri loads that image; otherwise the image view is filled from
                // backgroundColor through the same transformation chain, so crop, darkening and
                // rounding apply either way.
                if (!TextUtils.isEmpty(itemData.uri)) {
                    itemBinding.image.loadUriWithDisneyStyle(
                        itemData.uri,
                        MultiTransformation(
                            getBitmapTransFormationList(itemData),
                        )
                    )
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; a null backgroundColor leaves background null.
                    val background = itemData.backgroundColor?.let { ColorDrawable(Color.parseColor(it)) }
                    Glide.with(itemBinding.image)
                        .load(background)
                        .transform(
                            MultiTransformation(
                                getBitmapTransFormationList(itemData),
                            )
                        )
                        .into(itemBinding.image)
                }

                itemBinding.title.apply {
                    text = itemData.title
                    visibility = if (itemData.title.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                itemBinding.desc.apply {
                    text = itemData.subTitle

                    //处理单双行问题
                    if (itemData.type == ShowType.COVER) {
                        //封面始终单行展示
                        isSingleLine = true
                        // Cover text is forced onto one centered line whatever its length.
                        gravity = Gravity.CENTER
                    } else {
                        //其它类型如果超过2行，左对齐，未超过2行，居中展示
                        if (paint.measureText("${itemData.subTitle}......") > TangramUtils.getItemWidth(
                                2,
                                Style.dp2px(88).toDouble()
                            ) * 2
                        ) {
                            // Reached when the subtitle plus six dots measures wider than twice
                            // the width from getItemWidth(2, 88dp), so it would overflow two lines
                            // of that width. For example, a width of 300px gives a 600px limit,
                            // and a 650px measure lands here. Gravity 0 is NO_GRAVITY, which
                            // leaves the text start-aligned.
                            gravity = 0
                        } else {
                            gravity = Gravity.CENTER
                        }
                    }
                    // A null or blank subtitle hides the line entirely, so it takes no space.
                    visibility = if (itemData.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
                }

                parent.addView(itemBinding.root)

            }

            //将多余的view标记为未知类型
            for (index in dataList.size..<parent.childCount) {
                // switchType turns this tag into a string and parses it, so such children resolve
                // to UNKNOWN and are hidden unless UNKNOWN is requested.
                parent.getChildAt(index).let {
                    it.tag = ShowType.UNKNOWN
                }
            }
        }


        /**
         * Returns null when the segment's first item lacks either of its first two sub-items.
         * Those two sub-items are read as the correct option and the wrong option.
         */
        @JvmStatic
        fun segmentToViewData(segmentBean: SegmentBean): ColdKnowledgeViewDate? {
            // Segment-level custom JSON is optional; without it customData stays null and no card
            // gets a correct image.
            val customData =
                segmentBean.customDataJsonElement?.toString()?.let {
                    TangramUtils.gson.fromJson(it, KnowledgeCustomer::class.java)
                }
            val segmentItem = segmentBean.items?.getOrNull(0)
            val correctData = segmentItem?.subItems?.getOrNull(0) ?: return null
            val wrongData = segmentItem.subItems?.getOrNull(1) ?: return null
            // Missing item JSON falls back to "{}", so Gson still builds a QuestionCustomer with
            // its default field values.
            val questionCustomer = TangramUtils.gson.fromJson(
                segmentItem.customDataJsonElement?.toString() ?: "{}",
                QuestionCustomer::class.java
            )
            // The answer counts as right only when it equals the id of the first sub-item; it is
            // never compared with the second one.
            val isRight = questionCustomer.answer == correctData.id

            // Both lists share the same tip cards. They differ only in whether the cover and
            // original cards show the correct option or the wrong one.
            val rightCardList = getCommonList(correctData, wrongData, isRight, true, customData)
            val wrongCardList = getCommonList(correctData, wrongData, isRight, false, customData)
            // The second argument is 0 when the answer matched the correct option and 1 otherwise.
            return ColdKnowledgeViewDate(
                segmentItem.title.orEmpty(),
                if (isRight) 0 else 1,
                null,
                segmentBean.background,
                listOf(rightCardList, wrongCardList)
            )
        }


        /**
         * Glide's MultiTransformation applies these in list order, so cropping comes before any
         * overlay and rounding. That order makes the rounded corners fit the final cropped bounds.
         */
        private fun getBitmapTransFormationList(data: CardData): List<Transformation<Bitmap>> {
            val transForList = mutableListOf<Transformation<Bitmap>>()
            transForList.add(CenterCrop())
            if (data.blurred) {
                // The blurred flag darkens the image with a mostly opaque black color filter; it
                // does not blur pixels.
                transForList.add(ColorFilterTransformation(Color.parseColor("#D9000000")))
            }
            if (data.roundingRadius > 0) {
                // The radius is given in dp and converted to pixels. For example, 8 becomes 8.toPx
                // truncated to an Int.
                transForList.add(RoundedCorners(data.roundingRadius.toPx.toInt()))
            }
            return transForList
        }

        /**
         * Both branches keep MaterialFadeThrough's fade and set a 1000ms duration; they differ
         * only in the extra motion.
         */
        @JvmStatic
        fun getChangeTransition(animationType: AnimationType = AnimationType.FLIP): Transition {
            return MaterialFadeThrough().apply {
                when (animationType) {
                    AnimationType.FLIP -> {
                        // FLIP replaces the default secondary provider with a vertical rotation.
                        // It then adds a scale that shrinks the outgoing card to half size and
                        // grows the incoming one from half size.
                        secondaryAnimatorProvider = RotateProvider().apply {
                            isVerticalRotate = true
                        }
                        addAdditionalAnimatorProvider(ScaleProvider().apply {
                            outgoingStartScale = 1f
                            outgoingEndScale = .5f
                            incomingStartScale = .5f
                            incomingEndScale = 1f
                        })
                        duration = 1000
                    }

                    // FADE only retunes the existing secondary provider to a gentler 1 to 0.8
                    // scale. The safe cast makes this a no-op if that provider is not a
                    // ScaleProvider.
                    AnimationType.FADE -> {
                        (secondaryAnimatorProvider as? ScaleProvider)?.apply {
                            outgoingStartScale = 1f
                            outgoingEndScale = .8f
                            incomingStartScale = .8f
                            incomingEndScale = 1f
                        }
                        duration = 1000
                    }
                }
            }
        }

        /**
         * Animates a switch between card faces in a container already filled by refreshItems.
         */
        @JvmStatic
        fun switchTypeWithTransition(
            card: ViewGroup,
            currentShowType: ShowType = ShowType.COVER,
            animationType: AnimationType = AnimationType.FLIP
        ) {
            // beginDelayedTransition must run before the visibility changes so it captures the
            // start state. Targets are limited to the children present at this moment.
            TransitionManager.beginDelayedTransition(
                card,
                getChangeTransition(animationType).apply {
                    card.children.forEach {
                        addTarget(it)
                    }
                })
            switchType(card, currentShowType)
        }

        /**
         * Applies the same visibility rule as refreshItems without rebuilding views.
         */
        @JvmStatic
        fun switchType(parent: ViewGroup, currentShowType: ShowType) {
            // Iterates over a copied list because bringToFront reorders the container's children
            // during the loop.
            parent.children.toList().forEach {
                // An untagged child is treated as UNKNOWN; a tag that names no ShowType makes
                // valueOf throw IllegalArgumentException.
                val viewType = ShowType.valueOf(it.tag?.toString() ?: ShowType.UNKNOWN.toString())
                it.visibility = if (viewType == currentShowType) View.VISIBLE else View.GONE
                if (it.visibility == View.VISIBLE) {
                    it.bringToFront()
                }
            }
        }

        /**
         * Staying on the same index gives a FADE; moving to a different index gives a FLIP.
         */
        @JvmStatic
        fun judgeAnimationType(nowIndex: Int, nextIndex: Int): AnimationType {
            if (nowIndex == nextIndex) {
                return AnimationType.FADE
            } else {
                return AnimationType.FLIP
            }
        }

        /**
         * The order of checks decides ties: null means the cover, and the original index wins over
         * the correct index when both match. For example, answer 1 with correct 0 and original 2
         * gives MISTAKE_TIPS.
         */
        @JvmStatic
        fun judgeShowType(answerIndex: Int?, correctIndex: Int, originalIndex: Int): ShowType {
            if (answerIndex == null) {
                //封面
                return ShowType.COVER
            } else if (answerIndex == originalIndex) {
                //原始信息
                return ShowType.ORIGINAL
            } else if (answerIndex == correctIndex) {
                //回答正确
                return ShowType.CORRECT_TIPS
            } else {
                //回答错误
                return ShowType.MISTAKE_TIPS
            }
        }

        /**
         * Builds four cards: a darkened cover with the chosen option's text, the same image
         * undarkened without text, and two tip cards.
         */
        private fun getCommonList(
            correctData: BaseData,
            wrongData: BaseData,
            isCorrect: Boolean,
            isSelectCorrect: Boolean = true,
            customData: KnowledgeCustomer? = null
        ): List<CardData> {
            //封面取正确和错误中的一个，以及答对和答错页面返回的tips
            val changeData = if (isSelectCorrect) correctData else wrongData
            // Capacity 4 matches the four add calls below.
            return ArrayList<CardData>(4).apply {
                add(
                    CardData(
                        ShowType.COVER,
                        changeData.image,
                        title = changeData.title.orEmpty(),
                        subTitle = changeData.subTitle.orEmpty(),
                        blurred = true
                    )
                )
                add(
                    CardData(
                        ShowType.ORIGINAL,
                        changeData.image,
                        blurred = false
                    )
                )
                // The tip taken from the correct option's first sub-item is labelled CORRECT_TIPS
                // only when isCorrect; otherwise it becomes MISTAKE_TIPS.
                add(
                    CardData(
                        if (isCorrect) ShowType.CORRECT_TIPS else ShowType.MISTAKE_TIPS,
                        customData?.correctImage.takeIf { isCorrect },
                        title = correctData.subItems?.getOrNull(0)?.title.orEmpty(),
                        subTitle = correctData.subItems?.getOrNull(0)?.subTitle.orEmpty(),
                        blurred = false
                    )
                )
                // The two tip cards swap types together with isCorrect. Because of the matching
                // takeIf, correctImage always lands on whichever card is CORRECT_TIPS.
                add(
                    CardData(
                        if (isCorrect) ShowType.MISTAKE_TIPS else ShowType.CORRECT_TIPS,
                        customData?.correctImage.takeIf { !isCorrect },
                        title = wrongData.subItems?.getOrNull(0)?.title.orEmpty(),
                        subTitle = wrongData.subItems?.getOrNull(0)?.subTitle.orEmpty(),
                        blurred = false
                    )
                )
            }
        }
    }
}
