/*
 * Lists the important-information keys; ImportantInformation's deserializer compares each JSON
 * property, ignoring case, with the SerializedName on each constant to pick the matching one.
 */
package com.evtetec.pelretia.harmony_ui.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Keys for Important Information Content
 *
 */
public enum ImportantInformationId {
	@SerializedName("important-information-title")
	IMPORTANT_TITLE_INFORMATION,
	@SerializedName("important-information-short-description")
	IMPORTANT_SHORT_DESCRIPTION_INFORMATION,
	@SerializedName("important-information-full-description")
	IMPORTANT_FULL_DESCRIPTION_INFORMATION
}
