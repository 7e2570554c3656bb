package com.evtetec.pelretia.support.util.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/*
 * Data structure to deliver Glide request parameter together or apart
 */
data class DisneyGlideRequestData(
    private val uri: Any? = null,
    private val requestOptions: RequestOptions? = null
) {
    /*
     * Configure Glide request by request data
     */
    fun initRequestBuilder(context: Context): RequestBuilder<Drawable> {
        // Each call builds a new request, so one data object can feed a main, thumbnail or error
        // request.
        var requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(uri)
        // Options apply only when given; otherwise Glide's defaults stay.
        requestOptions?.let { options ->
            requestBuilder = requestBuilder.apply(options)
        }

        return requestBuilder
    }
}
