/*
 * Serializable settings for creating a party: three optional error messages (already participated,
 * not eligible, not entered), each with a title and content, plus optional terms text with a
 * highlight.
 */
package com.evtetec.pelretia.support.acp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HarmonyCreateParty(
        val errorMessage: ErrorMessage?,
        @SerializedName("termsConditions") val termsAndConditions: TermsAndConditions?
) : Serializable {
    /**
     * Gson reads these from the JSON keys alreadyParticipated, notEligible and notEntered, not
     * from the property names.
     */
    data class ErrorMessage(
            @SerializedName("alreadyParticipated") val alreadyParticipatedErrorMessage: ConfigurableErrorMessage?,
            @SerializedName("notEligible") val notEligibleErrorMessage: ConfigurableErrorMessage?,
            @SerializedName("notEntered") val notEnteredErrorMessage: ConfigurableErrorMessage?) : Serializable

    data class ConfigurableErrorMessage(
            val title: String?,
            val content: String?) : Serializable

    data class TermsAndConditions(
            val body: String?,
            val highlight: String?) : Serializable
}
