/*
 * Holds shared helpers for the harmony screens. They turn server date strings into display text
 * using patterns from string resources, load and scale images into views, save a bitmap to the
 * shared Pictures collection, map redemption statuses to button states, measure the screen and
 * throttle taps. Image loading runs setScaledImage, which waits for layout and then calls
 * showScaledImage. That method either loads through Picasso or falls back to showPlaceHolder.
 * Three object-level fields hold state for the whole process: the scaled-bitmap cache, the pending
 * Picasso targets and the last tap time used by isEffectiveClick.
 */
package com.evtetec.pelretia.harmony_ui.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.analytics.AnalyticsHelper
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.harmony_ui.R
import com.evtetec.pelretia.support.dialog.Banner
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

object Utils {

    /**
     * Time in epoch milliseconds of the most recent isEffectiveClick call, whether or not that
     * call was accepted; it starts at 0, so the first call always passes.
     */
    private var lastClickTime: Long = 0

    /**
     * Album folder under the public Pictures directory; saveToLocal creates it on demand and uses
     * its name for the relative path.
     */
    private val PicDir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "MagicalPhotos"
    )
    /**
     * Scaled bitmaps keyed by image URL, written by showScaledImage and reused when Picasso hands
     * back an already recycled bitmap for the same URL; only clearBitmapMap empties it.
     */
    internal var bitmapMap = HashMap<String, Bitmap>()

    /**
     * Picasso holds targets weakly, so in-flight targets are kept here until they complete.
     */
    private val loadingTargets = HashSet<Target>()

    /**
     * Parses a server timestamp such as "2024-05-01T09:30:00" in the default locale; empty or null
     * input gives null, and a malformed string throws ParseException out of parse.
     */
    fun getNormalDate(source: String?, time: Time): Date? {
        if (TextUtils.isEmpty(source)) return null

        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(source)
    }

    /**
     * Reformats the time of day from a server timestamp, using "HH:mm" when the device is set to
     * 24-hour time and the harmony_time_slot resource pattern otherwise; empty input gives an
     * empty string.
     */
    fun getTime(context: Context?, source: String?): String {
        if (TextUtils.isEmpty(source)) return ""

        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(source)
        return if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat("HH:mm").format(date)
        } else {
            SimpleDateFormat(context?.getString(R.string.harmony_time_slot)).format(date)
        }
    }

    /**
     * SimpleDateFormat.parse reads only the leading "yyyy-MM-dd" part, so a full
     * "yyyy-MM-ddTHH:mm:ss" timestamp is also accepted and its time is ignored.
     */
    fun getDate(context: Context?, source: String?): String {
        if(TextUtils.isEmpty(source)) return ""

        val date = SimpleDateFormat("yyyy-MM-dd").parse(source)
        return SimpleDateFormat(context?.getString(R.string.harmony_date_format)).format(date)
    }

    /**
     * Formatting and re-parsing through "yyyy-MM-dd" drops the time of day, so the result always
     * describes midnight of the given date before it is rendered with the resource pattern.
     */
    fun getCurrentDate(context: Context?, date: Date): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentDate = simpleDateFormat.parse(simpleDateFormat.format(date))
        return SimpleDateFormat(context?.getString(R.string.harmony_date_format)).format(currentDate)
    }

    /**
     * Returns the last four characters, for example "AB123456" gives "3456"; null or anything
     * shorter than four characters gives an empty string.
     */
    fun getVidSuffix(vid: String?): String {
        var vidSuffix = ""
        val len = vid?.length ?: 0
        if (len >= 4) {
            vidSuffix = vid!!.substring(len - 4)
        }
        return vidSuffix
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 10dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.
     */
    fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun setScaledImage(
        context: Context,
        itemLayout: LinearLayout,
        iconUrl: String?,
        prizeThumbnail: ImageView,
        placeHolder: ImageView,
        drawable: Drawable
    ) {
        // Posting defers the work until the layout has been measured, so itemLayout.height is the
        // real height rather than 0. The image may use that height less 12dp top and bottom, and
        // at most 100dp of width.
        itemLayout.post {
            val maxHeight = itemLayout.height - dipToPx(context, 12f) * 2
            val maxWidth = dipToPx(context, 100f)
            showScaledImage(context, iconUrl, prizeThumbnail, placeHolder, maxWidth, maxHeight, drawable)
        }
    }

    /**
     * Empty URLs and the literal "wallpaper" never reach the network and go straight to the
     * placeholder. Every other URL is loaded through Picasso with RGB_565 to halve memory per
     * pixel.
     */
    fun showScaledImage(
        context: Context,
        imageUrl: String?,
        image: ImageView,
        placeHolder: ImageView,
        showWidth: Int,
        showHeight: Int,
        drawable: Drawable
    ) {
        if (TextUtils.isEmpty(imageUrl) || "wallpaper" == imageUrl) {
            showPlaceHolder(context, image, imageUrl, placeHolder, showWidth, showHeight, drawable)
        } else {
            Picasso.get().load(imageUrl).config(Bitmap.Config.RGB_565)
                .into(object : Target {
                    override fun onBitmapLoaded(
                        originBitmap: Bitmap?,
                        from: Picasso.LoadedFrom?
                    ) {
                        loadingTargets.remove(this)
                        if (originBitmap != null) {
                            val originWidth = originBitmap.width
                            val originHeight = originBitmap.height
                            if (originWidth > 0 && originHeight > 0 && showHeight > 0) {
                                // Only the height is taken from the caller; this local width
                                // replaces showWidth to keep the source aspect ratio, so height
                                // 200 with a 400x300 source gives 200*400/300 = 266.
                                val showWidth = showHeight * originWidth / originHeight
                                val showBitmap: Bitmap?
                                if (originBitmap.isRecycled) {
                                    showBitmap = bitmapMap[imageUrl!!]
                                    image.setImageBitmap(showBitmap)
                                } else {
                                    showBitmap = Bitmap.createScaledBitmap(
                                        originBitmap,
                                        showWidth,
                                        showHeight,
                                        true
                                    )
                                    bitmapMap[imageUrl!!] = showBitmap
                                    image.setImageBitmap(showBitmap)
                                }
                                // The placeholder is hidden only after a usable bitmap with
                                // positive dimensions was shown; a null or zero-sized bitmap
                                // leaves the views as they were.
                                placeHolder.visibility = View.GONE
                            }
                        }
                    }

                    // A failed load falls back to the placeholder with the full width and height
                    // given by the caller.
                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                        loadingTargets.remove(this)
                        showPlaceHolder(
                            context,
                            image,
                            imageUrl,
                            placeHolder,
                            showWidth,
                            showHeight,
                            drawable
                        )
                    }

                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }
                }.also { loadingTargets.add(it) })
        }
    }

    /**
     * Drops only the cache references; bitmaps already set on views stay in use there.
     */
    fun clearBitmapMap() {
        if (!bitmapMap.isEmpty()) {
            bitmapMap.clear()
        }
    }

    /**
     * Sizes the image view to showWidth by showHeight and shows the fallback drawable in it.
     */
    fun showPlaceHolder(
        context: Context,
        image: ImageView,
        imageUrl: String?,
        placeHolder: ImageView,
        showWidth: Int,
        showHeight: Int,
        drawable: Drawable
    ) {
        val layoutParams = image.layoutParams
        layoutParams.height = showHeight
        layoutParams.width = showWidth
        image.layoutParams = layoutParams
        image.setImageDrawable(drawable)

        // The separate placeholder view is hidden only for the "wallpaper" marker; for an empty
        // URL or a failed load it stays visible.
        if (!TextUtils.isEmpty(imageUrl) && "wallpaper" == imageUrl) {
            placeHolder.visibility = View.GONE
        } else {
            placeHolder.visibility = View.VISIBLE
        }
    }

    fun saveToLocal(
        context: Context,
        bitmap: Bitmap,
        analyticsHelper: AnalyticsHelper,
        activity: FragmentActivity
    ) {
        // Naming the file by epoch milliseconds keeps each save separate, so repeated saves do not
        // overwrite one another.
        val fileName = "${System.currentTimeMillis()}.jpg"
        var outputStream: OutputStream? = null
        try {
            // Before Android 10 the DATA column points at a file inside this folder, so the folder
            // must exist before the insert; from 10 on the media store takes only a relative path.
            if (!PicDir.exists()) {
                PicDir.mkdirs()
            }
            val file = File(PicDir, fileName)
            val filePath = file.absolutePath

            val values = ContentValues()
            val resolver = context.contentResolver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${PicDir.name}")
            } else {
                values.put(MediaStore.Images.Media.DATA, filePath)
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.DATE_TAKEN, "${System.currentTimeMillis()}")
            val imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // A null URI from insert means the media store row was not created; nothing is written
            // and no success banner is shown.
            if (imageUri != null) {
                outputStream = resolver.openOutputStream(imageUri)
                // Quality 100 keeps the JPEG at full quality; the banner follows the write but
                // does not check the boolean returned by compress.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                Banner.from(
                    context.getString(R.string.harmony_save_success), "SaveToAlbum",
                    activity
                ).withAnalytics(analyticsHelper, Banner.BannerType.MESSAGE).setAutoCancelTime(HarmonyConstantsKt.BANNER_AUTO_CANCEL_TIME)
                    .show()
            }
        } catch (e: Exception) {
            // Any failure while creating the folder, inserting or writing is passed to
            // ExceptionHandler rather than thrown to the caller.
            ExceptionHandler.normal(e).handleException()
        } finally {
            // Runs on success and on failure so that an opened stream is always flushed and
            // closed. An IOException here is reported, not rethrown.
            outputStream?.run {
                try {
                    this.flush()
                    this.close()
                } catch (e: IOException) {
                    ExceptionHandler.normal(e).handleException()
                }
            }
        }
    }

    fun loadLocalImage(context: Context?, path: String?, imageView: ImageView, id: Int) {
        val localPath = TextUtils.isEmpty(path)
        if (!localPath && File(path).canRead()) {
            // A missing or unreadable file falls back to the default drawable. The stream is
            // closed by use either way.
            FileInputStream(path).use {
                var bitmap = BitmapFactoryInstrumentation.decodeStream(it)
                if (bitmap != null) {
                    imageView.background = BitmapDrawable(bitmap)
                } else {
                    imageView.background = context?.getDrawable(id)
                }
            }
        } else {
            imageView.background = context?.getDrawable(id)
        }
    }

    /**
     * Like loadLocalImage, but it also resizes the view to the full real screen width and a height
     * that keeps the bitmap's aspect ratio.
     */
    fun loadLocalHeaderImage(context: Context, path: String?, imageView: ImageView, id: Int) {
        if (!TextUtils.isEmpty(path) && File(path).canRead()) {
            FileInputStream(path).use {
                val bitmap = BitmapFactoryInstrumentation.decodeStream(it)
                if (bitmap != null) {
                    val bitmapHeight = bitmap.height
                    val bitmapWidth = bitmap.width

                    val layoutParams = imageView.layoutParams
                    layoutParams.width = getScreenRealWidth(context)

                    if (bitmapHeight == 0 || bitmapWidth == 0) {
                        layoutParams.height = dipToPx(context, HarmonyConstantsKt.RESULTHEADERHEIGHT)
                    } else {
                        // Integer math, width first: screen width 1080 and a 750x500 bitmap give
                        // 1080*500/750 = 720.
                        layoutParams.height =
                            layoutParams.width * bitmapHeight / bitmapWidth
                    }
                    imageView.layoutParams = layoutParams
                    imageView.background = BitmapDrawable(bitmap)
                } else {
                    imageView.background = context.getDrawable(id)
                }
            }
        } else {
            imageView.background = context.getDrawable(id)
        }

    }


    /**
     * Returns the weekday text for a "yyyy-MM-dd" date, using the harmony_week_format pattern.
     */
    fun getWeek(context: Context, pTime: String?): String {
        if (TextUtils.isEmpty(pTime)) return ""

        val format = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        try {
            c.time = format.parse(pTime)
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
        }
        val weekFormat = SimpleDateFormat(context.getString(R.string.harmony_week_format))
        return weekFormat.format(c.time)
    }

    /**
     * Unlike getWeek, a malformed date here throws ParseException to the caller.
     */
    fun getMonth(context: Context, source: String?): String {
        if (TextUtils.isEmpty(source)) return ""

        val date = SimpleDateFormat("yyyy-MM-dd").parse(source)
        val monthFormat = SimpleDateFormat(context.getString(R.string.harmony_month_format))
        return monthFormat.format(date)
    }

    /**
     * Across the three branches the result is true exactly when status equals "BOOKED", ignoring
     * case, whatever canRedeem holds. A null canRedeem counts as not redeemable.
     */
    fun isCanClick(status: String?, canRedeem: Boolean?): Boolean {
        return if ("BOOKED".equals(status, ignoreCase = true) && canRedeem == true) {
            true
        } else if ("EXPIRED".equals(status, ignoreCase = true)
            || "Redeemed".equals(status, ignoreCase = true)
        ) {
            false
        } else {
            "BOOKED".equals(status, ignoreCase = true) && canRedeem != true
        }
    }

    /**
     * Checks statuses in order and ignores case. Any status not listed, null included, leaves the
     * button untouched. Only BOOKED enables the button: with canRedeem it shows the redeem label,
     * without it the see-detail label. EXCEPTION keeps the redeem look but disables the button.
     */
    fun setButtonStates(context: Context, redeem: Button, status: String?, canRedeem: Boolean?) {
        if ("BOOKED".equals(status, ignoreCase = true) && canRedeem == true) {
            setButtonState(
                redeem,
                context.getString(R.string.harmony_redeem),
                true,
                context.getDrawable(R.drawable.redeem_selector)
            )
        } else if ("EXPIRED".equals(status, ignoreCase = true)) {
            setButtonState(
                redeem,
                context.getString(R.string.harmony_expired),
                false,
                context.getDrawable(R.drawable.redeemed_button_bg)
            )
        } else if ("Redeemed".equals(status, ignoreCase = true)) {
            setButtonState(
                redeem,
                context.getString(R.string.harmony_redeemed),
                false,
                context.getDrawable(R.drawable.redeemed_button_bg)
            )
        } else if ("BOOKED".equals(status, ignoreCase = true) && canRedeem != true) {
            setButtonState(
                redeem,
                context.getString(R.string.harmony_see_detail),
                true,
                context.getDrawable(R.drawable.redeem_selector)
            )
        } else if ("EXCEPTION".equals(status, ignoreCase = true)) {
            setButtonState(
                redeem,
                context.getString(R.string.harmony_redeem),
                false,
                context.getDrawable(R.drawable.redeem_selector)
            )
        }
    }

    private fun setButtonState(
        redeemButton: Button?,
        buttonText: String,
        isEnabled: Boolean,
        background: Drawable?
    ) {
        // A null button is skipped, so callers may pass a button that may be absent.
        if (redeemButton != null) {
            redeemButton.text = buttonText
            redeemButton.isEnabled = isEnabled
            redeemButton.background = background
        }
    }


    /**
     * getRealSize reports the full display size, system bars included, so this can exceed the app
     * window width. It returns 0 when no display is available.
     */
    fun getScreenRealWidth(context: Context): Int {
        val display = getDisplay(context)
        if (display != null) {
            val point = Point()
            display.getRealSize(point)
            return point.x
        }
        return 0
    }

    private fun getDisplay(context: Context): Display? {
        val manager: WindowManager
        // An Activity supplies its own window manager; any other context falls back to the system
        // WINDOW_SERVICE.
        manager = if (context is Activity) {
            context.windowManager
        } else {
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return manager.defaultDisplay
    }

    /**
     * Only a BitmapDrawable set as the image source is released; backgrounds set by the load
     * helpers are not touched.
     */
    fun releaseImageViewResource(imageView: ImageView?) {
        if (imageView == null) return

        val drawable = imageView.drawable
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                // The view is cleared before recycle so it never draws a bitmap that has already
                // been recycled.
                imageView.setImageBitmap(null)
                bitmap.recycle()
            }
        }
    }

    /**
     * Accepts a tap only if at least 1500 ms passed since the previous call. Rejected calls also
     * reset the clock, so taps at 0, 1000 and 2000 ms from start accept only the first one.
     */
    fun isEffectiveClick(): Boolean
        {
            val currentClickTime = System.currentTimeMillis()
            val isEffective = currentClickTime - lastClickTime >= 1500
            lastClickTime = currentClickTime
            return isEffective
        }

    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // A network that is still connecting also counts as connected.
        return info != null && info.isConnectedOrConnecting
    }

    /**
     * Measures content at a 48px reference size and scales linearly. If the text spans 240px at
     * 48px and textWidth is 120, the result is 48*120/240 = 24. The paint is left at 48px, and
     * empty content gives a zero bound width, so the float division returns Infinity or NaN.
     */
    fun getPaintTextSize(paint: Paint, textWidth: Float, content: String): Float {
        paint.textSize = 48f
        val bounds = Rect()
        paint.getTextBounds(content, 0, content.length, bounds)
        return 48f * textWidth / bounds.width()
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        return (context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * Cuts the asset id out of a URL by slash count: from just after slash number
     * WALL_PAPER_ID_START up to slash number WALL_PAPER_ID_END, that slash excluded. Any index
     * error returns the whole URL unchanged.
     */
    fun getWallPaperAssetId(downloadUrl: String): String {
        return try {
            val start = getPosition(downloadUrl, HarmonyConstantsKt.WALL_PAPER_ID_START)
            val end = getPosition(downloadUrl, HarmonyConstantsKt.WALL_PAPER_ID_END) - 1
            downloadUrl.substring(start, end)
        } catch (e: Exception) {
            downloadUrl
        }
    }

    /**
     * Returns the index just past the times-th '/', so "a/bc/d" with times 2 gives 5. If there are
     * fewer slashes it returns 1.
     */
    private fun getPosition(str: String, times: Int): Int {
        val findStr = str.toCharArray()
        val len = findStr.size
        var count = 0
        for (i in 0 until len) {
            if (findStr[i] == '/') {
                count++
            }
            if (count == times) {
                return i + 1
            }
        }
        return 1
    }

    /**
     * When reason is one of the time-based codes, this shows an "arrive between" label with both
     * times, each formatted by getTime. Otherwise it shows a "valid until" label with the date
     * part of endTime from getDate.
     */
    fun setMagicalPrizeTimeInfo(
        context: Context,
        dateTextViewName: TextView,
        magicalDate: TextView,
        timeBasedReasonCodesList: List<String>?,
        reason: String?,
        startTime: String,
        endTime: String
    ) {
        if (timeBasedReasonCodesList != null && timeBasedReasonCodesList.isNotEmpty() &&
            timeBasedReasonCodesList.contains(reason)
        ) {
            dateTextViewName.text = context.getString(R.string.harmony_arrive_between)
            magicalDate.text =
                getTime(context, startTime) + " - " + getTime(context, endTime)
        } else {
            dateTextViewName.text = context.getString(R.string.harmony_valid_util)
            magicalDate.text = getDate(context, endTime)
        }
    }
}
