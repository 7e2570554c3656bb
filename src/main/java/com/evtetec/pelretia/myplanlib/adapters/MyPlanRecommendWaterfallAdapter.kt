/*
 * Binds every entry of one MyPlanRecommendedViewType into a fixed card layout for a two-column
 * staggered grid, showing an image, an optional price, a title and an optional description. The
 * item count comes from the type's data list, read once at construction. Each field is read
 * through the type's per-position getters, so the list and those getters must agree on size.
 * Images load through Picasso into Targets kept in a URL-keyed map until their callback fires.
 * Each image is then scaled to one shared column width computed once from the screen width. A card
 * click builds a navigation entry from the item's action URL and hands it to the fragment listener
 * with the title and position.
 */
package com.evtetec.pelretia.myplanlib.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.aligator.IntentNavigationEntry
import com.evtetec.pelretia.myplanlib.MyPlanNavigationEntriesProvider
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.fragments.MyPlansFragmentActions
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedData
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedViewType
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class MyPlanRecommendWaterfallAdapter(
    val type: MyPlanRecommendedViewType, private val context: Activity?,
    private val myPlanNavigationEntriesProvider: MyPlanNavigationEntriesProvider,
    val listener: MyPlansFragmentActions
) : RecyclerView.Adapter<MyPlanRecommendWaterfallAdapter.RecommendViewHolder>() {
    private val DOT = "."
    /**
     * Keeps each pending Picasso Target referenced by its URL until its load callback removes it.
     * A later load of the same URL replaces the entry, so a callback removes the entry only while
     * the map still points to that same Target.
     */
    private var targetHashMap: HashMap<String, Target> = HashMap()
    private var myPlanRecommendedDatas: List<MyPlanRecommendedData>? =
        type.myPlanRecommendedDataList

    /**
     * Column width in pixels, set on the first bind and reused for every later item. It stays null
     * until an image is first shown.
     */
    var imageviewWidth: Float? = null
        private set

    /**
     * Looks up every child view once, at creation, so binding can reuse the references when the
     * holder is recycled.
     */
    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AvenirTextView
        val description: AvenirTextView
        val price: AvenirTextView
        val imageview: ImageView
        val priceView: LinearLayout
        val cardView: CardView

        init {
            title =
                itemView.findViewById<View>(R.id.recommended_title_avenirtextview) as AvenirTextView
            description =
                itemView.findViewById<View>(R.id.recommended_description_avenirtextview) as AvenirTextView
            price = itemView.findViewById<View>(R.id.recommended_price_avenirtextview) as AvenirTextView
            imageview = itemView.findViewById<View>(R.id.recommended_imageview) as ImageView
            priceView =
                itemView.findViewById<View>(R.id.myplan_recommend_single_item_price_linearlayout) as LinearLayout
            cardView = itemView.findViewById<View>(R.id.recommended_cardview) as CardView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.myplan_recommend_single_item, parent, false)
        return RecommendViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (myPlanRecommendedDatas != null) myPlanRecommendedDatas!!.size else 0
    }

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        // Image
        val imageUrl = type.getRecommendedDataImageURL(position)
        showScaledImage(imageUrl, holder.imageview, context)
        // Price
        setPrice(holder, position)
        // Title
        val title = type.getRecommendedDataTitle(position)
        setCardViewClickListener(holder, position, title)
        holder.title.text = title
        // Description
        setDescription(holder, position)
    }

    /**
     * Hides the description when it is null, so a recycled holder never keeps text from the item
     * it showed before.
     */
    fun setDescription(holder: RecommendViewHolder, position: Int) {
        val description = type.getRecommendedDataDescription(position)
        if (description != null) {
            holder.description.visibility = View.VISIBLE
            holder.description.text = description
        } else {
            holder.description.visibility = View.GONE
        }
    }

    fun showScaledImage(imageUrl: String?, imageview: ImageView, context: Activity?) {
        // For example, a 1080 px screen with a margin_normal of 16 px gives (1080 - 48) / 2 = 516
        // px per column. The three margins cover the left edge, the gap between columns and the
        // right edge. Without a context, both values fall back to 0, which makes the width 0.
        val viewWidth = context?.windowManager?.defaultDisplay?.width ?: 0
        val viewWidthPadding = context?.resources?.getDimension(R.dimen.margin_normal) ?: 0f
        if (imageviewWidth == null) {
            imageviewWidth = (viewWidth - viewWidthPadding * 3) / 2
        }
        // Until the bitmap arrives, the image is laid out as a square the size of the column.
        val params = imageview.layoutParams
        params.width = imageviewWidth?.toInt() ?: 0
        params.height = imageviewWidth?.toInt() ?: 0
        imageview.layoutParams = params
        // Clears the old bitmap and tags the view with the new URL. A load finishing late for this
        // view's previous bind can then see that it is stale.
        imageview.setBackgroundResource(R.drawable.my_plan_promotion_placeholder)
        imageview.setImageDrawable(null)
        imageview.tag = imageUrl
        // With a null URL, only the placeholder background is shown, and visibility is left as it
        // was.
        imageUrl?.let {
            imageview.visibility = View.VISIBLE
            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    if (targetHashMap[it] === this) targetHashMap.remove(it)
                    // The tag comparison drops bitmaps that arrive after the holder was rebound to
                    // a different URL.
                    if (imageview.tag == it && bitmap != null && imageviewWidth != null && imageviewWidth ?: 0f > 0) {
                        var width = bitmap.width
                        var height = bitmap.height
                        if (width > 0 && height > 0) {
                            // For example, an 800×600 bitmap gives a ratio of 0.75, so at a 516 px
                            // width the scaled height is 387 px.
                            val ratio: Float = height / width.toFloat()
                            val scaledHeight = imageviewWidth!! * ratio
                            if (!bitmap.isRecycled && scaledHeight > 0) {
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    imageviewWidth!!.toInt(),
                                    scaledHeight.toInt(), true
                                )
                                imageview.setImageBitmap(scaledBitmap)
                                // Resizing the view to the scaled height lets each card take its
                                // own height in the staggered grid.
                                val loadedParams = imageview.layoutParams
                                loadedParams.height = scaledHeight.toInt()
                                imageview.layoutParams = loadedParams
                            }
                        }
                    }
                }
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    if (targetHashMap[it] === this) targetHashMap.remove(it)
                }
            }
            targetHashMap.put(it, target)
            // RGB_565 stores 2 bytes per pixel and has no alpha channel.
            Picasso.get().load(it).config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.my_plan_promotion_placeholder).into(target)
        }
    }

    /**
     * Builds the text as the currency symbol plus the price. Everything before the first dot is
     * shown at font_size_14, and the dot and what follows are shown at font_size_12. For example,
     * symbol S with price 12.50 gives S12.50, where the dot is at index 3. Span [0,3) is set to
     * size 14 and span [3,6) to size 12. A price with no dot is shown entirely at size 14.
     */
    fun setPrice(holder: RecommendViewHolder, position: Int) {
        if (type.isShowRecommendedDataPrice(position)) {
            holder.priceView.visibility = View.VISIBLE
            val price = context?.resources?.getString(R.string.rmb_symbol) + type.getRecommendedDataPrice(position)
            val contains = price.contains(DOT)
            val end = if (contains) {
                price.indexOf(DOT)
            } else {
                price.length
            }
            val lastPos = price.length
            val spannable: Spannable = SpannableString(price)
            // Without a context, both span sizes fall back to 0.
            val titleFontSizeSpan = context?.resources?.getDimension(R.dimen.font_size_14)?.toInt() ?: 0
            val descFontSizeSpan = context?.resources?.getDimension(R.dimen.font_size_12)?.toInt() ?: 0
            val spanFlag = Spannable.SPAN_INCLUSIVE_INCLUSIVE
            spannable.setSpan(AbsoluteSizeSpan(titleFontSizeSpan), 0, end, spanFlag)
            if (contains) {
                spannable.setSpan(AbsoluteSizeSpan(descFontSizeSpan), end, lastPos, spanFlag)
            }
            holder.price.text = spannable
        } else {
            holder.priceView.visibility = View.GONE
        }
    }

    /**
     * Builds a hybrid web view navigation entry for the given url
     * @param hybridUrl url String
     * @param isRequireLogin whether login is checked before navigating
     *
     * @return IntentNavigationEntry
     */
    private fun getHybridNavigationEntr(hybridUrl: String, isRequireLogin: Boolean): IntentNavigationEntry {
        // Only the target intent of the provider's entry is reused. The entry is rebuilt to add
        // the slide-in animation and an optional login check.
        val navEntry: IntentNavigationEntry = myPlanNavigationEntriesProvider.getHybridWebViewNavigationEntry(hybridUrl)
        val intentNavigationEntryBuilder = IntentNavigationEntry.Builder(navEntry.target)
        intentNavigationEntryBuilder.withAnimations(SlideInOutFromRightAnimation())
        if (isRequireLogin) {
            intentNavigationEntryBuilder.withLoginCheck()
        }
        return intentNavigationEntryBuilder.build()
    }

    /**
     * Wraps the URL in an ACTION_VIEW intent, so the system picks whichever web or deep-link
     * handler matches it.
     */
    private fun getWebViewOrDeeplinkIntent(url: String, isRequireLogin: Boolean): IntentNavigationEntry {
        val intentNavigationEntryBuilder =
            IntentNavigationEntry.Builder(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        intentNavigationEntryBuilder.withAnimations(SlideInOutFromRightAnimation())
        if (isRequireLogin) {
            intentNavigationEntryBuilder.withLoginCheck()
        }
        return intentNavigationEntryBuilder.build()
    }

    private fun setCardViewClickListener(
        holder: RecommendViewHolder,
        position: Int,
        title: String?
    ) {
        // The listener is cleared when the URL is null. The position and title are captured at bind
        // time and passed to the listener.
        val url = type.getRecommendedDataActionUrl(position)
        if (url != null) {
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Whether the action is hybrid is checked at click time, not at bind time.
                    // Every click here builds its entry without a login check.
                    val navEntry = if (type.isHybridRecommendedDataAction(position))
                        getHybridNavigationEntr(url, false)
                    else
                        getWebViewOrDeeplinkIntent(url, false)
                    listener.onRecommendItemClicked(navEntry, title, position)
                }
            })
        } else {
            holder.cardView.setOnClickListener(null)
        }
    }
}
