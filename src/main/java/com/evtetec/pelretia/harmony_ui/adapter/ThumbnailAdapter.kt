/*
 * Shows one prize thumbnail per entry. Marker strings written by PastPrizeHistoryAdapter become
 * bundled drawables, and Picasso loads any other non-null entry as an image URL.
 */
package com.evtetec.pelretia.harmony_ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.evtetec.pelretia.harmony_ui.R
import com.squareup.picasso.Picasso

class ThumbnailAdapter : BaseAdapter<String?> {

    private val context: Context

    constructor(ctx: Context, layoutRes: Int, data: List<String?>) : super(ctx, layoutRes, data) {
        this.context = ctx

    }

    override fun convert(holder: BaseHolder, position: Int) {
        val thumbnailImageView = holder.getView(R.id.past_prize_thumb_image) as ImageView
        val imageUrl = data[position]
        // A null entry becomes empty, so it matches no marker, and the else branch then loads
        // nothing and leaves the image view unchanged. Two pairs of markers share a drawable.
        when (imageUrl ?: "") {
            "Voucher Others" -> thumbnailImageView.setImageResource(R.drawable.voucher_other_thumb)
            "Voucher Food Beverage" -> thumbnailImageView.setImageResource(R.drawable.voucher_thumb)
            "estage Prize" -> thumbnailImageView.setImageResource(R.drawable.voucher_other_thumb)
            "Voucher Merchandise" -> thumbnailImageView.setImageResource(R.drawable.voucher_thumb)
            "wallpaper Prize" -> thumbnailImageView.setImageResource(R.drawable.wallpaper)
            else -> if (imageUrl != null) {
                // RGB_565 stores two bytes per pixel with no alpha, and noFade shows the image
                // without a fade-in.
                Picasso.get().load(imageUrl).noFade()
                        .config(Bitmap.Config.RGB_565).into(thumbnailImageView)
            }
        }

    }
}
