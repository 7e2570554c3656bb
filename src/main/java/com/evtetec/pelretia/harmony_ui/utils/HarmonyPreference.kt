package com.evtetec.pelretia.harmony_ui.utils

/**
 * Shared preference keys of the Harmony UI.
 */
object HarmonyPreference {
    /**
     * The landing page URL the dashboard entry last opened, read back when the page is opened
     * without one.
     */
    const val HARMONY_LANDING_PAGE_URL = "harmony_landing_page_url"
}
