/*
 * A detail card for a facility that inflates one layout, hides the locate-me controls at
 * construction, and exposes setters that fill text, images and visibility of child views looked up
 * by id on every call. Taps on the collect animation and the navigation text go to a
 * SubViewClickListener registered through setSubViewOnClickListener. The header image has two
 * fallbacks, a drawable or a font icon, and loadImage switches to the remote circle image only
 * when Picasso reports success. Collect state comes from refreshCollectView, which either plays
 * the Lottie animation or pins its progress at the start or the end, and sets the matching tip
 * text. The only field is the stored listener.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.graphics.Bitmap
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent
import com.evtetec.pelretia.facilityui.model.FacilityType
import com.evtetec.pelretia.facilityui.model.FinderItem
import com.evtetec.pelretia.facilityui.util.FacilityConstantsKt
import com.evtetec.pelretia.facilityui.util.FinderDistanceUtil
import com.evtetec.pelretia.support.views.DebouncedOnClickListener
import com.evtetec.pelretia.support.widget.CircleImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class FinderDetailMapView : FrameLayout {

    /**
     * lateinit, so reading it before setSubViewOnClickListener throws
     * UninitializedPropertyAccessException. It is read only inside the click handlers that the
     * same method installs, so it is always set before they can run.
     */
    private lateinit var subViewClickListener: SubViewClickListener

    /**
     * All three constructors repeat the same inflate-and-hide steps. No method in this class makes
     * the locate-me icon or its view visible again; setLocationMeOnClickListener only attaches a
     * listener.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.finder_detail_map_layout, this)
        findViewById<AppCompatImageView>(R.id.locationMeIcon).visibility = View.GONE
        findViewById<View>(R.id.locationMeView).visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.finder_detail_map_layout, this)
        findViewById<AppCompatImageView>(R.id.locationMeIcon).visibility = View.GONE
        findViewById<View>(R.id.locationMeView).visibility = View.GONE
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.finder_detail_map_layout, this)
        findViewById<AppCompatImageView>(R.id.locationMeIcon).visibility = View.GONE
        findViewById<View>(R.id.locationMeView).visibility = View.GONE
    }

    /**
     * Collect taps go through a DebouncedOnClickListener built with the shared click-interval
     * constant, while navigation taps use a plain listener. Calling this again replaces both
     * listeners and the stored field.
     */
    fun setSubViewOnClickListener(clickListener: SubViewClickListener) {
        subViewClickListener = clickListener
        findViewById<LottieAnimationView>(R.id.collect_view)
            .setOnClickListener(object : DebouncedOnClickListener(FacilityConstantsKt.MIN_INTERVAL_VALUE_CLICK) {
                override fun onDebouncedClick(v: View) {
                    subViewClickListener.collectClick()
                }
            })

        findViewById<TextView>(R.id.navigation_txt)
            .setOnClickListener {
                subViewClickListener.navigateClick()
            }
    }


    /**
     * The cast needs middleContent's parent to be a RelativeLayout, or it throws
     * ClassCastException. When the button is hidden, ALIGN_PARENT_RIGHT moves middleContent to the
     * right edge of its parent.
     */
    fun setNavigationBtnVisible(isVisible: Boolean) {
        findViewById<TextView>(R.id.navigation_txt)
            .visibility = if (isVisible) View.VISIBLE else View.GONE
        // This reads back the visibility set just above, so it is true exactly when isVisible is
        // false.
        if (findViewById<TextView>(R.id.navigation_txt).visibility == View.GONE) {
            val layoutParams =
                findViewById<LinearLayout>(R.id.middleContent).layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            findViewById<LinearLayout>(R.id.middleContent).layoutParams = layoutParams
        }
    }

    /**
     * The same listener goes on the back view and on the whole card, so a tap on either one runs
     * it.
     */
    fun setBackOnClickListener(clickListener: View.OnClickListener) {
        findViewById<View>(R.id.backView).setOnClickListener(clickListener)
        findViewById<LinearLayout>(R.id.cardView).setOnClickListener(clickListener)
    }

    /**
     * One debounced listener instance is shared by the icon and its surrounding view.
     */
    fun setLocationMeOnClickListener(clickListener: DebouncedOnClickListener) {
        findViewById<AppCompatImageView>(R.id.locationMeIcon).setOnClickListener(clickListener)
        findViewById<View>(R.id.locationMeView).setOnClickListener(clickListener)
    }

    fun setTitle(title: Spanned) {
        findViewById<TextView>(R.id.titleTextView).text = title
    }

    /**
     * The shown drawable ImageView and hidden font icon are the opposite of loadFontIcon. The
     * drawable is chosen by the type's title string resource id and set as the background, not the
     * image source. Types other than shopping and dining keep whatever background the view already
     * had.
     */
    fun loadLocalImage(type: FacilityType) {
        findViewById<ImageView>(R.id.defaultImageView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.defaultFontImageView).visibility = View.GONE
        when (type.title) {
            R.string.facility_type_shopping -> {
                findViewById<ImageView>(R.id.defaultImageView).background =
                    context.getDrawable(R.drawable.shop)
            }
            R.string.facility_type_dining -> {
                findViewById<ImageView>(R.id.defaultImageView).background =
                    context.getDrawable(R.drawable.restaurant)
            }
        }
    }

    /**
     * The font icon view is shown with its text taken from type.finderIcon, and the drawable image
     * is hidden.
     */
    fun loadFontIcon(type: FacilityType) {
        findViewById<ImageView>(R.id.defaultImageView).visibility = View.GONE
        findViewById<TextView>(R.id.defaultFontImageView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.defaultFontImageView).setText(type.finderIcon)
    }

    /**
     * RGB_565 decodes with no alpha channel at 2 bytes per pixel. The fallback views are hidden
     * and the circle image is shown only in onSuccess. On error nothing changes, so a fallback set
     * earlier stays on screen. Set that fallback before this call, because loadLocalImage and
     * loadFontIcon never hide the circle image.
     */
    fun loadImage(url: String) {
        val requestCreator = Picasso.get().load(url)
        requestCreator.config(Bitmap.Config.RGB_565)
        requestCreator.into(
            findViewById<CircleImageView>(R.id.imageView),
            object : Callback {
                override fun onSuccess() {
                    findViewById<TextView>(R.id.defaultFontImageView).visibility = View.GONE
                    findViewById<ImageView>(R.id.defaultImageView).visibility = View.GONE
                    findViewById<CircleImageView>(R.id.imageView).visibility = View.VISIBLE
                }

                override fun onError(e: Exception) {
                }
            }
        )
    }

    /**
     * The first assignment puts the current text back on itself and leaves the content unchanged.
     * What ends up shown or hidden is decided by FinderAdapterUtils.setTextOrHide.
     */
    fun setSubTextView(subText: String) {
        findViewById<TextView>(R.id.locationTextView).text =
            findViewById<TextView>(R.id.locationTextView).text
        FinderAdapterUtils.setTextOrHide(findViewById<TextView>(R.id.locationTextView), subText)
    }

    fun setDPALayoutVisibility(isVisible: Boolean) {
        findViewById<LinearLayout>(R.id.dpaLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    fun setCouponLayoutVisibility(isVisible: Boolean) {
        findViewById<LinearLayout>(R.id.couponLayout).visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }


    /**
     * For example, "10:00" shows both the layout and the text, formatted through dsp_time_notice.
     * An empty string hides both.
     */
    fun setDSPTextView(text: String) {
        if (!TextUtils.isEmpty(text)) {
            findViewById<LinearLayout>(R.id.dspLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.timeSlotText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.timeSlotText).text =
                context.getString(R.string.dsp_time_notice, text)
        } else {
            findViewById<LinearLayout>(R.id.dspLayout).visibility = View.GONE
            findViewById<TextView>(R.id.timeSlotText).visibility = View.GONE
        }
    }

    /**
     * Show times and their layout go to setENTInfoOrHide. The status and wait-time views, together
     * with the rule, item and event data, go to setStatusTextOrHide. The two calls touch separate
     * views.
     */
    fun setShowTimeAndStatusInfo(
        showTimes: CharSequence,
        statusString: CharSequence,
        facilityStatusRule: FacilityStatusRule,
        finderItem: FinderItem,
        waitTimes: WaitTimesEvent,
        schedules: SchedulesEvent
    ) {
        FinderAdapterUtils.setENTInfoOrHide(findViewById<LinearLayout>(R.id.showTimeLayout),
            findViewById<TextView>(R.id.showTimeTextView), context, showTimes)
        FinderAdapterUtils.setStatusTextOrHide(
            facilityStatusRule,
            findViewById<RelativeLayout>(R.id.statusLayout),
            findViewById<LinearLayout>(R.id.waitTimeLayout),
            findViewById<TextView>(R.id.statusTextView),
            findViewById<TextView>(R.id.waitTimeTextView),
            statusString,
            finderItem,
            waitTimes,
            schedules
        )
    }

    /**
     * The distance text and its divider appear only when shouldShowDistance allows it, and the
     * text is formatted from finderItem.lineDistance. For example, when the distance is shown and
     * location is "", the distance stays visible and the divider is hidden.
     */
    fun setNavigateTextView(finderItem: FinderItem, location: String) {
        if (FinderDistanceUtil.shouldShowDistance(finderItem, context)) {
            findViewById<TextView>(R.id.navigation_distance).visibility = View.VISIBLE
            findViewById<View>(R.id.navigation_divider_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.navigation_distance).text =
                FinderDistanceUtil.getFormatDistance(context, finderItem.lineDistance)
        } else {
            findViewById<View>(R.id.navigation_divider_view).visibility = View.GONE
            findViewById<TextView>(R.id.navigation_distance).visibility = View.GONE
        }
        // This runs after the distance block, so an empty location hides the divider even when the
        // distance shows. The location text is cleared.
        if (TextUtils.isEmpty(location)) {
            findViewById<View>(R.id.navigation_divider_view).visibility = View.GONE
            findViewById<TextView>(R.id.navigation_location).text = location
        } else {
            findViewById<TextView>(R.id.navigation_location).text = location
        }
    }

    /**
     * The container, the animation and the tip are switched together, so they never show partly.
     */
    fun showCollectView() {
        findViewById<LinearLayout>(R.id.collect_layout)
            .visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.collect_view).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.collect_tip).visibility = View.VISIBLE
    }

    /**
     * All three views are set to GONE, not INVISIBLE, so the collect area takes up no space.
     */
    fun hideCollectView() {
        findViewById<LinearLayout>(R.id.collect_layout)
            .visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.collect_view).visibility =
            View.GONE
        findViewById<TextView>(R.id.collect_tip).visibility = View.GONE
    }

    /**
     * With isCollected true and shouldAnimate false, any running animation stops, progress is set
     * to 1.0 (the end state) and collectedTips is shown. With isCollected false, progress is set
     * to 0.0 whatever shouldAnimate is, and notCollectedTips is shown. A null tip clears the text.
     */
    fun refreshCollectView(
        isCollected: Boolean,
        shouldAnimate: Boolean,
        collectedTips: String?,
        notCollectedTips: String?
    ) {
        if (isCollected) {
            if (shouldAnimate) {
                findViewById<LottieAnimationView>(R.id.collect_view).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.collect_view).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.collect_view).progress = 1.0f
            }
            findViewById<TextView>(R.id.collect_tip).text = collectedTips
        } else {
            findViewById<LottieAnimationView>(R.id.collect_view).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.collect_view).progress = 0.0f
            findViewById<TextView>(R.id.collect_tip).text = notCollectedTips
        }
    }

    /**
     * Only the tip text changes here; the animation state is left as it is.
     */
    fun refreshCollectTips(tips: String?) {
        findViewById<TextView>(R.id.collect_tip).text = tips
    }

    /**
     * Implemented by callers of setSubViewOnClickListener. collectClick is reached only through
     * the debounced listener.
     */
    interface SubViewClickListener {

        fun collectClick()
        fun navigateClick()
    }
}
