/*
 * Turns Glide's callback-based loading into a suspend call. A network URL is loaded into a
 * CustomTarget on the IO dispatcher, and the coroutine resumes with the drawable from the first
 * callback that fires. An empty or non-network string returns null without calling Glide. The
 * result may be the loaded image, the error drawable, or the placeholder if the load is cleared
 * first, and any of the last two may be null.
 */
package com.evtetec.pelretia.support.util.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.webkit.URLUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GlideUtil {

    companion object {
        /*
         * Load network Url to Drawable
         */
        suspend fun loadNetworkDrawable(
            context: Context,
            uri: String,
            size: Size = Size(Int.MIN_VALUE, Int.MIN_VALUE)
        ): Drawable? {
            // URLUtil.isNetworkUrl accepts only http and https URLs, so file paths or other
            // schemes give null.
            return if (uri.isEmpty() || !URLUtil.isNetworkUrl(uri)) {
                null
            } else {
                withContext(Dispatchers.IO) {
                    suspendCoroutine { continuation ->
                        var isResumed = false
                        // A default Size of Int.MIN_VALUE in both dimensions equals Glide's
                        // Target.SIZE_ORIGINAL, so the image keeps its original size unless a size
                        // is passed.
                        Glide.with(context)
                            .asDrawable()
                            .load(uri)
                            .into(object : CustomTarget<Drawable>(
                                size.width,
                                size.height
                            ) {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    // The flag makes sure the continuation resumes only once.
                                    // Resuming twice throws, and onLoadCleared can still follow a
                                    // delivered result when the target is cleared later.
                                    if (!isResumed) {
                                        isResumed = true
                                        continuation.resume(resource)
                                    }
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    if (!isResumed) {
                                        isResumed = true
                                        continuation.resume(errorDrawable)
                                    }
                                }

                                // This runs if the request is cleared before any result arrives.
                                // The coroutine then gets the placeholder, which may be null.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    if (!isResumed) {
                                        isResumed = true
                                        continuation.resume(placeholder)
                                    }
                                }
                            })
                    }
                }
            }
        }
    }
}
