/*
 * Serializable, mutable record of a prize code, name, description and image URL.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class Category(
	var prizeCode: String,
	var name: String,
	var desc: String,
	var imageUrl: String) : Serializable
