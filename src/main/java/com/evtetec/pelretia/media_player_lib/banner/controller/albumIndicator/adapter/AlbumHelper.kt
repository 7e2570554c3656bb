/*
 * Draws one cover into a ShapeableImageView: Glide loads viewData.cover, a stroke of 3.toPx marks
 * the selected item and none marks the rest, and for video items only a LevelListDrawable
 * foreground is set to iconLevel (1 idle, 2 playing); other foregrounds stay untouched.
 */
@file:JvmName("AlbumHelper")

package com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.adapter

import android.graphics.drawable.LevelListDrawable
import com.bumptech.glide.Glide
import com.evtetec.pelretia.media_player_lib.banner.bean.BannerMediaType
import com.evtetec.pelretia.media_player_lib.banner.controller.albumIndicator.data.AlbumViewData
import com.evtetec.pelretia.support.util.toPx
import com.google.android.material.imageview.ShapeableImageView

fun initCover(imageView: ShapeableImageView, viewData: AlbumViewData) {
    Glide.with(imageView)
        .load(viewData.cover)
        .into(imageView)
    imageView.strokeWidth = if (viewData.selected) {
        3.toPx
    } else {
        0f
    }
    if (viewData.type != BannerMediaType.VIDEO) {
        return
    }
    (imageView.foreground as? LevelListDrawable)?.level = viewData.iconLevel
}
