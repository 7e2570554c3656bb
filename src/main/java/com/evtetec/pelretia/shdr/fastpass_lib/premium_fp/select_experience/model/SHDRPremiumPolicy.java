/*
 * Models a premium policy read from JSON, with a Gson deserializer that copies the plain string
 * fields and builds the policy's description map. The map is built only when the JSON object has
 * both descriptions and id; otherwise descriptions stays null. Map keys come from matching the
 * policy id against the SerializedName values on PolicyId constants.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumMap;

/**
 * The Policy of PremiumFastPass.
 */
public class SHDRPremiumPolicy implements Serializable {

	/**
	 * Fixed so serialized policies keep a stable stream class version.
	 */
	private static final long serialVersionUID = 1L;
	private String subgroup;
	private String name;
	private String id;
	private String type;
	private String group;
	private EnumMap<PolicyId, SHDRPremiumDescription> descriptions;

	public SHDRPremiumPolicy(String subgroup, String name, String id, String type, String group,
						  EnumMap<PolicyId, SHDRPremiumDescription> descriptions) {
		this.subgroup = subgroup;
		this.name = name;
		this.id = id;
		this.type = type;
		this.group = group;
		this.descriptions = descriptions;
	}

	public EnumMap<PolicyId, SHDRPremiumDescription> getDescriptions() {
		return descriptions;
	}


	public static class SHDRPremiumPolicyDeserializer implements JsonDeserializer<SHDRPremiumPolicy> {
		@Override
		public SHDRPremiumPolicy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject jObject = json.getAsJsonObject();
			// Each string field is null when its key is absent from the object.
			String subgroup = (jObject.get("subgroup") != null ? jObject.get("subgroup").getAsString() : null);
			String name = (jObject.get("name") != null ? jObject.get("name").getAsString() : null);
			String annotationId = (jObject.get("id") != null ? jObject.get("id").getAsString() : null);
			String type = (jObject.get("type") != null ? jObject.get("type").getAsString() : null);
			String group = (jObject.get("group") != null ? jObject.get("group").getAsString() : null);
			EnumMap<PolicyId, SHDRPremiumDescription> descriptions = null;
			// Without an id the key lookup has nothing to match against, so no map is built.
			if (jObject.get("descriptions") != null && annotationId != null) {
				descriptions = JsonUtils.populateMapFromJson(jObject.get("descriptions").getAsJsonObject(),
						context,
						new JsonUtils.KeyDeserializer<PolicyId>() {
							// Every description key resolves to the policy's own id.
							@Override
							public PolicyId deserialize(String serializedText) {
								// Finds each constant's field by name and compares its
								// SerializedName value with the policy id, ignoring case; an id
								// "abc" matches a constant annotated "ABC". The first match wins,
								// and null is returned when no constant matches.
								for (PolicyId policyId : PolicyId.values()) {
									try {
										SerializedName annotation = PolicyId.class.getField(policyId.toString()).getAnnotation(SerializedName.class);
										if (annotation != null && annotation.value().equalsIgnoreCase(annotationId)) {
											return policyId;
										}
									} catch (NoSuchFieldException e) {
										// A constant whose field lookup fails is logged and
										// skipped, and the scan goes on with the next one.
										DLog.e(e, "Failed to get serialized annotation for Policy Id");
									}
								}
								return null;
							}
						},
						SHDRPremiumDescription.class,
						Maps.<PolicyId, SHDRPremiumDescription>newEnumMap(PolicyId.class)
				);
			}
			return new SHDRPremiumPolicy(subgroup, name, annotationId, type, group, descriptions);
		}
	}

}
