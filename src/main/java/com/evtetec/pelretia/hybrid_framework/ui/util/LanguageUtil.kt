package com.evtetec.pelretia.hybrid_framework.ui.util

import android.content.Context
import com.evtetec.pelretia.hybrid_framework.R

/**
 * Utils class for getting the language code configured in the app's resources.
 */
object LanguageUtil {

    /**
     * The value comes from a string resource, so resource configuration decides it, not code.
     */
    fun getLocalLanguage(context: Context): String = context.getString(R.string.environment_locale_language)
}
