package com.evtetec.pelretia.tangram.util

import android.widget.ImageView

import com.bumptech.glide.Glide

object ImageUtils {

    @JvmStatic
    fun <IMAGE: ImageView?> doLoadImageUrl(view: IMAGE, url: String?) {
        // you can replace any image loader that you projects used.
        // like Glide, Fresco...
        Glide.with(view as ImageView).load(url).into(view)
    }
}
