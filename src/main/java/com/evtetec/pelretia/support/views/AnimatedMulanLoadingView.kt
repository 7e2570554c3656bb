/*
 * Shows a looping animated loading image, using the English GIF when the app language is "en" and
 * the other GIF for any other language.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.util.AttributeSet

import com.evtetec.pelretia.commons.LanguageChangeManager
import com.evtetec.pelretia.support.R

class AnimatedMulanLoadingView(context: Context, attrs: AttributeSet?) :
    AnimatedImageView(context, attrs) {

    init {
        initView()
    }

    private fun initView() {
        // The language is read only once, in init, so changing the language later does not swap
        // the GIF in a view that already exists.
        if (LanguageChangeManager.getAppLanguage(context) == "en") {
            setAnimationGif(R.raw.shdr_mulan_gif_loading_magic_en, AnimatedImageView.Options().apply { withLooping(true) })
        } else {
            setAnimationGif(R.raw.shdr_mulan_gif_loading_magic_zh, AnimatedImageView.Options().apply { withLooping(true) })
        }
    }
}
