/*
 * Shared helpers for the card layout: it keeps the Application passed to init as the context for
 * asset access, reads JSON and raw bytes from assets or streams, turns loosely typed values into
 * Booleans, numbers or strings, and sizes items from TangramViewMetrics. It also reads image width
 * and height from patterns in image URLs, caching the parsed sizes, and sorts cell type strings
 * into header, footer and hook kinds. init must run before the no-context getJSONDataFromAsset or
 * context return anything but null. Most failures go to tangramHandle and come back as null, NaN
 * or 0.
 */
package com.evtetec.pelretia.tangram.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.LruCache
import android.util.Pair
import com.evtetec.pelretia.tangram.TangramBuilder
import com.evtetec.pelretia.tangram.util.coroutines.tangramHandle
import com.evtetec.pelretia.tangram.util.gson.GsonUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object TangramUtils {
    const val DEFAULT_NORMAL_MARGIN = 14.0
    const val DEFAULT_HEADER_MARGIN = 18.0
    const val DEFAULT_NORMAL_GAP = 8.0
    const val DEFAULT_LARGE_MARGIN = 40.0
    const val DEFAULT_ZERO_MARGIN = 0.0
    const val HOME_PAGE_CATEGORY = "Home Page"
    const val HEADER_MORE_TYPE = "Title More Header"

    /**
     * isHeaderCell compares these against the lowercased type, so entries must stay in lower case.
     */
    private val headerTypes = listOf(
        "segment header",
        "custom header",
        "title more header",
        "simple header",
        "customized mycenter simple header")

    private const val HEADER_PREFIX_KEY = "Custom Header"
    private const val FOOTER_PREFIX_KEY = "Custom Footer"

    const val HOME_PAGE_HOOK_LEGAL_TYPE: String = "Customized Legal Card"
    const val HOME_PAGE_HOOK_LEGAL_STYLE_ID: String = "Legal-Card-1"

    val gsonBuilder: GsonBuilder = GsonUtil.gsonBuilder
    @JvmField
    val gson: Gson = gsonBuilder.create()
    @JvmField
    val clickLruCache = LruCache<String, Long>(20)

    // application
    private var application: Application? = null
    /**
     * Until this runs, context is null and getJSONDataFromAsset(name) returns null.
     */
    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    val context: Context?
        get() {
            return application
        }

    /**
     * Accepts "${...}" or "@{...}" only when longer than 3 chars, so "${}" is rejected and "${a}"
     * is accepted.
     */
    fun isEL(content: String?): Boolean {
        if (content == null || content.isEmpty()) {
            return false
        }

        val length = content.length
        return length > 3 && ((content[0] == '$' && content[1] == '{' && content[length - 1] == '}')
                || (content[0] == '@' && content[1] == '{' && content[length - 1] == '}'))
    }

    fun isThreeUnknown(content: String?): Boolean {
        if (content == null || content.isEmpty()) {
            return false
        }

        val length = content.length
        // Only the "@{...}" form is accepted, and there is no minimum length beyond the opening
        // characters, so "@{}" matches.
        return length > 1 && ((content[0] == '@' && content[1] == '{' && content[length - 1] == '}'))
    }

    /**
     * Strings match case-insensitively, so "TRUE" gives true; any other string, such as "1" or
     * "yes", and any other type give null.
     */
    fun toBoolean(value: Any?): Boolean? {
        when (value) {
            is Boolean -> return value
            is String -> {
                if ("true".equals(value, true)) return true
                if ("false".equals(value, true)) return false
            }
        }
        return null
    }

    /**
     * Strings go through toFloatOrNull, so "1.5" gives 1.5f and "abc" gives null; non-numeric
     * types also give null.
     */
    fun toFloat(value: Any?): Float? {
        return when (value) {
            is Float -> value
            is Double -> value.toFloat()
            is Number -> value.toFloat()
            is String -> value.toFloatOrNull()
            else -> null
        }
    }

    fun toDouble(value: Any?): Double? {
        return when (value) {
            is Double -> value
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }
    }

    /**
     * Number.toInt truncates, so 3.9 gives 3, while the string "3.9" is not an integer literal and
     * gives null.
     */
    fun toInteger(value: Any?): Int? {
        return when (value) {
            is Int -> value
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    fun toLong(value: Any?): Long? {
        return when (value) {
            is Long -> value
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }

    /**
     * Returns null only for null input; any other value uses its own toString.
     */
    fun toString(value: Any?): String? {
        return when (value) {
            is String -> value
            else -> value?.toString()
        }
    }

    /**
     * The buffer length is taken from available() right after opening, then filled by one read
     * call; any Throwable, including a missing asset, gives null.
     */
    fun getAssetsFile(context: Context, fileName: String): ByteArray? {
        try {
            context.assets.open(fileName).use { inputStream ->
                BufferedInputStream(inputStream).use { bi ->
                    val buffer = ByteArray(bi.available())
                    bi.read(buffer)
                    return buffer
                }
            }
        } catch (th: Throwable) {
            th.tangramHandle()
        }

        return null
    }

    fun getJSONDataFromAsset(name: String): JSONObject? {
        // Uses the Application stored by init; returns null if init was never called.
        return if (application != null) getJSONDataFromAsset(application!!, name) else null
    }

    /**
     * use closes the asset stream after parsing; any exception, such as a missing file, gives
     * null.
     */
    fun getJSONDataFromAsset(context: Context, name: String): JSONObject? {
        return try {
            context.assets.open(name).use { inputStream ->
                getJSONDataFromStream(inputStream)
            }
        } catch (e: Exception) {
            e.tangramHandle()
            null
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator, which JSON
     * whitespace rules allow. Closing the reader also closes the caller's stream. Only IOException
     * and JSONException are caught and turned into null.
     */
    fun getJSONDataFromStream(inputStream: InputStream): JSONObject? {
        try {
            BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                val sb = StringBuilder()

                var line: String? = bufferedReader.readLine()
                while (line != null) {
                    sb.append(line)
                    line = bufferedReader.readLine()
                }
                return JSONObject(sb.toString())
            }
        } catch (e: IOException) {
            e.tangramHandle()
        } catch (e: JSONException) {
            e.tangramHandle()
        }
        return null
    }

    /**
     * @param dip 虚拟像素
     * @return 像素大小
     */
    fun dip2px(dip: Float): Int {
        var dp: Int
        try {
            val density = TangramViewMetrics.screenDensity()
            // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dip at
            // density 2.75 is 27.5, plus 0.5 gives 28.
            dp = (dip * density + 0.5f).toInt()
        } catch (e: Exception) {
            e.tangramHandle()
            dp = 0
        }
        return dp
    }

    /**
     * Null and destroyed or finishing Activities fail; any other Context, an Application included,
     * passes.
     */
    fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    /**
     * Width 1080, margins 28, 3 columns: 1052/3 floored to two decimals is 350.66, minus 0.1 gives
     * 350.56. A width below 1 or a column count below 1 gives 0.0.
     */
    fun getItemWidth(columnCount: Int, totalMarginSize: Double): Double {
        val screenWidth = TangramViewMetrics.screenWidth()
        if (screenWidth < 1 || columnCount < 1) return 0.0
        val columnCountBD = BigDecimal.valueOf(columnCount.toLong())
        // Small offset subtracted from the floored item width
        val offset = 0.1
        return BigDecimal.valueOf(screenWidth.toLong())
                .subtract(BigDecimal.valueOf(totalMarginSize))
                .divide(columnCountBD, 2, RoundingMode.FLOOR)
                .subtract(BigDecimal.valueOf(offset))
                .toDouble()
    }

    /**
     * The map is a ConcurrentHashMap, so a null key or value throws NullPointerException; a
     * repeated key keeps the later value.
     */
    fun <K, V> newMap(k1: K, v1: V, k2: K, v2: V): MutableMap<K, V> {
        val map = ConcurrentHashMap<K, V>()
        map.put(k1, v1)
        map.put(k2, v2)
        return map
    }

    fun <K, V> newMap(k1: K, v1: V, k2: K, v2: V, k3: K, v3: V): MutableMap<K, V> {
        val map = newMap(k1, v1, k2, v2)
        map.put(k3, v3)
        return map
    }

    fun <K, V> newMap(k1: K, v1: V, k2: K, v2: V, k3: K, v3: V, k4: K, v4: V): MutableMap<K, V> {
        val map = newMap(k1, v1, k2, v2, k3, v3)
        map.put(k4, v4)
        return map
    }


    /**
     * Groups 1 and 2 capture the two numbers, joined by 'x' here and by '-' in REGEX_2, followed
     * by an optional "q" segment and a dot suffix.
     */
    private val REGEX_1 = Pattern.compile("(\\d+)x(\\d+)(_?q\\d+)?(\\.[jpg|png|gif])")
    private val REGEX_2 = Pattern.compile("(\\d+)-(\\d+)(_?q\\d+)?(\\.[jpg|png|gif])")
    /**
     * Get the aspect ratio of the image.
     */
    fun getImageRatio(imageUrl: String?): Float {
        // For "a_300x200.jpg" the ratio is 300/200 = 1.5. REGEX_2 is tried only when REGEX_1 finds
        // no match. A URL with no match gives NaN.
        if (imageUrl.isNullOrEmpty()) return Float.NaN
        try {
            val matcher = REGEX_1.matcher(imageUrl)
            if (matcher.find()) {
                if (matcher.groupCount() >= 2) {
                    val widthStr = matcher.group(1)
                    val heightStr = matcher.group(2)
                    // Five or more digits means 10000 or above, which also keeps parseInt well
                    // inside Int range.
                    if (widthStr.length >= 5 || heightStr.length >= 5) {
                        // Numbers this long are not taken as image dimensions
                        return Float.NaN
                    }
                    val w = Integer.parseInt(widthStr)
                    val h = Integer.parseInt(heightStr)
                    // A zero side gives ratio 1.0 instead of dividing by zero, so "0x200" yields
                    // 1.0.
                    return if (w == 0 || h == 0) 1.0f else 1.0f * w / h
                }
            } else {
                val matcher2 = REGEX_2.matcher(imageUrl)
                if (matcher2.find() && matcher2.groupCount() >= 2) {
                    val widthStr = matcher2.group(1)
                    val heightStr = matcher2.group(2)
                    if (widthStr.length >= 5 || heightStr.length >= 5) {
                        // Numbers this long are not taken as image dimensions
                        return Float.NaN
                    }
                    val w = Integer.parseInt(widthStr)
                    val h = Integer.parseInt(heightStr)
                    return if (w == 0 || h == 0) 1.0f else 1.0f * w / h
                }
            }
        } catch (e: Exception) {
            e.tangramHandle()
        }

        return Float.NaN
    }

    /**
     * Keyed by the full URL. Only successful parses are stored, so URLs with no match are parsed
     * again on each call. Entries are never removed.
     */
    private val imageSizeMap = ConcurrentHashMap<String, Pair<Int, Int>>()

    /**
     * Get the size of the image (including the width and height of the image).
     */
    fun getImageSize(imageUrl: String): Pair<Int, Int>? {
        if (TextUtils.isEmpty(imageUrl)) return null
        // A cache hit skips all regex work.
        if (imageSizeMap[imageUrl] != null) {
            return imageSizeMap[imageUrl]
        }
        try {
            val matcher = REGEX_1.matcher(imageUrl)
            if (matcher.find()) {
                if (matcher.groupCount() >= 2) {
                    val widthStr = matcher.group(1)
                    val heightStr = matcher.group(2)
                    if (widthStr.length >= 5 || heightStr.length >= 5) {
                        // Numbers this long are not taken as image dimensions
                        return null
                    }
                    val w = Integer.parseInt(widthStr)
                    val h = Integer.parseInt(heightStr)
                    // Unlike getImageRatio, zero sizes are returned and cached as they are.
                    return Pair.create(w, h).also {
                        imageSizeMap[imageUrl] = it
                    }
                }
            } else {
                val matcher2 = REGEX_2.matcher(imageUrl)
                if (matcher2.find() && matcher2.groupCount() >= 2) {
                    val widthStr = matcher2.group(1)
                    val heightStr = matcher2.group(2)
                    if (widthStr.length >= 5 || heightStr.length >= 5) {
                        // Numbers this long are not taken as image dimensions
                        return null
                    }
                    val w = Integer.parseInt(widthStr)
                    val h = Integer.parseInt(heightStr)
                    return Pair.create(w, h).also {
                        imageSizeMap[imageUrl] = it
                    }
                }
            }
        } catch (e: Exception) {
            e.tangramHandle()
        }

        return null
    }

    /**
     * A null class gives null, and so do instantiation and access errors; other exceptions are not
     * caught here.
     */
    fun <T> newInstance(clazz: Class<T>?): T? {
        try {
            return clazz?.newInstance()
        } catch (e: InstantiationException) {
            if (TangramBuilder.isPrintLog()) e.message
        } catch (e: IllegalAccessException) {
            if (TangramBuilder.isPrintLog()) e.message
        }
        return null
    }

    /**
     * The prefix check is case-sensitive, while the list check lowercases with Locale.ENGLISH, so
     * "Title More Header" matches "title more header".
     */
    fun isHeaderCell(type: String?): Boolean {
        if (type.isNullOrEmpty()) return false
        if (type!!.startsWith(HEADER_PREFIX_KEY)) return true
        return headerTypes.contains(type.toLowerCase(Locale.ENGLISH))
    }

    fun isFooterCell(type: String?): Boolean {
        if (type.isNullOrEmpty()) return false
        // Case-sensitive, so "custom footer" does not match.
        return type!!.startsWith(FOOTER_PREFIX_KEY)
    }

    /**
     * Compares against the style id, not HOME_PAGE_HOOK_LEGAL_TYPE, and needs an exact match.
     */
    fun isHookType(type: String?): Boolean {
        return HOME_PAGE_HOOK_LEGAL_STYLE_ID == type
    }

    /**
     * As member extensions, these resolve only inside TangramUtils or a with(TangramUtils) scope,
     * where they take precedence over the standard Char.isDigit. Only ASCII '0' to '9' pass.
     */
    fun Char.isDigit(): Boolean {
        return this in '0'..'9'
    }
    fun Char.isHex(): Boolean {
        return this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
    }

    /**
     * Only space, tab and '\n' count, so '\r' returns false.
     */
    fun Char.isSpace(): Boolean {
        return this == ' ' || this == '\t' || this == '\n'
    }
}
