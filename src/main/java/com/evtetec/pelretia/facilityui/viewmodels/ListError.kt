/*
 * Value holder pairing an error title with its message, compared by value.
 */
package com.evtetec.pelretia.facilityui.viewmodels

data class ListError(
    val errorTitle: String,
    val errorMessage: String,
)
