/*
 * Builds a waterfall grid of recommended item cards from a MyPlanRecommendedViewType. setModels
 * stores the model, listener and navigation provider, then rebuilds the grid. Each item is
 * inflated, filled with its title, image, price and description, and added to the
 * WaterFallLayoutView. Images load through Picasso targets that scale each bitmap to a shared
 * column width. A card click builds an IntentNavigationEntry and hands it to the listener.
 */
package com.evtetec.pelretia.myplanlib.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedData
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedViewType
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import java.util.HashMap

/**
 * A FrameLayout used to display a recommended block
 *
 */
class MyPlanRecommendedLayout : FrameLayout {
    /**
     * This is assigned only in setModels. All the bind helpers read it, so they must not run
     * before setModels succeeds.
     */
    private lateinit var myPlanRecommendedViewType: MyPlanRecommendedViewType
    /**
     * Passed to WaterFallLayoutView.setSpacing by every constructor.
     */
    private val itemSpacing = 30
    /**
     * The price is split at its first dot so the part from the dot onward can use a smaller font.
     */
    private val dot = "."

    /**
     * Computed from the first image bound and then reused for every later item, so all columns
     * share one width.
     */
    private var imageviewWidth: Float? = null

    private var listener: MyPlansFragmentActions? = null
    private lateinit var myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider
    /**
     * Keeps a strong reference to each Picasso Target, keyed by image URL, because Picasso holds
     * targets only weakly. Without this, a target could be collected before its load finishes. Two
     * items with the same URL overwrite each other's entry.
     */
    private val targetHashMap = HashMap<String, Target>()

    /**
     * All three constructors inflate the waterfall layout and apply the same spacing.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.my_plan_recommended_waterfall_view, this)
        val waterFallLayoutView: WaterFallLayoutView = findViewById(R.id.waterFallLayoutView)
        waterFallLayoutView.setSpacing(itemSpacing)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.my_plan_recommended_waterfall_view, this)
        val waterFallLayoutView: WaterFallLayoutView = findViewById(R.id.waterFallLayoutView)
        waterFallLayoutView.setSpacing(itemSpacing)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.my_plan_recommended_waterfall_view, this)
        val waterFallLayoutView: WaterFallLayoutView = findViewById(R.id.waterFallLayoutView)
        waterFallLayoutView.setSpacing(itemSpacing)
    }

    /**
     * If the view type or its data list is null, this returns without touching the grid, so any
     * earlier items stay on screen.
     */
    fun setModels(myPlanRecommendedViewType: MyPlanRecommendedViewType?, listener: MyPlansFragmentActions, myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider) {
        if (myPlanRecommendedViewType == null || myPlanRecommendedViewType.myPlanRecommendedDataList == null) {
            return
        }
        this.myPlanRecommendedViewType = myPlanRecommendedViewType
        this.listener = listener
        this.myPlanNavigationEntriesProvider = myPlanNavigationEntriesProvider
        initWaterFallLayout(myPlanRecommendedViewType.myPlanRecommendedDataList)
    }

    private fun initWaterFallLayout(recommendedData: List<MyPlanRecommendedData>?) {
        if (recommendedData == null) {
            return
        }
        val dataCount = recommendedData.size
        // The grid is cleared first, so calling setModels again replaces the items instead of
        // adding to them.
        findViewById<WaterFallLayoutView>(R.id.waterFallLayoutView).removeAllViews()
        for (i in 0 until dataCount) {
            val itemView = buildItemView()
            onBindView(itemView, i)
            findViewById<WaterFallLayoutView>(R.id.waterFallLayoutView).addView(itemView)
        }
    }

    private fun buildItemView(): View {
        // attachToRoot is false, so the item gets layout params from this parent but is added to
        // the grid by the caller.
        return LayoutInflater.from(context).inflate(R.layout.myplan_recommend_single_item, this, false)
    }

    private fun onBindView(itemView: View, position: Int) {
        val title = itemView.findViewById<MaterialTextView>(R.id.recommended_title_avenirtextview)
        val desc = itemView.findViewById<MaterialTextView>(R.id.recommended_description_avenirtextview)
        val price = itemView.findViewById<MaterialTextView>(R.id.recommended_price_avenirtextview)
        val image = itemView.findViewById<ImageView>(R.id.recommended_imageview)
        val priceLayout = itemView.findViewById<LinearLayout>(R.id.myplan_recommend_single_item_price_linearlayout)
        val cardView = itemView.findViewById<CardView>(R.id.recommended_cardview)
        val recommendedDataTitle = myPlanRecommendedViewType.getRecommendedDataTitle(position)
        title.text = recommendedDataTitle
        // The view's context is cast to Activity. This throws if the view was created with a
        // context that is not an Activity.
        showScaledImage(myPlanRecommendedViewType.getRecommendedDataImageURL(position), image, context as Activity)
        setPrice(priceLayout, price, position)
        setCardViewClickListener(cardView, position, recommendedDataTitle)
        setDescription(desc, position)
    }

    private fun showScaledImage(imageUrl: String?, image: ImageView, activity: Activity?) {
        val display = activity?.windowManager?.defaultDisplay
        val deviceWidth = display?.width ?: 0
        val space = activity?.resources?.getDimension(R.dimen.margin_normal) ?: 0f
        if (imageviewWidth == null) {
            // The width is half of the screen width minus three margins. For example, a 1080px
            // screen with a 16px margin gives (1080 - 48) / 2 = 516.
            imageviewWidth = (deviceWidth - (space * 3)) / 2
        }
        val layoutParams = image.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Before loading, the image is sized as a square of the column width with a loading
        // background. The height is corrected once the bitmap arrives.
        layoutParams.height = imageviewWidth!!.toInt()
        image.layoutParams = layoutParams
        image.setBackgroundResource(R.drawable.my_plan_promotion_loading)
        if (imageUrl != null) {
            image.visibility = VISIBLE
            val target: Target = object : Target {
                // Scales the bitmap to the image view width, keeping its aspect ratio
                override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
                    val height: Float
                    val imageWidth = imageviewWidth
                    if (bitmap != null && imageWidth != null && imageWidth > 0) {
                        val originWidth = bitmap.width
                        val originHeight = bitmap.height
                        if (originWidth > 0 && originHeight > 0) {
                            // The height keeps the bitmap's aspect ratio. For example, an 800x600
                            // bitmap at width 516 gets a height of 600 / 800 * 516 = 387.
                            height = (originHeight.toFloat() / originWidth * imageWidth)
                            if (!bitmap.isRecycled && height > 0) {
                                val newBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth.toInt(), height.toInt(), true)
                                image.setImageBitmap(newBitmap)
                                val loadedParams = image.layoutParams
                                loadedParams.height = height.toInt()
                                image.layoutParams = loadedParams
                            }
                        }
                    }
                }

                override fun onBitmapFailed(e: Exception?, drawable: Drawable?) {
                    image.setBackgroundResource(R.drawable.my_plan_promotion_load_failed)
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
            targetHashMap[imageUrl] = target
            val creator: RequestCreator = Picasso.get().load(imageUrl)
            // RGB_565 uses half the memory of ARGB_8888 but drops alpha.
            creator.config(Bitmap.Config.RGB_565)
            // The failure drawable is also used as Picasso's placeholder while the load is in
            // progress.
            creator.placeholder(R.drawable.my_plan_promotion_load_failed)
            creator.into(target)
        }
    }

    private fun setPrice(priceLinearLayout: LinearLayout, priceTextView: MaterialTextView, position: Int) {
        if (myPlanRecommendedViewType.isShowRecommendedDataPrice(position)) {
            // The !! assumes isShowRecommendedDataPrice returns true only when a price exists. If
            // it does not, this throws.
            val recommendedDataPrice = myPlanRecommendedViewType.getRecommendedDataPrice(position)!!
            val hasDot = recommendedDataPrice.contains(dot)
            // For "12.99", startIndex is 2, so "12" gets the 14 size and ".99" gets the 10 size.
            // Without a dot, the whole string gets the 14 size.
            val startIndex = if (hasDot) recommendedDataPrice.indexOf(dot) else recommendedDataPrice.length
            val endIndex = recommendedDataPrice.length
            val priceContent = SpannableString(recommendedDataPrice)
            // If the dimension cannot be resolved, the fallback is 0, which gives a zero text
            // size.
            val font14SizeValue = context?.resources?.getDimension(R.dimen.font_size_14)?.toInt() ?: 0
            val font10SizeValue = context?.resources?.getDimension(R.dimen.font_size_10)?.toInt() ?: 0
            priceContent.setSpan(AbsoluteSizeSpan(font14SizeValue), 0, startIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (hasDot) {
                priceContent.setSpan(AbsoluteSizeSpan(font10SizeValue), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            priceTextView.text = priceContent
            priceLinearLayout.visibility = VISIBLE
        } else {
            priceLinearLayout.visibility = GONE
        }
    }

    private fun setDescription(desc: MaterialTextView, position: Int) {
        // A null description hides the view. An empty string still shows it.
        val recommendedDataDescription = myPlanRecommendedViewType.getRecommendedDataDescription(position)
        if (recommendedDataDescription != null) {
            desc.visibility = VISIBLE
            desc.text = recommendedDataDescription
        } else {
            desc.visibility = GONE
        }
    }

    private fun setCardViewClickListener(cardView: CardView, position: Int, title: String?) {
        // Items with no action URL get no click listener, so those cards are not clickable.
        val actionUrl = myPlanRecommendedViewType.getRecommendedDataActionUrl(position)
        if (actionUrl != null) {
            cardView.setOnClickListener {
                // The hybrid-or-plain choice is made at click time from the stored model, not when
                // the item is bound.
                val intentNavigationEntry = if (myPlanRecommendedViewType.isHybridRecommendedDataAction(position)) getHybridNavigationEntr(actionUrl, false)
                else getWebViewOrDeeplinkIntent(actionUrl, false)
                // With no listener set, the click builds the entry and then does nothing with it.
                listener?.let { it.onRecommendItemClicked(intentNavigationEntry, title, position) }
            }
        }
    }

    /**
     * Both callers in this class pass false for shouldLoginCheck, so the login check is never
     * added from here.
     */
    private fun getHybridNavigationEntr(url: String, shouldLoginCheck: Boolean): IntentNavigationEntry {
        val webViewNavigationEntry = myPlanNavigationEntriesProvider.getHybridWebViewNavigationEntry(url)

        // The provider's entry target is cast to Intent. A non-Intent target throws
        // ClassCastException.
        val builder = IntentNavigationEntry.Builder(webViewNavigationEntry.target as Intent)
                .withAnimations(SlideInOutFromRightAnimation())
        if (shouldLoginCheck) {
            builder.withLoginCheck()
        }
        return builder.build()
    }

    private fun getWebViewOrDeeplinkIntent(url: String, shouldLoginCheck: Boolean): IntentNavigationEntry {
        // A plain ACTION_VIEW intent on the parsed URL, so it resolves to a browser or to whatever
        // app handles that URI scheme.
        val builder = IntentNavigationEntry.Builder(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .withAnimations(SlideInOutFromRightAnimation())
        if (shouldLoginCheck) {
            builder.withLoginCheck()
        }
        return builder.build()
    }

}
