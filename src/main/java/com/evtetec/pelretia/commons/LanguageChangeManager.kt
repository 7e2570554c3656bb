/*
 * Keeps the app's display language in the cached appLanguage field and in shared preferences under
 * "language", with "is_language_changed" and "systemLanguage" as related keys. initAppLanguage
 * records the system language and, when nothing is stored, sets only the cache. changeLanguage may
 * also persist and flag the choice. getAppLocale turns the stored code into a Locale that wrap and
 * updateLocale apply.
 */
package com.evtetec.pelretia.commons

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility
import java.util.Locale

object LanguageChangeManager {
    /**
     * In-memory copy of the stored code; once non-empty it is not reread from preferences, so only
     * changeLanguage replaces it.
     */
    private var appLanguage: String? = ""

    /**
     * Builds a context whose configuration and default locale list carry only the app locale.
     */
    fun wrap(context: Context): Context {
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getAppLocale(context)
        configuration.setLocale(locale)
        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)
        return context.createConfigurationContext(configuration)
    }

    /**
     * Applies the app locale to the application's resources rather than the activity's own.
     */
    fun updateLocale(context: Activity) {
        val applicationContext = context.application
        val resources = applicationContext.resources
        val configuration = resources.configuration
        configuration.setLocale(getAppLocale(context))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun getAppLocale(context: Context): Locale {
        // Empty cache triggers a preference read; if that is also empty, the when below reaches
        // its else branch.
        if(TextUtils.isEmpty(appLanguage)){
            appLanguage = SharedPreferenceUtility.getString(context, "language", "")
        }
        // Unknown or unset languages fall back to the system locale
        return when(appLanguage){
            "zh-cn" -> Locale.CHINESE
            "en" -> Locale.US
            else -> getSystemLocale()
        }
    }

    /**
     * Returns a code even when none is stored, but that derived code is not cached.
     */
    fun getAppLanguage(context: Context): String{
        if(TextUtils.isEmpty(appLanguage)){
            appLanguage = SharedPreferenceUtility.getString(context, "language", "")
        }
        if (TextUtils.isEmpty(appLanguage)){
            // Example: a zh_TW system has language "zh", equal to Locale.CHINESE.language, so this
            // yields "zh-cn"; anything else yields "en".
            return if(getSystemLocale().language == Locale.CHINESE.language) "zh-cn" else "en"
        }
        return appLanguage!!
    }

    fun changeLanguage(language: String, context: Context, initOnly: Boolean){
        appLanguage = language

        // With initOnly the choice lives only in memory, so isFollowSystemLanguage stays true.
        if(!initOnly) {
            SharedPreferenceUtility.putString(context, "language", language)
            setLanguageChangeStatus(context, true)
        }
    }

    fun initAppLanguage(context: Context){
        val systemLanguage = getSystemLocale().language
        SharedPreferenceUtility.putString(context, "systemLanguage", systemLanguage)

        // Only a missing stored language lets the system language drive the cache.
        if (isFollowSystemLanguage(context)) {
            changeLanguage(if(systemLanguage == Locale.CHINESE.language) "zh-cn" else "en", context, true)
        }
    }

    fun isFollowSystemLanguage(context: Context): Boolean{
        return TextUtils.isEmpty(SharedPreferenceUtility.getString(context, "language", ""))
    }

    fun isLanguageChanged(context: Context): Boolean{
        return SharedPreferenceUtility.getBoolean(context, "is_language_changed", false)
    }

    fun setLanguageChangeStatus(context: Context, isLanguageChanged: Boolean){
        SharedPreferenceUtility.putBoolean(context, "is_language_changed", isLanguageChanged)
    }

    /**
     * True when the system language differs from the one initAppLanguage last saved.
     */
    fun isSystemLanguageChanged(context: Context): Boolean{
        return SharedPreferenceUtility.getString(context, "systemLanguage", "") != getSystemLocale().language
    }

    private fun getSystemLocale(): Locale{
        return Resources.getSystem().configuration.locales[0]
    }

}
