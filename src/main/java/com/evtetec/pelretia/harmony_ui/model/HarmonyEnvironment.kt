/*
 * Supplies the harmony service base URL and landing page URL.
 */
package com.evtetec.pelretia.harmony_ui.model

interface HarmonyEnvironment {
    val harmonyServiceBaseUrl: String
    val landingPageUrl: String
}
