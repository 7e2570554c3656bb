/*
 * Holds the customize texts, a title and a description, in an EnumMap keyed by CustomizeTextId,
 * and supplies a Gson deserializer that builds one from a JSON object. The deserializer turns each
 * JSON property name into an enum key by matching it against the SerializedName values on
 * CustomizeTextId. It then leaves filling the map with String values to
 * JsonUtils.populateMapFromJson.
 */
package com.evtetec.pelretia.harmony_ui.service.model;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * Customize texts keyed by CustomizeTextId
 *
 */
public class CustomizeText implements Serializable {

	private static final long serialVersionUID = 1L;

	private EnumMap<CustomizeTextId, String> customizeText;

	public CustomizeText(EnumMap<CustomizeTextId, String> customizeText) {
		super();
		this.customizeText = customizeText;
	}

	/**
	 * Returns null when the JSON had no title entry, since EnumMap.get gives null for an absent
	 * key; getDescription behaves the same way.
	 */
	public String getTitle() {
		return customizeText.get(CustomizeTextId.TITLE);
	}

	public String getDescription() {
		return customizeText.get(CustomizeTextId.DESCRIPTION);
	}

	/**
	 * A deserializer for customize text map objects: the keys of map are strings that map to a enum value
	 */
	public static class CustomizeTextDeserializer implements JsonDeserializer<CustomizeText> {
		@Override
		public CustomizeText deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			EnumMap<CustomizeTextId, String> customizeTextTemp = JsonUtils.populateMapFromJson(json.getAsJsonObject(), context,
					// deserializer to transform json property to a CustomizeTextId enum value, if applicable
					new JsonUtils.KeyDeserializer<CustomizeTextId>() {
						@Override
						public CustomizeTextId deserialize(String jsonProperty) {
							// getField finds each constant by its enum name, and the property is
							// compared to that constant's SerializedName ignoring case, so
							// "Customize-Text-Title" resolves to TITLE; a property matching no
							// constant yields null.
							for (CustomizeTextId v : CustomizeTextId.values()) {
								try {
									SerializedName annotation = CustomizeTextId.class.getField(v.toString())
											.getAnnotation(SerializedName.class);
									if (annotation != null && annotation.value().equalsIgnoreCase(jsonProperty)) {
										return v;
									}
								}
								catch (NoSuchFieldException e) {
									// A missing field is only logged, and the loop goes on to the
									// next constant.
									DLog.e(e, "Failed to get serialized annotation for CustomizeTextId");
								}
							}
							return null;
						}
					},
					String.class, Maps.<CustomizeTextId, String>newEnumMap(CustomizeTextId.class)
			);
			return new CustomizeText(customizeTextTemp);
		}
	}

}
