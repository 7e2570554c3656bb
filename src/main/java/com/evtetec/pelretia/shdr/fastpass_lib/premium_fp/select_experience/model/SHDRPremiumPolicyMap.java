/*
 * Holds policies keyed by PolicyId and supplies the Gson deserializer that builds such a map from
 * a JSON object. Each JSON key becomes a PolicyId by matching SerializedName values regardless of
 * case. Each value is read as a SHDRPremiumPolicy through the deserialization context.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.EnumMap;

public class SHDRPremiumPolicyMap extends EnumMap<PolicyId, SHDRPremiumPolicy> {
    public SHDRPremiumPolicyMap(Class<PolicyId> keyType) {
        super(keyType);
    }

    public static class SHDRPremiumPriceGridMapDeserializer implements JsonDeserializer<SHDRPremiumPolicyMap> {
        @Override
        public SHDRPremiumPolicyMap deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {

			JsonUtils.KeyDeserializer<PolicyId> policyIdDeserializer =
				new JsonUtils.KeyDeserializer<PolicyId>() {
					@Override
					public PolicyId deserialize(String annotationId) {
						// Here the JSON key itself is matched, so different keys can map to
						// different constants; a key that matches no constant yields null.
						for (PolicyId policyId : PolicyId.values()) {
							try {
								SerializedName annotation = PolicyId.class.getField(policyId.toString()).getAnnotation(SerializedName.class);
								if (annotation != null && annotation.value().equalsIgnoreCase(annotationId)) {
									return policyId;
								}
							} catch (NoSuchFieldException e) {
								DLog.e(e, "Failed to get serialized annotation for Policy Id");
							}
						}
						return null;
					}
				};

			// Entries are filled into a new empty map keyed by PolicyId, which is returned as the
			// result.
			return JsonUtils.populateMapFromJson(json.getAsJsonObject(),
				context,
				policyIdDeserializer,
				SHDRPremiumPolicy.class,
				new SHDRPremiumPolicyMap(PolicyId.class));

        }
    }
}
