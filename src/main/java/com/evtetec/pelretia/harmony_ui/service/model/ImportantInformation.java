/*
 * Holds the important-information texts, a title and a short and a full description, in an EnumMap
 * keyed by ImportantInformationId, and supplies a Gson deserializer that builds one from a JSON
 * object. The deserializer maps each JSON property name to an enum key by comparing it, ignoring
 * case, with the SerializedName values on ImportantInformationId. It leaves filling the map with
 * String values to JsonUtils.populateMapFromJson.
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
 * Important information texts keyed by ImportantInformationId
 *
 */
public class ImportantInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private EnumMap<ImportantInformationId, String> importantInformationMap;

	public ImportantInformation(EnumMap<ImportantInformationId, String> importantInformationMap) {
		super();
		this.importantInformationMap = importantInformationMap;
	}

	/**
	 * Each getter returns null when the JSON lacked the matching property, since EnumMap.get gives
	 * null for an absent key.
	 */
	public String getTitle() {
		return importantInformationMap.get(ImportantInformationId.IMPORTANT_TITLE_INFORMATION);
	}

	public String getBriefContent(){
		return importantInformationMap.get(ImportantInformationId.IMPORTANT_SHORT_DESCRIPTION_INFORMATION); 
	}
	
	public String getFullContent(){
		return importantInformationMap.get(ImportantInformationId.IMPORTANT_FULL_DESCRIPTION_INFORMATION); 
	}

	
	/**
	 * A deserializer for importantInformation map objects: the keys of map are strings that map to a enum value
	 */
	public static class ImportantInformationDeserializer implements JsonDeserializer<ImportantInformation> {
		@Override
		public ImportantInformation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// getAsJsonObject throws IllegalStateException when the element is not a JSON object,
			// for example an array or a plain string.
			EnumMap<ImportantInformationId, String> importantInformationMap = JsonUtils.populateMapFromJson(json.getAsJsonObject(), context,
					// deserializer to transform json property to a ImportantInformationId enum value, if applicable
					new JsonUtils.KeyDeserializer<ImportantInformationId>() {
						@Override
						public ImportantInformationId deserialize(String jsonProperty) {
							for (ImportantInformationId v : ImportantInformationId.values()) {
								try {
									// getField looks up the constant by its enum name, such as
									// IMPORTANT_TITLE_INFORMATION, so the annotation read is the
									// one declared on that constant; "important-information-title"
									// therefore resolves to IMPORTANT_TITLE_INFORMATION.
									SerializedName annotation = ImportantInformationId.class.getField(v.toString())
											.getAnnotation(SerializedName.class);
									if (annotation != null && annotation.value().equalsIgnoreCase(jsonProperty)) {
										return v;
									}
								}
								catch (NoSuchFieldException e) {
									DLog.e(e, "Failed to get serialized annotation for ImportantInformationId");
								}
							}
							// Reached when no constant's SerializedName matches the property.
							return null;
						}
					},
					String.class, Maps.<ImportantInformationId, String>newEnumMap(ImportantInformationId.class)
			);
			return new ImportantInformation(importantInformationMap);
		}
	}

}
