/*
 * Extension functions that start Glide loads directly into an ImageView. loadUri chains a main
 * request with an optional thumbnail request and an optional error request, each built from its
 * own request data. The second function fills those three slots: the caller's source with a
 * transformation (center-crop by default), plus fixed loading and error drawables left
 * untransformed.
 */
@file:JvmName("GlideUtilKt")

package com.evtetec.pelretia.support.util.glide

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.evtetec.pelretia.support.R

fun ImageView.loadUri(
    uriData: DisneyGlideRequestData,
    thumbnailUriData: DisneyGlideRequestData?,
    errorUriData: DisneyGlideRequestData?,
) {

    var initRequestBuilder = uriData.initRequestBuilder(context)
    thumbnailUriData?.let {
        // The thumbnail loads alongside the main request and shows until the main result is ready.
        initRequestBuilder = initRequestBuilder.thumbnail(thumbnailUriData.initRequestBuilder(this.context))
    }
    errorUriData?.let {
        // The error request runs only if the main request fails.
        initRequestBuilder = initRequestBuilder.error(errorUriData.initRequestBuilder(this.context))
    }
    initRequestBuilder.into(this)
}

fun ImageView.loadUriWithDisneyStyle(uri: Any?, uriType: Transformation<Bitmap> = CenterCrop()) {
    loadUri(
        // Config Glide load request
        DisneyGlideRequestData(
            uri,
            RequestOptions().transform(uriType)
        ),
        // Config Glide thumbnail request as on loading use default style without transformation
        DisneyGlideRequestData(
            R.drawable.image_mulan_placeholder_loading,
            RequestOptions().dontTransform()
        ),
        // Config Glide error request as on error use default style without transformation
        DisneyGlideRequestData(
            R.drawable.image_mulan_placeholder_error,
            RequestOptions().dontTransform()
        ),
    )
}
