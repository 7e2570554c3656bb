/*
 * Holds one path string, starting empty and read-only from Kotlin.
 */
package com.evtetec.pelretia.harmony_ui.model

public class RouteDateModel {
    val path: String = ""
}
