/*
 * Loads a URL into a Bitmap through Glide on the IO dispatcher, so callers suspend instead of
 * blocking their own thread.
 */
package com.evtetec.pelretia.facilityui.maps.overlayutil

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.evtetec.pelretia.support.exception.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBitmapFromUrl(context: Context, url: String?): Bitmap? {
    return withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        try {
            val futureTarget = Glide.with(context)
                .asBitmap() // Request a Bitmap
                .load(url) // Load the image from the URL
                .submit(); // Submit the request

            // get() blocks until Glide delivers the decoded bitmap, which is why this runs inside
            // withContext(Dispatchers.IO).
            bitmap = futureTarget.get();

            "getBitmapFromUrl: $bitmap"
        } catch (e: Exception) {
            // Any failure goes to ExceptionHandler, and the function then returns null.
            ExceptionHandler.normal(e).handleException()
        }
        bitmap
    }
}
