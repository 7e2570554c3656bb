/*
 * Lists the customize-text keys; the SerializedName on each constant is the JSON property name the
 * deserializer matches to it.
 */
package com.evtetec.pelretia.harmony_ui.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Keys for customize text
 *
 */
public enum CustomizeTextId {
	@SerializedName("customize-text-title")
	TITLE,
	@SerializedName("customize-text-description")
	DESCRIPTION
}
